/*
 * Supplies the RxSharedPreferences for Dagger injection. Each get takes the Application from
 * contextProvider at that moment and hands it to GlobalSettingsModule.provideGlobalSettings. This
 * factory keeps no result between calls.
 */
package com.sysania.haidai.sample.presentation.setting;

import android.app.Application;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalSettingsModule_ProvideGlobalSettingsFactory implements Factory<RxSharedPreferences> {
  private final GlobalSettingsModule module;

  private final Provider<Application> contextProvider;

  public GlobalSettingsModule_ProvideGlobalSettingsFactory(GlobalSettingsModule module,
      Provider<Application> contextProvider) {
    // These checks run only when the JVM has assertions enabled. Otherwise a null argument is
    // stored here and fails later, inside get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public RxSharedPreferences get() {  
    RxSharedPreferences provided = module.provideGlobalSettings(contextProvider.get());
    // A null from the module is turned into an immediate NullPointerException, so an injected
    // field never silently receives null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RxSharedPreferences> create(GlobalSettingsModule module,
      Provider<Application> contextProvider) {  
    return new GlobalSettingsModule_ProvideGlobalSettingsFactory(module, contextProvider);
  }
}
