/*
 * Supplies a LocationManager to Dagger by passing the provider's Application to
 * AndroidModule.provideLocationManager. create wires the module and provider together. get repeats
 * the lookup and the module call on every invocation, because this class keeps no copy of the
 * result.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.Application;
import android.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideLocationManagerFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override public LocationManager get() {  
    LocationManager provided = module.provideLocationManager(applicationProvider.get());
    // A null result throws a NullPointerException here, so injected LocationManager values are
    // never null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LocationManager> create(AndroidModule module,
      Provider<Application> applicationProvider) {  
    return new AndroidModule_ProvideLocationManagerFactory(module, applicationProvider);
  }
}
