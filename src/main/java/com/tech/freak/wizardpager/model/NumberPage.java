package com.tech.freak.wizardpager.model;

/**
 * A text page whose input is a number.
 */
public class NumberPage extends TextPage {

    public NumberPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }
}
