/*
 * Supplies the @VersionCode value: each get() obtains a PackageInfo from its provider and asks
 * AndroidModule.provideVersionCode for its versionCode, returning it as a boxed Integer.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.content.pm.PackageInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideVersionCodeFactory implements Factory<Integer> {
  private final AndroidModule module;

  private final Provider<PackageInfo> packageInfoProvider;

  public AndroidModule_ProvideVersionCodeFactory(AndroidModule module,
      Provider<PackageInfo> packageInfoProvider) { 
    assert module != null;
    this.module = module;
    assert packageInfoProvider != null;
    this.packageInfoProvider = packageInfoProvider;
  }

  @Override public Integer get() {  
    // The module returns a primitive int that is autoboxed here; for example versionCode 12
    // becomes Integer 12.
    Integer provided = module.provideVersionCode(packageInfoProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Integer> create(AndroidModule module,
      Provider<PackageInfo> packageInfoProvider) {  
    return new AndroidModule_ProvideVersionCodeFactory(module, packageInfoProvider);
  }
}
