/*
 * Declares an activity that adds nothing to the BasicTitleBarActivity it extends.
 */
package com.sysania.haidai.sample.presentation.view.activity.personal;

import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;

public class ChangePasswordActivity extends BasicTitleBarActivity {
}
