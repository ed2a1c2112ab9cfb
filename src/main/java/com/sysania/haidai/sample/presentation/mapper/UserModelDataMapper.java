package com.sysania.haidai.sample.presentation.mapper;

import com.sysania.haidai.sample.domain.User;
import com.sysania.haidai.sample.presentation.model.UserModel;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

/**
 * Mapper class used to transform {@link User} (in the domain layer) to {@link UserModel} in the
 * presentation layer.
 */
public class UserModelDataMapper {

    @Inject
    public UserModelDataMapper() {
    }

    public UserModel transform(User user) {
        UserModel userModel = new UserModel(user.getUserId());
        userModel.setFullName(user.getFullName());
        return userModel;
    }

    /**
     * Keeps the order of the given users.
     */
    public Collection<UserModel> transform(Collection<User> usersCollection) {
        Collection<UserModel> userModelsCollection = new ArrayList<>();
        for (User user : usersCollection) {
            userModelsCollection.add(transform(user));
        }
        return userModelsCollection;
    }
}
