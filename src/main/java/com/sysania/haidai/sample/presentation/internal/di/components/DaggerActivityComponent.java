/*
 * Builds the object graph for one activity from an ActivityModule and the app's
 * ApplicationComponent. initialize wires the providers once at construction; the Activity and
 * UpgradeHelper are made on first request, while every other binding is fetched from the
 * ApplicationComponent on each call. UpgradeHelper is the only binding built here from others,
 * combining the Activity with three bindings that come from the application. Create one with
 * builder(), set both inputs, then call build().
 */
package com.sysania.haidai.sample.presentation.internal.di.components;

import android.app.Activity;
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
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.domain.executor.PostExecutionThread;
import com.sysania.haidai.sample.domain.executor.ThreadExecutor;
import com.sysania.haidai.sample.domain.repository.UserRepository;
import com.sysania.haidai.sample.presentation.AndroidApplication;
import com.sysania.haidai.sample.presentation.RpcDelegateImpl;
import com.sysania.haidai.sample.presentation.internal.di.modules.ActivityModule;
import com.sysania.haidai.sample.presentation.internal.di.modules.ActivityModule_ProvideActivityFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.ActivityModule_ProvideUpgradeHelperFactory;
import com.sysania.haidai.sample.presentation.setting.LastOrderPersonInfo;
import com.sysania.haidai.sample.presentation.setting.Profile;
import com.sysania.haidai.sample.presentation.setting.base.JsonConverter;
import com.sysania.haidai.sample.presentation.utils.UpgradeHelper;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.ScopedProvider;

import java.io.File;

import javax.inject.Provider;

/**
 * Implements ActivityComponent for one activity. @PerActivity bindings (the Activity, UpgradeHelper)
 * are cached in this instance; everything application-wide is read from the ApplicationComponent,
 * so the @Singleton instances stay shared across activities.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Read lazily by the wrapper factories in initialize and by every forwarding method below.
   */
  private final ApplicationComponent applicationComponent;

  /**
   * Scoped: the first get() calls the module and caches the result, so every later caller gets the
   * same Activity.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Unscoped wrapper; when the dependency is DaggerApplicationComponent, that component caches the
   * delegate, so each get() still returns one shared instance.
   */
  private Provider<RpcDelegateImpl> rpcDelegateImplProvider;

  /**
   * DaggerApplicationComponent does not cache this binding, so each get() runs the module's
   * provider method again.
   */
  private Provider<Preference<String>> lastCheckedNewVersionProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Created once per component on first use; another activity with its own component gets its own
   * UpgradeHelper.
   */
  private Provider<UpgradeHelper> provideUpgradeHelperProvider;

  private DaggerActivityComponent(Builder builder) {  
    assert builder != null;
    this.applicationComponent = builder.applicationComponent;
    // Providers are only wired here; no binding is created until its first get().
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Assigned before provideUpgradeHelperProvider, which is handed this provider object when it
    // is created.
    this.provideActivityProvider = ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
    // Each wrapper checks for null on every get(), so a null from the application component fails
    // here with NullPointerException instead of reaching UpgradeHelper.
    this.rpcDelegateImplProvider = new Factory<RpcDelegateImpl>() {
      @Override public RpcDelegateImpl get() {
        RpcDelegateImpl provided = applicationComponent.rpcDelegateImpl();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.lastCheckedNewVersionProvider = new Factory<Preference<String>>() {
      @Override public Preference<String> get() {
        Preference<String> provided = applicationComponent.lastCheckedNewVersion();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.okHttpClientProvider = new Factory<OkHttpClient>() {
      @Override public OkHttpClient get() {
        OkHttpClient provided = applicationComponent.okHttpClient();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Must stay last: the four providers are passed as they stand at this point, and any provider
    // assigned after this line would be passed as null.
    this.provideUpgradeHelperProvider = ScopedProvider.create(ActivityModule_ProvideUpgradeHelperFactory.create(builder.activityModule, provideActivityProvider, rpcDelegateImplProvider, lastCheckedNewVersionProvider, okHttpClientProvider));
  }

  @Override
  public Activity activity() {  
    return provideActivityProvider.get();
  }

  @Override
  public UpgradeHelper upgradeHelper() {  
    // The first call builds UpgradeHelper from the Activity, RpcDelegateImpl, last-checked-version
    // preference and OkHttpClient; later calls return that instance.
    return provideUpgradeHelperProvider.get();
  }

  @Override
  public RpcDelegateImpl rpcDelegateImpl() {  
    // Goes through the null-checked wrapper, unlike the forwarding methods further down.
    return rpcDelegateImplProvider.get();
  }

  @Override
  public Preference<String> lastCheckedNewVersion() {  
    return lastCheckedNewVersionProvider.get();
  }

  @Override
  public OkHttpClient okHttpClient() {  
    return okHttpClientProvider.get();
  }

  // region ApplicationComponent bindings, served by the dependency
  @Override
  public void inject(AndroidApplication androidApplication) {  
    // Forwards to the application component, so injecting an AndroidApplication here fills it with
    // the same instances as injecting it there.
    applicationComponent.inject(androidApplication);
  }

  @Override
  public Context context() {  
    // From here on, calls go straight to the dependency with no null check, so a null it returns
    // reaches the caller unchanged.
    return applicationComponent.context();
  }

  @Override
  public ThreadExecutor threadExecutor() {  
    return applicationComponent.threadExecutor();
  }

  @Override
  public PostExecutionThread postExecutionThread() {  
    return applicationComponent.postExecutionThread();
  }

  @Override
  public UserRepository userRepository() {  
    // DaggerApplicationComponent caches the repository, so activities share one instance.
    return applicationComponent.userRepository();
  }

  @Override
  public JsonConverter jsonConverter() {  
    return applicationComponent.jsonConverter();
  }

  @Override
  public Preference<Integer> lastIntroPageVersion() {  
    // Not cached by DaggerApplicationComponent, so each call runs its module method again.
    return applicationComponent.lastIntroPageVersion();
  }

  @Override
  public Preference<String> lastLoggedInPhone() {  
    return applicationComponent.lastLoggedInPhone();
  }

  @Override
  public Preference<UserEntity> userSetting() {  
    // Cached in DaggerApplicationComponent, so every activity gets the same Preference<UserEntity>
    // object.
    return applicationComponent.userSetting();
  }

  @Override
  public Preference<String> lastOrderPhone() {  
    return applicationComponent.lastOrderPhone();
  }

  @Override
  public Preference<LastOrderPersonInfo> lastOrderPersonInfo() {  
    return applicationComponent.lastOrderPersonInfo();
  }

  @Override
  public Preference<String> latestPatchVersion() {  
    return applicationComponent.latestPatchVersion();
  }

  @Override
  public Preference<String> latestAppVersionWithPatch() {  
    return applicationComponent.latestAppVersionWithPatch();
  }

  @Override
  public Profile profile() {  
    // Not cached upstream; Profile is built from the shared user preference on each call.
    return applicationComponent.profile();
  }

  @Override
  public String deviceId() {  
    // Computed once upstream and reused after that.
    return applicationComponent.deviceId();
  }
  // endregion

  // region AndroidComponent bindings, served by the application component
  @Override
  public Application appContext() {  
    // The Android bindings below pass through two components: this one asks the application
    // component, which asks its AndroidComponent.
    return applicationComponent.appContext();
  }

  @Override
  public ActivityManager activityManager() {  
    return applicationComponent.activityManager();
  }

  @Override
  public ConfigurationInfo configurationInfo() {  
    return applicationComponent.configurationInfo();
  }

  @Override
  public AlarmManager alarmManager() {  
    return applicationComponent.alarmManager();
  }

  @Override
  public AudioManager audioManager() {  
    return applicationComponent.audioManager();
  }

  @Override
  public ConnectivityManager connectivityManager() {  
    return applicationComponent.connectivityManager();
  }

  @Override
  public ContentResolver contentResolver() {  
    return applicationComponent.contentResolver();
  }

  @Override
  public InputMethodManager inputMethodManager() {  
    return applicationComponent.inputMethodManager();
  }

  @Override
  public LocationManager locationManager() {  
    return applicationComponent.locationManager();
  }

  @Override
  public NotificationManager notificationManager() {  
    return applicationComponent.notificationManager();
  }

  @Override
  public SensorManager sensorManager() {  
    return applicationComponent.sensorManager();
  }

  @Override
  public TelephonyManager telephonyManager() {  
    return applicationComponent.telephonyManager();
  }

  @Override
  public Vibrator vibrator() {  
    return applicationComponent.vibrator();
  }

  @Override
  public WifiManager wifiManager() {  
    return applicationComponent.wifiManager();
  }

  @Override
  public WindowManager windowManager() {  
    return applicationComponent.windowManager();
  }

  @Override
  public Resources resources() {  
    return applicationComponent.resources();
  }

  @Override
  public PackageManager packageManager() {  
    return applicationComponent.packageManager();
  }

  @Override
  public PackageInfo packageInfo() {  
    return applicationComponent.packageInfo();
  }

  @Override
  public int versionCode() {  
    return applicationComponent.versionCode();
  }

  @Override
  public String versionName() {  
    return applicationComponent.versionName();
  }

  @Override
  public File cacheDirectory() {  
    // Looked up on every call; this component keeps no copy of any Android binding.
    return applicationComponent.cacheDirectory();
  }

  @Override
  public File filesDirectory() {  
    return applicationComponent.filesDirectory();
  }
  // endregion

  public static final class Builder {
    /**
     * Required; supplies the provider methods for the Activity and UpgradeHelper.
     */
    private ActivityModule activityModule;
    /**
     * Required; the source of every binding not made in this component.
     */
    private ApplicationComponent applicationComponent;
  
    private Builder() {  
    }
  
    /**
     * Each call makes a new component with its own scoped providers, so two builds from one
     * Builder keep separate cached instances.
     */
    public ActivityComponent build() {  
      // Missing inputs fail here at build time rather than at the first lookup.
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new DaggerActivityComponent(this);
    }
  
    public Builder activityModule(ActivityModule activityModule) {  
      // Null is rejected at once, so build's checks only catch a setter that was never called.
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }
  
    public Builder applicationComponent(ApplicationComponent applicationComponent) {  
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}
