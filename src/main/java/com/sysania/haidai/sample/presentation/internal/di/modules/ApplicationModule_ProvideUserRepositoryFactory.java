/*
 * Factory for the UserRepository binding: each get() calls
 * ApplicationModule.provideUserRepository, which returns a new UserDataRepository, and throws
 * NullPointerException rather than inject null.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules;

import com.sysania.haidai.sample.domain.repository.UserRepository;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideUserRepositoryFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * No instance is kept here, so two get() calls return two repositories.
   */
  @Override public UserRepository get() {  
    UserRepository provided = module.provideUserRepository();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserRepository> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideUserRepositoryFactory(module);
  }
}
