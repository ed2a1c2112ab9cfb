/*
 * Produces ConfigurationInfo on demand by taking an ActivityManager from its provider and passing
 * it to AndroidModule.provideConfigurationInfo, with no caching between calls.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideConfigurationInfoFactory implements Factory<ConfigurationInfo> {
  private final AndroidModule module;

  private final Provider<ActivityManager> activityManagerProvider;

  public AndroidModule_ProvideConfigurationInfoFactory(AndroidModule module,
      Provider<ActivityManager> activityManagerProvider) { 
    assert module != null;
    this.module = module;
    assert activityManagerProvider != null;
    this.activityManagerProvider = activityManagerProvider;
  }

  @Override public ConfigurationInfo get() {  
    // A null from the module is refused below with a NullPointerException, so get() never returns
    // null; the constructor asserts check arguments only when the JVM enables assertions.
    ConfigurationInfo provided = module.provideConfigurationInfo(activityManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ConfigurationInfo> create(AndroidModule module,
      Provider<ActivityManager> activityManagerProvider) {  
    return new AndroidModule_ProvideConfigurationInfoFactory(module, activityManagerProvider);
  }
}
