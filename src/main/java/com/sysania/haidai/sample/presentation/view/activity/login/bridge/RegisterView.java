/*
 * Registration screen callbacks: the inherited loading-state methods, registerSucceed with the new
 * user, and resetPwdSucceed, which carries no data.
 */
package com.sysania.haidai.sample.presentation.view.activity.login.bridge;

import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.presentation.view.LoadDataView;

public interface RegisterView extends LoadDataView {

    /**
     * 注册成功。
     */
    void registerSucceed(UserEntity user);

    /**
     * 设置密码成功
     */
    void resetPwdSucceed();

}
