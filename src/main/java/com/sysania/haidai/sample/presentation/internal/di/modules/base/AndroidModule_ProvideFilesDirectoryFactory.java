/*
 * Supplies a File to Dagger by passing the Application from the injected provider to
 * AndroidModule.provideFilesDirectory. The static create method builds the factory, and each get
 * call asks the module again, because this class stores no result.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.Application;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

public final class AndroidModule_ProvideFilesDirectoryFactory implements Factory<File> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideFilesDirectoryFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    // These asserts check only when Java assertions are enabled, so a null argument may slip past
    // them.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override public File get() {  
    File provided = module.provideFilesDirectory(applicationProvider.get());
    // A null from the module becomes a NullPointerException at once, so get never returns null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<File> create(AndroidModule module,
      Provider<Application> applicationProvider) {  
    return new AndroidModule_ProvideFilesDirectoryFactory(module, applicationProvider);
  }
}
