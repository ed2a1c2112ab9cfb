/*
 * Supplies the Profile object by passing the user-entity preference from its provider to
 * ApplicationModule.provideProfile on each get() call, with no caching of its own. A null result
 * from the module becomes a NullPointerException rather than being injected.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules;

import com.f2prateek.rx.preferences.Preference;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.presentation.setting.Profile;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideProfileFactory implements Factory<Profile> {
  private final ApplicationModule module;

  private final Provider<Preference<UserEntity>> userPreferenceProvider;

  public ApplicationModule_ProvideProfileFactory(ApplicationModule module,
      Provider<Preference<UserEntity>> userPreferenceProvider) { 
    assert module != null;
    this.module = module;
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override public Profile get() {  
    // The preference provider is asked before the module runs; an exception from either call
    // reaches the caller of get() unchanged.
    Profile provided = module.provideProfile(userPreferenceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Profile> create(ApplicationModule module,
      Provider<Preference<UserEntity>> userPreferenceProvider) {  
    return new ApplicationModule_ProvideProfileFactory(module, userPreferenceProvider);
  }
}
