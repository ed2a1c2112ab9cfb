/*
 * Supplies a NotificationManager to Dagger through AndroidModule.provideNotificationManager, using
 * the Application obtained from the injected provider. create builds the factory. Each get call
 * fetches the Application and invokes the module anew, because no instance is kept in this class.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.Application;
import android.app.NotificationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideNotificationManagerFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override public NotificationManager get() {  
    NotificationManager provided = module.provideNotificationManager(applicationProvider.get());
    // If the module yields null, a NullPointerException is raised here rather than injecting null
    // into dependents.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NotificationManager> create(AndroidModule module,
      Provider<Application> applicationProvider) {  
    return new AndroidModule_ProvideNotificationManagerFactory(module, applicationProvider);
  }
}
