/*
 * Builds a UserListPresenter for Dagger: each get call draws one UseCase and one
 * UserModelDataMapper from the stored providers and returns a new presenter. The static create
 * method only wraps the constructor. The providers must be non-null, which is checked only when
 * assertions are enabled.
 */
package com.sysania.haidai.sample.presentation.presenter;

import com.sysania.haidai.sample.domain.interactor.UseCase;
import com.sysania.haidai.sample.presentation.mapper.UserModelDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserListPresenter_Factory implements Factory<UserListPresenter> {
  private final Provider<UseCase> getUserListUserCaseProvider;

  private final Provider<UserModelDataMapper> userModelDataMapperProvider;

  public UserListPresenter_Factory(
      Provider<UseCase> getUserListUserCaseProvider,
      Provider<UserModelDataMapper> userModelDataMapperProvider) {
    assert getUserListUserCaseProvider != null;
    this.getUserListUserCaseProvider = getUserListUserCaseProvider;
    assert userModelDataMapperProvider != null;
    this.userModelDataMapperProvider = userModelDataMapperProvider;
  }

  @Override
  public UserListPresenter get() {
    // The use case is the first constructor argument and the mapper the second.
    return new UserListPresenter(
        getUserListUserCaseProvider.get(), userModelDataMapperProvider.get());
  }

  public static Factory<UserListPresenter> create(
      Provider<UseCase> getUserListUserCaseProvider,
      Provider<UserModelDataMapper> userModelDataMapperProvider) {
    return new UserListPresenter_Factory(getUserListUserCaseProvider, userModelDataMapperProvider);
  }
}
