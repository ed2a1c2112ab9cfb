/*
 * Supplies a SensorManager to Dagger by handing the provider's Application to
 * AndroidModule.provideSensorManager. create constructs the factory. get asks the provider and the
 * module on every call, because this class keeps no earlier result.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.Application;
import android.hardware.SensorManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideSensorManagerFactory implements Factory<SensorManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideSensorManagerFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override public SensorManager get() {  
    SensorManager provided = module.provideSensorManager(applicationProvider.get());
    // A null SensorManager from the module fails fast here with a NullPointerException instead of
    // being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SensorManager> create(AndroidModule module,
      Provider<Application> applicationProvider) {  
    return new AndroidModule_ProvideSensorManagerFactory(module, applicationProvider);
  }
}
