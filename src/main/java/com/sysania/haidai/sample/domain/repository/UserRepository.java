package com.sysania.haidai.sample.domain.repository;

import com.sysania.haidai.sample.domain.User;

import java.util.List;

import rx.Observable;

/**
 * Interface that represents a Repository for getting User related data.
 */
public interface UserRepository {

    /**
     * Get an {@link Observable} which will emit a List of {@link User}.
     */
    Observable<List<User>> users();

    /**
     * Get an {@link Observable} which will emit a {@link User}.
     *
     * @param userId The user id used to retrieve user data.
     */
    Observable<User> user(final int userId);
}
