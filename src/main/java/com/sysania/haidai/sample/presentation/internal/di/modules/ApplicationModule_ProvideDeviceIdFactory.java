/*
 * Factory for the device id string: get() first pulls a Context from contextProvider, then passes
 * it to ApplicationModule.provideDeviceId, and refuses a null answer.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDeviceIdFactory implements Factory<String> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideDeviceIdFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing here caches the result, so each call reruns provideDeviceId; when ANDROID_ID is empty
   * that means a fresh random UUID per call.
   */
  @Override public String get() {  
    String provided = module.provideDeviceId(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<String> create(ApplicationModule module,
      Provider<Context> contextProvider) {  
    return new ApplicationModule_ProvideDeviceIdFactory(module, contextProvider);
  }
}
