/*
 * Factory that supplies the ContentResolver binding: get() takes the Application from
 * applicationProvider, passes it to AndroidModule.provideContentResolver, and returns the result.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.Application;
import android.content.ContentResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final AndroidModule module;

  private final Provider<Application> applicationProvider;

  public AndroidModule_ProvideContentResolverFactory(AndroidModule module,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override public ContentResolver get() {  
    // The Application is looked up on every call, not at construction, so the provider decides
    // whether the same instance comes back.
    ContentResolver provided = module.provideContentResolver(applicationProvider.get());
    // Null from the module throws NullPointerException instead of reaching an injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ContentResolver> create(AndroidModule module,
      Provider<Application> applicationProvider) {  
    return new AndroidModule_ProvideContentResolverFactory(module, applicationProvider);
  }
}
