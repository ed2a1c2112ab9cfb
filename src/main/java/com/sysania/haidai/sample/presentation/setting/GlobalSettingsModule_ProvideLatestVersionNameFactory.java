/*
 * Dagger factory for the @LatestVersionName Preference<String>. Each get() resolves the shared
 * RxSharedPreferences and the RpcDelegateImpl and passes them to provideLatestVersionName. Because
 * that binding is unscoped, each call builds a new Preference and reads the default version string
 * from the delegate again.
 */
package com.sysania.haidai.sample.presentation.setting;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.sysania.haidai.sample.presentation.RpcDelegateImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalSettingsModule_ProvideLatestVersionNameFactory implements Factory<Preference<String>> {
  private final GlobalSettingsModule module;
  private final Provider<RxSharedPreferences> preferencesProvider;
  private final Provider<RpcDelegateImpl> rpcDelegateProvider;

  public GlobalSettingsModule_ProvideLatestVersionNameFactory(GlobalSettingsModule module, Provider<RxSharedPreferences> preferencesProvider, Provider<RpcDelegateImpl> rpcDelegateProvider) {  
    // These checks take effect only when assertions are enabled at run time.
    assert module != null;
    this.module = module;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert rpcDelegateProvider != null;
    this.rpcDelegateProvider = rpcDelegateProvider;
  }

  @Override 
  public Preference<String> get() {  
    // The RpcDelegateImpl is resolved here, so whatever it needs must already be injectable at
    // this point.
    Preference<String> provided = module.provideLatestVersionName(preferencesProvider.get(), rpcDelegateProvider.get());
    // A null from the module is turned into an immediate NullPointerException instead of being
    // handed to the injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point through which the component wires this factory.
   */
  public static Factory<Preference<String>> create(GlobalSettingsModule module, Provider<RxSharedPreferences> preferencesProvider, Provider<RpcDelegateImpl> rpcDelegateProvider) {  
    return new GlobalSettingsModule_ProvideLatestVersionNameFactory(module, preferencesProvider, rpcDelegateProvider);
  }
}
