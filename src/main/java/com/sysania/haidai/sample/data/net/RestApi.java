package com.sysania.haidai.sample.data.net;

import com.sysania.haidai.sample.data.entity.UserEntity;

import java.util.List;

import rx.Observable;

/**
 * RestApi for retrieving data from the network.
 */
public interface RestApi {
    /**
     * The trailing slash is required, because the paths below are joined by plain concatenation.
     */
    String API_BASE_URL = "http://api.sample.example/myapi/";

    String API_URL_GET_USER_LIST = API_BASE_URL + "users.json";
    /**
     * This is a prefix only; callers append the user id and any suffix.
     */
    String API_URL_GET_USER_DETAILS = API_BASE_URL + "user_";

    /**
     * Retrieves an {@link rx.Observable} which will emit a List of {@link UserEntity}.
     */
    Observable<List<UserEntity>> userEntityList();

    /**
     * Retrieves an {@link rx.Observable} which will emit a {@link UserEntity}.
     *
     * @param userId The user id used to get user data.
     */
    Observable<UserEntity> userEntityById(final int userId);
}
