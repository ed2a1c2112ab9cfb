/*
 * Supplies an InputMethodManager to Dagger by handing the Application from the injected provider
 * to AndroidModule.provideInputMethodManager. create builds the factory with both dependencies.
 * get looks up the Application and calls the module every time, because nothing is cached here.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.Application;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideInputMethodManagerFactory implements Factory<InputMethodManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideInputMethodManagerFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override public InputMethodManager get() {  
    InputMethodManager provided = module.provideInputMethodManager(applicationProvider.get());
    // The module result is checked before it is returned. A null result throws a
    // NullPointerException instead of reaching the code that asked for the manager.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<InputMethodManager> create(AndroidModule module,
      Provider<Application> applicationProvider) {  
    return new AndroidModule_ProvideInputMethodManagerFactory(module, applicationProvider);
  }
}
