/*
 * Factory bridging Dagger to ApplicationModule.provideThreadExecutor: get() asks the module, which
 * constructs a fresh JobExecutor, and passes it back after a null check.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules;

import com.sysania.haidai.sample.domain.executor.ThreadExecutor;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideThreadExecutorFactory implements Factory<ThreadExecutor> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideThreadExecutorFactory(ApplicationModule module) {
    // Checked only with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override public ThreadExecutor get() {  
    ThreadExecutor provided = module.provideThreadExecutor();
    // Throwing here keeps null out of every injection site that takes a ThreadExecutor.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ThreadExecutor> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideThreadExecutorFactory(module);
  }
}
