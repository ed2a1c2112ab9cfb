/*
 * Factory that supplies the PostExecutionThread by calling
 * ApplicationModule.providePostExecutionThread on each get(); that method builds a new UIThread
 * every time, so any sharing comes from scoping outside this class.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules;

import com.sysania.haidai.sample.domain.executor.PostExecutionThread;

import dagger.internal.Factory;

public final class ApplicationModule_ProvidePostExecutionThreadFactory implements Factory<PostExecutionThread> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePostExecutionThreadFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public PostExecutionThread get() {  
    PostExecutionThread provided = module.providePostExecutionThread();
    // Null is rejected here so a broken module fails at injection time with a clear message.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PostExecutionThread> create(ApplicationModule module) {  
    return new ApplicationModule_ProvidePostExecutionThreadFactory(module);
  }
}
