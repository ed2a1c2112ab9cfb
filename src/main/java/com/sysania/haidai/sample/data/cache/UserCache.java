package com.sysania.haidai.sample.data.cache;

import com.sysania.haidai.sample.data.entity.UserEntity;

import rx.Observable;

/**
 * Cache of UserEntity objects keyed by user id, with expiry checked across the whole cache.
 */
public interface UserCache {

  /**
   * Gets an {@link rx.Observable} which will emit a {@link UserEntity}.
   *
   * @param userId The user id to retrieve data.
   */
  Observable<UserEntity> get(final int userId);

  /**
   * Puts and element into the cache.
   *
   * @param userEntity Element to insert in the cache.
   */
  void put(UserEntity userEntity);

  /**
   * Checks if an element (User) exists in the cache.
   *
   * @param userId The id user to retrieve data.
   */
  boolean isCached(final int userId);

  /**
   * Checks if the cache is expired.
   */
  boolean isExpired();

  /**
   * Evict all elements of the cache.
   */
  void evictAll();
}
