/*
 * Callbacks the phone-change presenter drives, adding a success signal to the loading view.
 */
package com.sysania.haidai.sample.presentation.presenter.login;

import com.sysania.haidai.sample.presentation.view.LoadDataView;

public interface ChangePhoneView extends LoadDataView {
    void changePhoneSucceed();
}
