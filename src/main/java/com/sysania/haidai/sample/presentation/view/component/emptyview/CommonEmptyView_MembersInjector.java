/*
 * Injects a CommonEmptyView's dependencies. It first lets the EmptyView injector fill the
 * superclass members, then assigns the provider's ConnectivityManager to the connectivityManager
 * field. Instances come from the static create factory.
 */
package com.sysania.haidai.sample.presentation.view.component.emptyview;

import android.net.ConnectivityManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonEmptyView_MembersInjector implements MembersInjector<CommonEmptyView> {
  private final MembersInjector<EmptyView> supertypeInjector;
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public CommonEmptyView_MembersInjector(
      MembersInjector<EmptyView> supertypeInjector,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    // Java assertions run only when enabled, so without them null arguments are accepted here.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert connectivityManagerProvider != null;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public void injectMembers(CommonEmptyView instance) {
    // A null instance is rejected before any member is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass is injected first, then this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.connectivityManager = connectivityManagerProvider.get();
  }

  public static MembersInjector<CommonEmptyView> create(
      MembersInjector<EmptyView> supertypeInjector,
      Provider<ConnectivityManager> connectivityManagerProvider) {
      return new CommonEmptyView_MembersInjector(supertypeInjector, connectivityManagerProvider);
  }
}
