/*
 * Supplies the @VersionName string by passing the PackageInfo from its provider to
 * AndroidModule.provideVersionName on every get() call.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.content.pm.PackageInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideVersionNameFactory implements Factory<String> {
  private final AndroidModule module;

  private final Provider<PackageInfo> packageInfoProvider;

  public AndroidModule_ProvideVersionNameFactory(AndroidModule module,
      Provider<PackageInfo> packageInfoProvider) { 
    assert module != null;
    this.module = module;
    assert packageInfoProvider != null;
    this.packageInfoProvider = packageInfoProvider;
  }

  @Override public String get() {  
    String provided = module.provideVersionName(packageInfoProvider.get());
    // provideVersionName returns PackageInfo.versionName unchanged, so a package without a
    // declared version name reaches this branch and get() throws instead of injecting null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<String> create(AndroidModule module,
      Provider<PackageInfo> packageInfoProvider) {  
    return new AndroidModule_ProvideVersionNameFactory(module, packageInfoProvider);
  }
}
