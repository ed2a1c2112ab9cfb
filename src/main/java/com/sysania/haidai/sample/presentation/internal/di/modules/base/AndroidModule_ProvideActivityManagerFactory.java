package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.ActivityManager;
import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory that resolves the Application from applicationProvider on every get() and hands it to
 * AndroidModule.provideActivityManager, returning that result. The provider is read lazily, only
 * when an ActivityManager is requested, not when the factory is built.
 */
public final class AndroidModule_ProvideActivityManagerFactory implements Factory<ActivityManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideActivityManagerFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override public ActivityManager get() {  
    // A null ActivityManager from the module is raised as NullPointerException instead of reaching
    // the injection site.
    ActivityManager provided = module.provideActivityManager(applicationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ActivityManager> create(AndroidModule module,
      Provider<Application> applicationProvider) {  
    return new AndroidModule_ProvideActivityManagerFactory(module, applicationProvider);
  }
}
