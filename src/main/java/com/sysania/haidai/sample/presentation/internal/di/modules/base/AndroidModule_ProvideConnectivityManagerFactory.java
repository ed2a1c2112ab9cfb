package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.Application;
import android.net.ConnectivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory that builds the ConnectivityManager binding by taking the Application from
 * applicationProvider and passing it to AndroidModule.provideConnectivityManager on each get().
 */
public final class AndroidModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideConnectivityManagerFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    // These asserts run only with assertions enabled, so with them off a null argument is stored
    // and fails later, inside get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override public ConnectivityManager get() {  
    ConnectivityManager provided = module.provideConnectivityManager(applicationProvider.get());
    // A null manager is reported as NullPointerException rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ConnectivityManager> create(AndroidModule module,
      Provider<Application> applicationProvider) {  
    return new AndroidModule_ProvideConnectivityManagerFactory(module, applicationProvider);
  }
}
