package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.AlarmManager;
import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory that obtains the AlarmManager by passing the Application taken from applicationProvider
 * to AndroidModule.provideAlarmManager each time get() runs.
 */
public final class AndroidModule_ProvideAlarmManagerFactory implements Factory<AlarmManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideAlarmManagerFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    // Both checks run only with assertions enabled; with them off, a null module or provider goes
    // unnoticed until get() dereferences it.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override public AlarmManager get() {  
    AlarmManager provided = module.provideAlarmManager(applicationProvider.get());
    // A null result fails here rather than being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AlarmManager> create(AndroidModule module,
      Provider<Application> applicationProvider) {  
    return new AndroidModule_ProvideAlarmManagerFactory(module, applicationProvider);
  }
}
