package com.sysania.haidai.sample.data.entity.mapper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sysania.haidai.sample.data.entity.UserEntity;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

public class EntityJsonMapper {

    private final Gson gson;

    @Inject
    public EntityJsonMapper() {
        // Each mapper built here owns its own Gson instance.
        this.gson = new Gson();
    }

    /**
     * Transform from valid json string to {@link UserEntity}.
     *
     * @param userJsonResponse A json representing a user profile.
     * @return {@link UserEntity}.
     * @throws JsonSyntaxException if the json string is not a valid json structure.
     */
    public UserEntity transformEntity(String userJsonResponse) throws JsonSyntaxException {
        UserEntity userEntity;
        try {
            // The type token makes Gson return a UserEntity directly.
            Type userEntityType = new TypeToken<UserEntity>() {
            }.getType();
            // Null or empty input gives null, not an exception.
            userEntity = gson.fromJson(userJsonResponse, userEntityType);
        } catch (JsonSyntaxException jsonException) {
            // Rethrown unchanged, so callers see the same exception as with no try block.
            throw jsonException;
        }
        return userEntity;
    }

    /**
     * Transform from valid json string to List of {@link UserEntity}.
     *
     * @param userListJsonResponse A json representing a collection of user profiles.
     * @return a List of {@link UserEntity}.
     * @throws JsonSyntaxException if the json string is not a valid json structure.
     */
    public List<UserEntity> transformEntityCollection(String userListJsonResponse) throws JsonSyntaxException {
        List<UserEntity> entityCollection;
        try {
            // The anonymous subclass keeps List<UserEntity> past erasure; a bare List class would
            // lose the element type.
            Type listOfUserEntityType = new TypeToken<List<UserEntity>>() {
            }.getType();
            entityCollection = gson.fromJson(userListJsonResponse, listOfUserEntityType);
        } catch (JsonSyntaxException jsonException) {
            throw jsonException;
        }
        return entityCollection;
    }
}
