/*
 * Holds the intro pages' version number as a single constant.
 */
package com.sysania.haidai.sample.presentation.view.activity.intro;

public class IntroPageConfig {

    public static final int INTRO_PAGE_VERSION_CODE = 1;

}
