/*
 * Dagger Factory for RpcDelegateImpl. get calls the constructor with the application and device id
 * taken from the two providers, and create wraps the constructor.
 */
package com.sysania.haidai.sample.presentation;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RpcDelegateImpl_Factory implements Factory<RpcDelegateImpl> {
  private final Provider<Application> contextProvider;
  private final Provider<String> deviceIdProvider;

  public RpcDelegateImpl_Factory(
      Provider<Application> contextProvider,
      Provider<String> deviceIdProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert deviceIdProvider != null;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public RpcDelegateImpl get() {  
    // A new delegate is built on every get call; reuse of one instance has to come from whatever
    // scope wraps this factory.
    return new RpcDelegateImpl(
        contextProvider.get(), deviceIdProvider.get());
  }

  public static Factory<RpcDelegateImpl> create(
      Provider<Application> contextProvider,
      Provider<String> deviceIdProvider) {  
    return new RpcDelegateImpl_Factory(contextProvider, deviceIdProvider);
  }
}
