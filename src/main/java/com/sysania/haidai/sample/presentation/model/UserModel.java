package com.sysania.haidai.sample.presentation.model;

/**
 * Class that represents a user in the presentation layer.
 */
public class UserModel {

    private final int userId;

    private String fullName;

    public UserModel(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
