/*
 * Factory exposing AndroidModule.provideAppContext as the Application binding; it takes no other
 * providers, and each get() asks the module and rejects null.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules.base;

import android.app.Application;

import dagger.internal.Factory;

public final class AndroidModule_ProvideAppContextFactory implements Factory<Application> {
  private final AndroidModule module;

  public AndroidModule_ProvideAppContextFactory(AndroidModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public Application get() {  
    Application provided = module.provideAppContext();
    // A null here means no Application reached the graph, so it fails fast with
    // NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Application> create(AndroidModule module) {  
    return new AndroidModule_ProvideAppContextFactory(module);
  }
}
