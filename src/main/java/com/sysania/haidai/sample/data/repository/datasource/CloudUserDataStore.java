/*
 * Network-backed user data store that forwards each call unchanged to the RestApi it is given,
 * with no caching or mapping, so errors and timing are whatever that RestApi produces.
 */
package com.sysania.haidai.sample.data.repository.datasource;

import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.data.net.RestApi;

import java.util.List;

import rx.Observable;

/**
 * {@link UserDataStore} that gets its users from the network through {@link RestApi}.
 */
public class CloudUserDataStore implements UserDataStore {

    private final RestApi restApi;

    public CloudUserDataStore(RestApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public Observable<List<UserEntity>> userEntityList() {
        return restApi.userEntityList();
    }

    @Override
    public Observable<UserEntity> userEntityDetails(final int userId) {
        return restApi.userEntityById(userId);
    }
}
