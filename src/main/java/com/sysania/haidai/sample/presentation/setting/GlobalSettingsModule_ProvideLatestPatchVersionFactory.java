/*
 * Supplies the Preference<String> for the latest patch version. get requests RxSharedPreferences
 * from preferencesProvider and passes it to GlobalSettingsModule.provideLatestPatchVersion. Each
 * call repeats both steps.
 */
package com.sysania.haidai.sample.presentation.setting;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalSettingsModule_ProvideLatestPatchVersionFactory implements Factory<Preference<String>> {
  private final GlobalSettingsModule module;

  private final Provider<RxSharedPreferences> preferencesProvider;

  public GlobalSettingsModule_ProvideLatestPatchVersionFactory(GlobalSettingsModule module,
      Provider<RxSharedPreferences> preferencesProvider) {
    // These are enforced only with assertions enabled. Without them, null arguments fail later, in
    // get.
    assert module != null;
    this.module = module;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override public Preference<String> get() {  
    // The module builds the preference from whatever store the provider hands back on this call.
    Preference<String> provided = module.provideLatestPatchVersion(preferencesProvider.get());
    // A null result stops injection here with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Preference<String>> create(GlobalSettingsModule module,
      Provider<RxSharedPreferences> preferencesProvider) {  
    return new GlobalSettingsModule_ProvideLatestPatchVersionFactory(module, preferencesProvider);
  }
}
