/*
 * Dagger factory for the Preference<UserEntity> that Profile depends on. Every get() fetches the
 * preferences and the JSON converter from their providers and calls provideUserSetting with them.
 * It keeps no instance of its own, so the module's @Singleton is applied by whatever wraps this
 * factory.
 */
package com.sysania.haidai.sample.presentation.setting;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.presentation.setting.base.JsonConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalSettingsModule_ProvideUserSettingFactory implements Factory<Preference<UserEntity>> {
  private final GlobalSettingsModule module;
  private final Provider<RxSharedPreferences> preferencesProvider;
  private final Provider<JsonConverter> jsonConverterProvider;

  public GlobalSettingsModule_ProvideUserSettingFactory(GlobalSettingsModule module, Provider<RxSharedPreferences> preferencesProvider, Provider<JsonConverter> jsonConverterProvider) {  
    // Null arguments are caught here only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert jsonConverterProvider != null;
    this.jsonConverterProvider = jsonConverterProvider;
  }

  @Override 
  public Preference<UserEntity> get() {  
    // Delegates to the module each time it is called, so without a scoping wrapper each call
    // returns a new Preference over the same key.
    Preference<UserEntity> provided = module.provideUserSetting(preferencesProvider.get(), jsonConverterProvider.get());
    if (provided == null) {
      // Rejects a null result, matching the non-nullable contract of the provider method.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Preference<UserEntity>> create(GlobalSettingsModule module, Provider<RxSharedPreferences> preferencesProvider, Provider<JsonConverter> jsonConverterProvider) {  
    return new GlobalSettingsModule_ProvideUserSettingFactory(module, preferencesProvider, jsonConverterProvider);
  }
}
