/*
 * Supplies a WifiManager to Dagger via AndroidModule.provideWifiManager, using the Application
 * from the injected provider. create builds the factory. Every get call re-queries the provider
 * and the module, because nothing is cached in this class.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.Application;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideWifiManagerFactory implements Factory<WifiManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideWifiManagerFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override public WifiManager get() {  
    WifiManager provided = module.provideWifiManager(applicationProvider.get());
    // If the module gives back null, a NullPointerException is thrown here instead of returning it
    // to dependents.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<WifiManager> create(AndroidModule module,
      Provider<Application> applicationProvider) {  
    return new AndroidModule_ProvideWifiManagerFactory(module, applicationProvider);
  }
}
