/*
 * Supplies a WindowManager to Dagger by handing the provider's Application to
 * AndroidModule.provideWindowManager. create constructs the factory from both dependencies. get
 * calls the provider and the module every time, because this class keeps no stored result.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.Application;
import android.view.WindowManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideWindowManagerFactory implements Factory<WindowManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideWindowManagerFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override public WindowManager get() {  
    WindowManager provided = module.provideWindowManager(applicationProvider.get());
    // A null WindowManager from the module throws a NullPointerException here, so callers of get
    // never see null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<WindowManager> create(AndroidModule module,
      Provider<Application> applicationProvider) {  
    return new AndroidModule_ProvideWindowManagerFactory(module, applicationProvider);
  }
}
