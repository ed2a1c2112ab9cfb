/*
 * Fills a UserListFragment's injected fields. The BaseFragment injector runs first, then
 * userListPresenter and usersAdapter are each set from their Provider. The fields are assigned
 * directly, so they must stay visible from this package.
 */
package com.sysania.haidai.sample.presentation.view.fragment;

import com.sysania.haidai.sample.presentation.presenter.UserListPresenter;
import com.sysania.haidai.sample.presentation.view.adapter.UsersAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserListFragment_MembersInjector implements MembersInjector<UserListFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<UserListPresenter> userListPresenterProvider;
  private final Provider<UsersAdapter> usersAdapterProvider;

  public UserListFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<UserListPresenter> userListPresenterProvider,
      Provider<UsersAdapter> usersAdapterProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider fails
    // later, at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userListPresenterProvider != null;
    this.userListPresenterProvider = userListPresenterProvider;
    assert usersAdapterProvider != null;
    this.usersAdapterProvider = usersAdapterProvider;
  }

  @Override
  public void injectMembers(UserListFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() again, and whether that returns a shared or a new instance
    // depends on the provider.
    instance.userListPresenter = userListPresenterProvider.get();
    instance.usersAdapter = usersAdapterProvider.get();
  }

  public static MembersInjector<UserListFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<UserListPresenter> userListPresenterProvider,
      Provider<UsersAdapter> usersAdapterProvider) {  
    // Same as the constructor, exposed as a static factory.
    return new UserListFragment_MembersInjector(supertypeInjector, userListPresenterProvider, usersAdapterProvider);
  }
}
