/*
 * Login screen callbacks: the inherited loading-state methods plus loginSucceed, which delivers
 * the signed-in user.
 */
package com.sysania.haidai.sample.presentation.view.activity.login.bridge;

import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.presentation.view.LoadDataView;

public interface LoginView extends LoadDataView {

    /**
     * 登录成功。
     */
    void loginSucceed(UserEntity user);

}
