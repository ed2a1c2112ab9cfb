/*
 * Factory wrapping ApplicationModule.provideJsonConverter: every get() asks the module again, so
 * each call yields a new converter with its own Gson unless something above this factory caches
 * it.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules;

import com.sysania.haidai.sample.presentation.setting.base.JsonConverter;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideJsonConverterFactory implements Factory<JsonConverter> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideJsonConverterFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public JsonConverter get() {  
    JsonConverter provided = module.provideJsonConverter();
    // A null converter is treated as a wiring error and raised at once instead of being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<JsonConverter> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideJsonConverterFactory(module);
  }
}
