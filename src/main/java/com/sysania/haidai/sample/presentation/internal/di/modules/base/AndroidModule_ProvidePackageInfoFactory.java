/*
 * Supplies a PackageInfo to Dagger by giving the provider's Application to
 * AndroidModule.providePackageInfo. create constructs the factory. Every get call repeats both
 * lookups, because this class holds no cached PackageInfo.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.Application;
import android.content.pm.PackageInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvidePackageInfoFactory implements Factory<PackageInfo> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvidePackageInfoFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override public PackageInfo get() {  
    PackageInfo provided = module.providePackageInfo(applicationProvider.get());
    // A null PackageInfo from the module stops injection with a NullPointerException instead of
    // being handed on.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PackageInfo> create(AndroidModule module,
      Provider<Application> applicationProvider) {  
    return new AndroidModule_ProvidePackageInfoFactory(module, applicationProvider);
  }
}
