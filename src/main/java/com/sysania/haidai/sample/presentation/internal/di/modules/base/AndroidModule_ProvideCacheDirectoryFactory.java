package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.Application;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

/**
 * Factory for the cache directory File: each get() reads the Application from applicationProvider
 * and calls AndroidModule.provideCacheDirectory with it.
 */
public final class AndroidModule_ProvideCacheDirectoryFactory implements Factory<File> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideCacheDirectoryFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    // Checked only with assertions enabled.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override public File get() {  
    // Nothing is cached here, so the directory is recomputed on every get(); a null File from the
    // module throws instead of being injected.
    File provided = module.provideCacheDirectory(applicationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<File> create(AndroidModule module,
      Provider<Application> applicationProvider) {  
    return new AndroidModule_ProvideCacheDirectoryFactory(module, applicationProvider);
  }
}
