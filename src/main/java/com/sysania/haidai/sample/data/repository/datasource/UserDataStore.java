package com.sysania.haidai.sample.data.repository.datasource;

import com.sysania.haidai.sample.data.entity.UserEntity;

import java.util.List;

import rx.Observable;

/**
 * Interface that represents a data store from where data is retrieved.
 */
public interface UserDataStore
{
    /**
     * Get an {@link rx.Observable} which will emit a List of {@link UserEntity}.
     */
    Observable<List<UserEntity>> userEntityList();

    /**
     * Get an {@link rx.Observable} which will emit a {@link UserEntity} by its id.
     *
     * @param userId The user id to retrieve data.
     */
    Observable<UserEntity> userEntityDetails(final int userId);
}
