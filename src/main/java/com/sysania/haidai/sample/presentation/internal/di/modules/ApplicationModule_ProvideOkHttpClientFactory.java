/*
 * Factory wrapping ApplicationModule.provideOkHttpClient; each get() calls the module, and since
 * that method builds a new OkHttpClient, uncached calls give separate client instances.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideOkHttpClientFactory(ApplicationModule module) {
    // Active only with assertions enabled, so a null module may instead surface as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
  }

  @Override public OkHttpClient get() {  
    OkHttpClient provided = module.provideOkHttpClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideOkHttpClientFactory(module);
  }
}
