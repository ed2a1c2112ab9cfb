/*
 * Supplies a PackageManager to Dagger by calling AndroidModule.providePackageManager with the
 * Application from the injected provider. create builds the factory from the module and provider.
 * get performs the lookup and the module call each time it runs, because no value is stored here.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.Application;
import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvidePackageManagerFactory implements Factory<PackageManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvidePackageManagerFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override public PackageManager get() {  
    PackageManager provided = module.providePackageManager(applicationProvider.get());
    // A null PackageManager from the module is turned into a NullPointerException at this point.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PackageManager> create(AndroidModule module,
      Provider<Application> applicationProvider) {  
    return new AndroidModule_ProvidePackageManagerFactory(module, applicationProvider);
  }
}
