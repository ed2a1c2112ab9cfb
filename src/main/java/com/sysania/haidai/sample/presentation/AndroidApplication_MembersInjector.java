/*
 * Dagger MembersInjector that fills the two injected fields of AndroidApplication. It first runs
 * the Application supertype injector, then assigns rpcDelegate and userSetting from their
 * providers. The static create method simply calls the constructor.
 */
package com.sysania.haidai.sample.presentation;

import android.app.Application;

import com.f2prateek.rx.preferences.Preference;
import com.sysania.haidai.sample.data.entity.UserEntity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AndroidApplication_MembersInjector implements MembersInjector<AndroidApplication> {
  private final MembersInjector<Application> supertypeInjector;
  private final Provider<RpcDelegateImpl> rpcDelegateProvider;
  private final Provider<Preference<UserEntity>> userSettingProvider;

  public AndroidApplication_MembersInjector(
      MembersInjector<Application> supertypeInjector,
      Provider<RpcDelegateImpl> rpcDelegateProvider,
      Provider<Preference<UserEntity>> userSettingProvider) {  
    // These checks run only when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert rpcDelegateProvider != null;
    this.rpcDelegateProvider = rpcDelegateProvider;
    assert userSettingProvider != null;
    this.userSettingProvider = userSettingProvider;
  }

  @Override
  public void injectMembers(AndroidApplication instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection asks the providers again, so whether the same instance is reused depends on
    // how the providers are scoped.
    instance.rpcDelegate = rpcDelegateProvider.get();
    instance.userSetting = userSettingProvider.get();
  }

  public static MembersInjector<AndroidApplication> create(
      MembersInjector<Application> supertypeInjector,
      Provider<RpcDelegateImpl> rpcDelegateProvider,
      Provider<Preference<UserEntity>> userSettingProvider) {  
      return new AndroidApplication_MembersInjector(
          supertypeInjector, rpcDelegateProvider, userSettingProvider);
  }
}
