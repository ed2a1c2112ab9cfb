/*
 * Builds UsersAdapter instances for Dagger. get() constructs the adapter with a Context taken from
 * the supplied provider. It then hands the adapter to the members injector, so its injected fields
 * are filled before it is returned. Both collaborators are fixed at construction, and create() is
 * the static way to obtain a factory.
 */
package com.sysania.haidai.sample.presentation.view.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsersAdapter_Factory implements Factory<UsersAdapter> {
  private final MembersInjector<UsersAdapter> membersInjector;
  private final Provider<Context> contextProvider;

  public UsersAdapter_Factory(MembersInjector<UsersAdapter> membersInjector,
      Provider<Context> contextProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UsersAdapter get() {
    UsersAdapter instance = new UsersAdapter(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UsersAdapter> create(MembersInjector<UsersAdapter> membersInjector,
      Provider<Context> contextProvider) {
    return new UsersAdapter_Factory(membersInjector, contextProvider);
  }
}
