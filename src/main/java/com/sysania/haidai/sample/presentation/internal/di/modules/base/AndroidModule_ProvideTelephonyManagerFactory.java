/*
 * Supplies a TelephonyManager to Dagger by passing the Application from the injected provider to
 * AndroidModule.provideTelephonyManager. create builds the factory. Each get call repeats the
 * provider lookup and the module call, because no result is retained here.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.Application;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideTelephonyManagerFactory implements Factory<TelephonyManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideTelephonyManagerFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override public TelephonyManager get() {  
    TelephonyManager provided = module.provideTelephonyManager(applicationProvider.get());
    // A null from the module raises a NullPointerException here, so get never hands out a null
    // TelephonyManager.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TelephonyManager> create(AndroidModule module,
      Provider<Application> applicationProvider) {  
    return new AndroidModule_ProvideTelephonyManagerFactory(module, applicationProvider);
  }
}
