package com.sysania.haidai.sample.presentation.view;

import com.sysania.haidai.sample.presentation.model.UserModel;

public interface UserDetailsView extends LoadDataView {
    /**
     * 渲染用户对象，用来显示用户对象
     *
     * @param user The UserModel that will be shown.
     */
    void renderUser(UserModel user);
}
