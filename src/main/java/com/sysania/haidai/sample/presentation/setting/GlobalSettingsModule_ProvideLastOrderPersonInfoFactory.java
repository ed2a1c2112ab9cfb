/*
 * Dagger factory that builds the Preference<LastOrderPersonInfo> binding. On each get() it pulls
 * the RxSharedPreferences and JsonConverter from their providers and delegates to
 * GlobalSettingsModule.provideLastOrderPersonInfo. The factory itself caches nothing, and any
 * singleton behaviour has to come from the provider that wraps it.
 */
package com.sysania.haidai.sample.presentation.setting;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.sysania.haidai.sample.presentation.setting.base.JsonConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalSettingsModule_ProvideLastOrderPersonInfoFactory implements Factory<Preference<LastOrderPersonInfo>> {
  private final GlobalSettingsModule module;
  private final Provider<RxSharedPreferences> preferencesProvider;
  private final Provider<JsonConverter> jsonConverterProvider;

  public GlobalSettingsModule_ProvideLastOrderPersonInfoFactory(GlobalSettingsModule module, Provider<RxSharedPreferences> preferencesProvider, Provider<JsonConverter> jsonConverterProvider) {  
    // These asserts run only when JVM assertions are enabled. Otherwise a null argument is stored
    // and fails later, in get().
    assert module != null;
    this.module = module;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert jsonConverterProvider != null;
    this.jsonConverterProvider = jsonConverterProvider;
  }

  @Override 
  public Preference<LastOrderPersonInfo> get() {  
    // Both providers are resolved again on every call, in parameter order, before the module
    // method runs.
    Preference<LastOrderPersonInfo> provided = module.provideLastOrderPersonInfo(preferencesProvider.get(), jsonConverterProvider.get());
    // Enforces the non-null contract of a @Provides method that has no @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Preference<LastOrderPersonInfo>> create(GlobalSettingsModule module, Provider<RxSharedPreferences> preferencesProvider, Provider<JsonConverter> jsonConverterProvider) {  
    return new GlobalSettingsModule_ProvideLastOrderPersonInfoFactory(module, preferencesProvider, jsonConverterProvider);
  }
}
