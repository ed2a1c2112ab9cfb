/*
 * Builds a UserDetailsPresenter for Dagger: each get call draws one UseCase and one
 * UserModelDataMapper from the stored providers and returns a new presenter. The static create
 * method only wraps the constructor. The providers must be non-null, and the asserts check this
 * only when Java assertions are enabled.
 */
package com.sysania.haidai.sample.presentation.presenter;

import com.sysania.haidai.sample.domain.interactor.UseCase;
import com.sysania.haidai.sample.presentation.mapper.UserModelDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDetailsPresenter_Factory implements Factory<UserDetailsPresenter> {
  private final Provider<UseCase> getUserDetailsUseCaseProvider;

  private final Provider<UserModelDataMapper> userModelDataMapperProvider;

  public UserDetailsPresenter_Factory(
      Provider<UseCase> getUserDetailsUseCaseProvider,
      Provider<UserModelDataMapper> userModelDataMapperProvider) {
    assert getUserDetailsUseCaseProvider != null;
    this.getUserDetailsUseCaseProvider = getUserDetailsUseCaseProvider;
    assert userModelDataMapperProvider != null;
    this.userModelDataMapperProvider = userModelDataMapperProvider;
  }

  @Override
  public UserDetailsPresenter get() {
    // The use case is the first constructor argument and the mapper the second.
    return new UserDetailsPresenter(
        getUserDetailsUseCaseProvider.get(), userModelDataMapperProvider.get());
  }

  public static Factory<UserDetailsPresenter> create(
      Provider<UseCase> getUserDetailsUseCaseProvider,
      Provider<UserModelDataMapper> userModelDataMapperProvider) {
    return new UserDetailsPresenter_Factory(
        getUserDetailsUseCaseProvider, userModelDataMapperProvider);
  }
}
