package com.sysania.haidai.sample.domain;

/**
 * Class that represents a User in the domain layer.
 */
public class User {

    private final int userId;

    private String fullName;

    public User(int userId) {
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
