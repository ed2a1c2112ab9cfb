/*
 * Builds the app-wide object graph from an ApplicationModule, a GlobalSettingsModule and an
 * AndroidComponent. initialize wires every provider once, in dependency order, and objects are
 * created lazily on first get(). Stored settings all hang off one RxSharedPreferences: the user
 * preference, the order-person preference and the preferences object itself are cached, while the
 * simpler Preference bindings and Profile are rebuilt through their module methods on each
 * request. inject fills an AndroidApplication with the shared RpcDelegateImpl and user preference.
 */
package com.sysania.haidai.sample.presentation.internal.di.components;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.domain.executor.PostExecutionThread;
import com.sysania.haidai.sample.domain.executor.ThreadExecutor;
import com.sysania.haidai.sample.domain.repository.UserRepository;
import com.sysania.haidai.sample.presentation.AndroidApplication;
import com.sysania.haidai.sample.presentation.AndroidApplication_MembersInjector;
import com.sysania.haidai.sample.presentation.RpcDelegateImpl;
import com.sysania.haidai.sample.presentation.RpcDelegateImpl_Factory;
import com.sysania.haidai.sample.presentation.internal.di.components.base.AndroidComponent;
import com.sysania.haidai.sample.presentation.internal.di.modules.ApplicationModule;
import com.sysania.haidai.sample.presentation.internal.di.modules.ApplicationModule_ProvideApplicationContextFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.ApplicationModule_ProvideDeviceIdFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.ApplicationModule_ProvideJsonConverterFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.ApplicationModule_ProvideOkHttpClientFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.ApplicationModule_ProvidePostExecutionThreadFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.ApplicationModule_ProvideProfileFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.ApplicationModule_ProvideThreadExecutorFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.ApplicationModule_ProvideUserRepositoryFactory;
import com.sysania.haidai.sample.presentation.setting.GlobalSettingsModule;
import com.sysania.haidai.sample.presentation.setting.GlobalSettingsModule_ProvideGlobalSettingsFactory;
import com.sysania.haidai.sample.presentation.setting.GlobalSettingsModule_ProvideLastIntroPageVersionFactory;
import com.sysania.haidai.sample.presentation.setting.GlobalSettingsModule_ProvideLastLoggedInPhoneFactory;
import com.sysania.haidai.sample.presentation.setting.GlobalSettingsModule_ProvideLastOrderPersonInfoFactory;
import com.sysania.haidai.sample.presentation.setting.GlobalSettingsModule_ProvideLastOrderPhoneFactory;
import com.sysania.haidai.sample.presentation.setting.GlobalSettingsModule_ProvideLatestAppVersionWithPatchFactory;
import com.sysania.haidai.sample.presentation.setting.GlobalSettingsModule_ProvideLatestPatchVersionFactory;
import com.sysania.haidai.sample.presentation.setting.GlobalSettingsModule_ProvideLatestVersionNameFactory;
import com.sysania.haidai.sample.presentation.setting.GlobalSettingsModule_ProvideUserSettingFactory;
import com.sysania.haidai.sample.presentation.setting.LastOrderPersonInfo;
import com.sysania.haidai.sample.presentation.setting.Profile;
import com.sysania.haidai.sample.presentation.setting.base.JsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import java.io.File;

import javax.inject.Provider;

/**
 * Implements ApplicationComponent. @Singleton bindings are wrapped in ScopedProvider, so this
 * component hands out one instance of each (one RpcDelegateImpl, one RxSharedPreferences, ...).
 * The Android bindings come from the AndroidComponent dependency.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Source of the Android system bindings; read on each forwarding call and by the appContext
   * wrapper.
   */
  private final AndroidComponent androidComponent;

  /**
   * Unscoped, null-checking view of androidComponent.appContext(); used to build RpcDelegateImpl
   * and the shared preferences.
   */
  private Provider<Application> appContextProvider;

  /**
   * The application Context from ApplicationModule, cached; the device id is derived from it.
   */
  private Provider<Context> provideApplicationContextProvider;

  /**
   * Cached, so every use case given this executor shares one instance.
   */
  private Provider<ThreadExecutor> provideThreadExecutorProvider;

  private Provider<PostExecutionThread> providePostExecutionThreadProvider;

  private Provider<UserRepository> provideUserRepositoryProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<JsonConverter> provideJsonConverterProvider;

  /**
   * Cached, so the device id is computed once from the application context.
   */
  private Provider<String> provideDeviceIdProvider;

  private Provider<RpcDelegateImpl> rpcDelegateImplProvider;

  /**
   * The root of all stored settings; each Preference binding below is read from this one cached
   * instance.
   */
  private Provider<RxSharedPreferences> provideGlobalSettingsProvider;

  /**
   * Built from the shared settings and the JsonConverter, then cached.
   */
  private Provider<Preference<UserEntity>> provideUserSettingProvider;

  /**
   * Served by lastCheckedNewVersion(); it also takes the RpcDelegateImpl provider.
   */
  private Provider<Preference<String>> provideLatestVersionNameProvider;

  private Provider<Preference<Integer>> provideLastIntroPageVersionProvider;

  private Provider<Preference<String>> provideLastLoggedInPhoneProvider;

  private Provider<Preference<String>> provideLastOrderPhoneProvider;

  private Provider<Preference<LastOrderPersonInfo>> provideLastOrderPersonInfoProvider;

  private Provider<Preference<String>> provideLatestPatchVersionProvider;

  private Provider<Preference<String>> provideLatestAppVersionWithPatchProvider;

  /**
   * Rebuilt from the cached user preference on every profile() call.
   */
  private Provider<Profile> provideProfileProvider;

  /**
   * Injects the RpcDelegateImpl and user preference; the noOp injector covers Application, which
   * has nothing to inject.
   */
  private MembersInjector<AndroidApplication> androidApplicationMembersInjector;

  private DaggerApplicationComponent(Builder builder) {  
    assert builder != null;
    this.androidComponent = builder.androidComponent;
    // Nothing is created here; providers start making objects only when first asked.
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Throws NullPointerException on a null appContext, so the failure shows at the lookup and not
    // inside the RpcDelegateImpl or settings construction.
    this.appContextProvider = new Factory<Application>() {
      @Override public Application get() {
        Application provided = androidComponent.appContext();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Each ScopedProvider caches the first result of its module method; the plain factories
    // further down do not.
    this.provideApplicationContextProvider = ScopedProvider.create(ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule));
    this.provideThreadExecutorProvider = ScopedProvider.create(ApplicationModule_ProvideThreadExecutorFactory.create(builder.applicationModule));
    this.providePostExecutionThreadProvider = ScopedProvider.create(ApplicationModule_ProvidePostExecutionThreadFactory.create(builder.applicationModule));
    this.provideUserRepositoryProvider = ScopedProvider.create(ApplicationModule_ProvideUserRepositoryFactory.create(builder.applicationModule));
    this.provideOkHttpClientProvider = ScopedProvider.create(ApplicationModule_ProvideOkHttpClientFactory.create(builder.applicationModule));
    this.provideJsonConverterProvider = ScopedProvider.create(ApplicationModule_ProvideJsonConverterFactory.create(builder.applicationModule));
    // Must follow provideApplicationContextProvider: the provider is passed as it stands, and one
    // not yet assigned would be null.
    this.provideDeviceIdProvider = ScopedProvider.create(ApplicationModule_ProvideDeviceIdFactory.create(builder.applicationModule, provideApplicationContextProvider));
    // One delegate for the whole app: login and logout change the instance RpcDelegateCenter holds.
    this.rpcDelegateImplProvider = ScopedProvider.create(RpcDelegateImpl_Factory.create(appContextProvider, provideDeviceIdProvider));
    // Reads appContextProvider, assigned at the top, so settings use the Application from
    // AndroidComponent.
    this.provideGlobalSettingsProvider = ScopedProvider.create(GlobalSettingsModule_ProvideGlobalSettingsFactory.create(builder.globalSettingsModule, appContextProvider));
    // Needs provideGlobalSettingsProvider and provideJsonConverterProvider above it, for the same
    // reason.
    this.provideUserSettingProvider = ScopedProvider.create(GlobalSettingsModule_ProvideUserSettingFactory.create(builder.globalSettingsModule, provideGlobalSettingsProvider, provideJsonConverterProvider));
    // Not scoped, and placed after rpcDelegateImplProvider because it takes that provider.
    this.provideLatestVersionNameProvider = GlobalSettingsModule_ProvideLatestVersionNameFactory.create(builder.globalSettingsModule, provideGlobalSettingsProvider, rpcDelegateImplProvider);
    this.provideLastIntroPageVersionProvider = GlobalSettingsModule_ProvideLastIntroPageVersionFactory.create(builder.globalSettingsModule, provideGlobalSettingsProvider);
    this.provideLastLoggedInPhoneProvider = GlobalSettingsModule_ProvideLastLoggedInPhoneFactory.create(builder.globalSettingsModule, provideGlobalSettingsProvider);
    this.provideLastOrderPhoneProvider = GlobalSettingsModule_ProvideLastOrderPhoneFactory.create(builder.globalSettingsModule, provideGlobalSettingsProvider);
    // Cached like the user setting; both receive the same cached JsonConverter.
    this.provideLastOrderPersonInfoProvider = ScopedProvider.create(GlobalSettingsModule_ProvideLastOrderPersonInfoFactory.create(builder.globalSettingsModule, provideGlobalSettingsProvider, provideJsonConverterProvider));
    this.provideLatestPatchVersionProvider = GlobalSettingsModule_ProvideLatestPatchVersionFactory.create(builder.globalSettingsModule, provideGlobalSettingsProvider);
    this.provideLatestAppVersionWithPatchProvider = GlobalSettingsModule_ProvideLatestAppVersionWithPatchFactory.create(builder.globalSettingsModule, provideGlobalSettingsProvider);
    // Takes the user-setting provider, so it must come after it; being unscoped, each profile()
    // call invokes the module again.
    this.provideProfileProvider = ApplicationModule_ProvideProfileFactory.create(builder.applicationModule, provideUserSettingProvider);
    // Assigned last since it takes rpcDelegateImplProvider and provideUserSettingProvider.
    this.androidApplicationMembersInjector = AndroidApplication_MembersInjector.create(MembersInjectors.<Application>noOp(), rpcDelegateImplProvider, provideUserSettingProvider);
  }

  @Override
  public void inject(AndroidApplication androidApplication) {  
    // Sets AndroidApplication's injectable members from the shared RpcDelegateImpl and user
    // preference; calling it twice sets the same instances again.
    androidApplicationMembersInjector.injectMembers(androidApplication);
  }

  @Override
  public Context context() {  
    // Same Context on every call.
    return provideApplicationContextProvider.get();
  }

  @Override
  public ThreadExecutor threadExecutor() {  
    return provideThreadExecutorProvider.get();
  }

  @Override
  public PostExecutionThread postExecutionThread() {  
    return providePostExecutionThreadProvider.get();
  }

  @Override
  public UserRepository userRepository() {  
    return provideUserRepositoryProvider.get();
  }

  @Override
  public OkHttpClient okHttpClient() {  
    return provideOkHttpClientProvider.get();
  }

  @Override
  public JsonConverter jsonConverter() {  
    return provideJsonConverterProvider.get();
  }

  @Override
  public Preference<String> lastCheckedNewVersion() {  
    // Backed by the latest-version-name binding, which is not cached, so each call runs its module
    // method.
    return provideLatestVersionNameProvider.get();
  }

  @Override
  public Preference<Integer> lastIntroPageVersion() {  
    return provideLastIntroPageVersionProvider.get();
  }

  @Override
  public Preference<String> lastLoggedInPhone() {  
    return provideLastLoggedInPhoneProvider.get();
  }

  @Override
  public Preference<UserEntity> userSetting() {  
    // Same Preference object on every call, shared with AndroidApplication and Profile.
    return provideUserSettingProvider.get();
  }

  @Override
  public Preference<String> lastOrderPhone() {  
    return provideLastOrderPhoneProvider.get();
  }

  @Override
  public Preference<LastOrderPersonInfo> lastOrderPersonInfo() {  
    // Cached, so every caller gets one Preference<LastOrderPersonInfo>.
    return provideLastOrderPersonInfoProvider.get();
  }

  @Override
  public Preference<String> latestPatchVersion() {  
    return provideLatestPatchVersionProvider.get();
  }

  @Override
  public Preference<String> latestAppVersionWithPatch() {  
    return provideLatestAppVersionWithPatchProvider.get();
  }

  @Override
  public Profile profile() {  
    // Each call builds a Profile through the module from the shared user preference.
    return provideProfileProvider.get();
  }

  @Override
  public String deviceId() {  
    // Computed on the first call and reused after.
    return provideDeviceIdProvider.get();
  }

  @Override
  public RpcDelegateImpl rpcDelegateImpl() {  
    // The same instance that is injected into AndroidApplication.
    return rpcDelegateImplProvider.get();
  }

  // region AndroidComponent bindings, served by the dependency
  @Override
  public Application appContext() {  
    // Goes through the null-checked wrapper; every other method in this region calls
    // androidComponent directly and returns whatever it gives, null included.
    return appContextProvider.get();
  }

  @Override
  public ActivityManager activityManager() {  
    // Each call asks the dependency afresh; nothing here is cached.
    return androidComponent.activityManager();
  }

  @Override
  public ConfigurationInfo configurationInfo() {  
    return androidComponent.configurationInfo();
  }

  @Override
  public AlarmManager alarmManager() {  
    return androidComponent.alarmManager();
  }

  @Override
  public AudioManager audioManager() {  
    return androidComponent.audioManager();
  }

  @Override
  public ConnectivityManager connectivityManager() {  
    return androidComponent.connectivityManager();
  }

  @Override
  public ContentResolver contentResolver() {  
    return androidComponent.contentResolver();
  }

  @Override
  public InputMethodManager inputMethodManager() {  
    return androidComponent.inputMethodManager();
  }

  @Override
  public LocationManager locationManager() {  
    return androidComponent.locationManager();
  }

  @Override
  public NotificationManager notificationManager() {  
    return androidComponent.notificationManager();
  }

  @Override
  public SensorManager sensorManager() {  
    return androidComponent.sensorManager();
  }

  @Override
  public TelephonyManager telephonyManager() {  
    return androidComponent.telephonyManager();
  }

  @Override
  public Vibrator vibrator() {  
    return androidComponent.vibrator();
  }

  @Override
  public WifiManager wifiManager() {  
    return androidComponent.wifiManager();
  }

  @Override
  public WindowManager windowManager() {  
    return androidComponent.windowManager();
  }

  @Override
  public Resources resources() {  
    return androidComponent.resources();
  }

  @Override
  public PackageManager packageManager() {  
    return androidComponent.packageManager();
  }

  @Override
  public PackageInfo packageInfo() {  
    return androidComponent.packageInfo();
  }

  @Override
  public int versionCode() {  
    return androidComponent.versionCode();
  }

  @Override
  public String versionName() {  
    return androidComponent.versionName();
  }

  @Override
  public File cacheDirectory() {  
    // The File objects come from the dependency on every call.
    return androidComponent.cacheDirectory();
  }

  @Override
  public File filesDirectory() {  
    return androidComponent.filesDirectory();
  }
  // endregion

  public static final class Builder {
    /**
     * Required; supplies the Context, executor, repository, client, converter, device id and
     * profile bindings.
     */
    private ApplicationModule applicationModule;
    /**
     * The Builder offers no setter for this field, so build always creates a new
     * GlobalSettingsModule.
     */
    private GlobalSettingsModule globalSettingsModule;
    /**
     * Required; supplies the Android system bindings.
     */
    private AndroidComponent androidComponent;
  
    private Builder() {  
    }
  
    /**
     * Each call returns a new component with its own caches, so building twice gives two sets of
     * singletons that share no RpcDelegateImpl or settings objects.
     */
    public ApplicationComponent build() {  
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      if (globalSettingsModule == null) {
        // Defaulted rather than required because it needs no arguments to construct.
        this.globalSettingsModule = new GlobalSettingsModule();
      }
      if (androidComponent == null) {
        throw new IllegalStateException("androidComponent must be set");
      }
      return new DaggerApplicationComponent(this);
    }
  
    public Builder applicationModule(ApplicationModule applicationModule) {  
      // Rejects null at once, so build's null checks only catch a setter that was never called.
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }
  
    public Builder androidComponent(AndroidComponent androidComponent) {  
      // Same null rule as applicationModule().
      if (androidComponent == null) {
        throw new NullPointerException("androidComponent");
      }
      this.androidComponent = androidComponent;
      return this;
    }
  }
}
