/*
 * Supplies a Resources object to Dagger via AndroidModule.provideResources, fed with the
 * Application from the injected provider. create builds the factory. Each get call goes back to
 * the provider and the module, because this class caches nothing.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideResourcesFactory implements Factory<Resources> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideResourcesFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override public Resources get() {  
    Resources provided = module.provideResources(applicationProvider.get());
    // If the module returns null, a NullPointerException is thrown here, so dependents never
    // receive null Resources.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Resources> create(AndroidModule module,
      Provider<Application> applicationProvider) {  
    return new AndroidModule_ProvideResourcesFactory(module, applicationProvider);
  }
}
