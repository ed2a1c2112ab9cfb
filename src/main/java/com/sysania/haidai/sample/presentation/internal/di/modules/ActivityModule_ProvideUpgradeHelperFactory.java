/*
 * Supplies UpgradeHelper instances by forwarding four dependencies to
 * ActivityModule.provideUpgradeHelper. The constructor or create() stores the module and the four
 * providers. Each get() then pulls one value from each provider, in the order activity, RPC
 * delegate, latest-version-name preference and HTTP client, passes them to the module, and rejects
 * a null result.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules;

import android.app.Activity;

import com.f2prateek.rx.preferences.Preference;
import com.sysania.haidai.sample.presentation.RpcDelegateImpl;
import com.sysania.haidai.sample.presentation.utils.UpgradeHelper;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityModule_ProvideUpgradeHelperFactory implements Factory<UpgradeHelper> {
  private final ActivityModule module;

  private final Provider<Activity> activityProvider;

  private final Provider<RpcDelegateImpl> rpcDelegateProvider;

  private final Provider<Preference<String>> latestVersionNameProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ActivityModule_ProvideUpgradeHelperFactory(ActivityModule module,
      Provider<Activity> activityProvider,
      Provider<RpcDelegateImpl> rpcDelegateProvider,
      Provider<Preference<String>> latestVersionNameProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // These asserts run only when the JVM enables assertions; otherwise a null argument is stored
    // and fails later with a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert rpcDelegateProvider != null;
    this.rpcDelegateProvider = rpcDelegateProvider;
    assert latestVersionNameProvider != null;
    this.latestVersionNameProvider = latestVersionNameProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  // Nothing is cached: every call asks each provider again and calls the module again, so sharing
  // of the helper depends on the providers and on any scoping wrapped around this factory.
  @Override public UpgradeHelper get() {  
    UpgradeHelper provided = module.provideUpgradeHelper(activityProvider.get(),
        rpcDelegateProvider.get(), latestVersionNameProvider.get(), okHttpClientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  // Static entry point equivalent to the constructor, typed as the Factory interface.
  public static Factory<UpgradeHelper> create(ActivityModule module,
      Provider<Activity> activityProvider,
      Provider<RpcDelegateImpl> rpcDelegateProvider,
      Provider<Preference<String>> latestVersionNameProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ActivityModule_ProvideUpgradeHelperFactory(module, activityProvider,
        rpcDelegateProvider, latestVersionNameProvider, okHttpClientProvider);
  }
}
