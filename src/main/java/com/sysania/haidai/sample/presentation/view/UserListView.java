package com.sysania.haidai.sample.presentation.view;

import com.sysania.haidai.sample.presentation.model.UserModel;

import java.util.Collection;

public interface UserListView extends LoadDataView {
    /**
     * 查看用户详细信息
     * @param user
     */
    void viewUser(UserModel user);
    /**
     * 渲染用户对象，用来显示用户对象
     *
     * @param usersCollection The collection of {@link UserModel} that will be shown.
     */
    void renderUserList(Collection<UserModel> usersCollection);
}
