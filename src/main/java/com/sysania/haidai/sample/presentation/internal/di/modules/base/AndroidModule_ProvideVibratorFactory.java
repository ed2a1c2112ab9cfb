/*
 * Supplies a Vibrator to Dagger by calling AndroidModule.provideVibrator with the provider's
 * Application. create constructs the factory. get performs the lookup and the module call afresh
 * each time, because this class stores no instance.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.Application;
import android.os.Vibrator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideVibratorFactory implements Factory<Vibrator> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideVibratorFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override public Vibrator get() {  
    Vibrator provided = module.provideVibrator(applicationProvider.get());
    // A null Vibrator from the module becomes a NullPointerException here rather than an injected
    // null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Vibrator> create(AndroidModule module,
      Provider<Application> applicationProvider) {  
    return new AndroidModule_ProvideVibratorFactory(module, applicationProvider);
  }
}
