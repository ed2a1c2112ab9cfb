package com.sysania.haidai.sample.presentation.internal.di.modules;

import android.content.Context;

import com.sysania.haidai.sample.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideUserRepositoryFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public UserRepository get() {  
    UserRepository provided = module.provideUserRepository(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserRepository> create(ApplicationModule module,
      Provider<Context> contextProvider) {  
    return new ApplicationModule_ProvideUserRepositoryFactory(module, contextProvider);
  }
}
