/*
 * Implements AndroidComponent by holding one Provider per exposed binding, each obtained from a
 * per-method factory over the shared AndroidModule. A caller gets a Builder from builder(),
 * supplies the module and calls build(), which runs initialize once to wire every provider. After
 * that, each accessor simply forwards to its provider's get(). No provider is wrapped in a cache,
 * so every accessor call goes back to its factory. Factories that depend on other bindings receive
 * those providers rather than resolved values.
 */
package com.sysania.haidai.sample.presentation.internal.di.components.base;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentResolver;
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

import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideActivityManagerFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideAlarmManagerFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideAppContextFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideAudioManagerFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideCacheDirectoryFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideConfigurationInfoFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideConnectivityManagerFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideContentResolverFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideFilesDirectoryFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideInputMethodManagerFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideLocationManagerFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideNotificationManagerFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvidePackageInfoFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvidePackageManagerFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideResourcesFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideSensorManagerFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideTelephonyManagerFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideVersionCodeFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideVersionNameFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideVibratorFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideWifiManagerFactory;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule_ProvideWindowManagerFactory;

import java.io.File;

import javax.inject.Provider;

/**
 * Final and constructed only through Builder, so every instance has passed the module check in
 * build().
 */
public final class DaggerAndroidComponent implements AndroidComponent {
  /**
   * Root of the graph: most other factories take this provider as their input, so it must be
   * assigned before them in initialize.
   */
  private Provider<Application> provideAppContextProvider;

  private Provider<ActivityManager> provideActivityManagerProvider;

  private Provider<ConfigurationInfo> provideConfigurationInfoProvider;

  private Provider<AlarmManager> provideAlarmManagerProvider;

  private Provider<AudioManager> provideAudioManagerProvider;

  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  private Provider<ContentResolver> provideContentResolverProvider;

  private Provider<InputMethodManager> provideInputMethodManagerProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<NotificationManager> provideNotificationManagerProvider;

  private Provider<SensorManager> provideSensorManagerProvider;

  private Provider<TelephonyManager> provideTelephonyManagerProvider;

  private Provider<Vibrator> provideVibratorProvider;

  private Provider<WifiManager> provideWifiManagerProvider;

  private Provider<WindowManager> provideWindowManagerProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<PackageManager> providePackageManagerProvider;

  private Provider<PackageInfo> providePackageInfoProvider;

  /**
   * Boxed Integer because Provider is generic; versionCode() unboxes it on return.
   */
  private Provider<Integer> provideVersionCodeProvider;

  private Provider<String> provideVersionNameProvider;

  private Provider<File> provideCacheDirectoryProvider;

  private Provider<File> provideFilesDirectoryProvider;

  /**
   * Private, so the only path in is Builder.build(), which has already checked the module.
   */
  private DaggerAndroidComponent(Builder builder) {  
    // The assert only runs with assertions enabled; build() always passes itself, so it never
    // fails on that path.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a new Builder on each call; builders share no state.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: each assignment reads provider fields assigned above it, and a field read
   * before its assignment is still null, so that null would be handed to the factory. For example,
   * the configuration info factory receives the activity manager provider, which is itself built
   * from the app context provider, so those three lines must stay in that order.
   */
  private void initialize(final Builder builder) {  
      // The only factory taking just the module; its provider is passed to every factory below
      // except configuration info, version code and version name.
      this.provideAppContextProvider = AndroidModule_ProvideAppContextFactory.create(builder.androidModule);
      this.provideActivityManagerProvider = AndroidModule_ProvideActivityManagerFactory.create(builder.androidModule, provideAppContextProvider);
      // Configuration info is derived from the activity manager binding rather than from the
      // application, so its factory takes provideActivityManagerProvider.
      this.provideConfigurationInfoProvider = AndroidModule_ProvideConfigurationInfoFactory.create(builder.androidModule, provideActivityManagerProvider);
      this.provideAlarmManagerProvider = AndroidModule_ProvideAlarmManagerFactory.create(builder.androidModule, provideAppContextProvider);
      this.provideAudioManagerProvider = AndroidModule_ProvideAudioManagerFactory.create(builder.androidModule, provideAppContextProvider);
      this.provideConnectivityManagerProvider = AndroidModule_ProvideConnectivityManagerFactory.create(builder.androidModule, provideAppContextProvider);
      this.provideContentResolverProvider = AndroidModule_ProvideContentResolverFactory.create(builder.androidModule, provideAppContextProvider);
      this.provideInputMethodManagerProvider = AndroidModule_ProvideInputMethodManagerFactory.create(builder.androidModule, provideAppContextProvider);
      this.provideLocationManagerProvider = AndroidModule_ProvideLocationManagerFactory.create(builder.androidModule, provideAppContextProvider);
      this.provideNotificationManagerProvider = AndroidModule_ProvideNotificationManagerFactory.create(builder.androidModule, provideAppContextProvider);
      this.provideSensorManagerProvider = AndroidModule_ProvideSensorManagerFactory.create(builder.androidModule, provideAppContextProvider);
      this.provideTelephonyManagerProvider = AndroidModule_ProvideTelephonyManagerFactory.create(builder.androidModule, provideAppContextProvider);
      this.provideVibratorProvider = AndroidModule_ProvideVibratorFactory.create(builder.androidModule, provideAppContextProvider);
      this.provideWifiManagerProvider = AndroidModule_ProvideWifiManagerFactory.create(builder.androidModule, provideAppContextProvider);
      this.provideWindowManagerProvider = AndroidModule_ProvideWindowManagerFactory.create(builder.androidModule, provideAppContextProvider);
      this.provideResourcesProvider = AndroidModule_ProvideResourcesFactory.create(builder.androidModule, provideAppContextProvider);
      this.providePackageManagerProvider = AndroidModule_ProvidePackageManagerFactory.create(builder.androidModule, provideAppContextProvider);
      this.providePackageInfoProvider = AndroidModule_ProvidePackageInfoFactory.create(builder.androidModule, provideAppContextProvider);
      // Version code and version name both take the package info provider, so package info must be
      // wired on the line before them.
      this.provideVersionCodeProvider = AndroidModule_ProvideVersionCodeFactory.create(builder.androidModule, providePackageInfoProvider);
      this.provideVersionNameProvider = AndroidModule_ProvideVersionNameFactory.create(builder.androidModule, providePackageInfoProvider);
      // The cache and files directories each take the app context provider and are told apart only
      // by the @CacheDir and @DataDir qualifiers on the interface methods.
      this.provideCacheDirectoryProvider = AndroidModule_ProvideCacheDirectoryFactory.create(builder.androidModule, provideAppContextProvider);
      this.provideFilesDirectoryProvider = AndroidModule_ProvideFilesDirectoryFactory.create(builder.androidModule, provideAppContextProvider);
  }

  @Override
  public Application appContext() {  
    // Like every accessor here, this calls get() on each call instead of returning a stored value.
    // The component adds no caching of its own, so whether repeated calls return the same object
    // rests with the factory and module.
    return provideAppContextProvider.get();
  }

  @Override
  public ActivityManager activityManager() {  
    return provideActivityManagerProvider.get();
  }

  @Override
  public ConfigurationInfo configurationInfo() {  
    return provideConfigurationInfoProvider.get();
  }

  @Override
  public AlarmManager alarmManager() {  
    return provideAlarmManagerProvider.get();
  }

  @Override
  public AudioManager audioManager() {  
    return provideAudioManagerProvider.get();
  }

  @Override
  public ConnectivityManager connectivityManager() {  
    return provideConnectivityManagerProvider.get();
  }

  @Override
  public ContentResolver contentResolver() {  
    return provideContentResolverProvider.get();
  }

  @Override
  public InputMethodManager inputMethodManager() {  
    return provideInputMethodManagerProvider.get();
  }

  @Override
  public LocationManager locationManager() {  
    return provideLocationManagerProvider.get();
  }

  @Override
  public NotificationManager notificationManager() {  
    return provideNotificationManagerProvider.get();
  }

  @Override
  public SensorManager sensorManager() {  
    return provideSensorManagerProvider.get();
  }

  @Override
  public TelephonyManager telephonyManager() {  
    return provideTelephonyManagerProvider.get();
  }

  @Override
  public Vibrator vibrator() {  
    return provideVibratorProvider.get();
  }

  @Override
  public WifiManager wifiManager() {  
    return provideWifiManagerProvider.get();
  }

  @Override
  public WindowManager windowManager() {  
    return provideWindowManagerProvider.get();
  }

  @Override
  public Resources resources() {  
    return provideResourcesProvider.get();
  }

  @Override
  public PackageManager packageManager() {  
    return providePackageManagerProvider.get();
  }

  @Override
  public PackageInfo packageInfo() {  
    return providePackageInfoProvider.get();
  }

  @Override
  public int versionCode() {  
    // The Integer from the provider is auto-unboxed to int here, so a null from the module would
    // throw NullPointerException at this line.
    return provideVersionCodeProvider.get();
  }

  @Override
  public String versionName() {  
    return provideVersionNameProvider.get();
  }

  @Override
  public File cacheDirectory() {  
    return provideCacheDirectoryProvider.get();
  }

  @Override
  public File filesDirectory() {  
    return provideFilesDirectoryProvider.get();
  }

  /**
   * Holds the single required module until build(). Because build() does not clear it, the builder
   * can be reused, and each build() makes a separate component sharing the same module instance.
   */
  public static final class Builder {
    /**
     * Stays null until androidModule(...) is called; build() checks this.
     */
    private AndroidModule androidModule;
    
    /**
     * Private, so builders come only from DaggerAndroidComponent.builder().
     */
    private Builder() {  
    }
    
    /**
     * Returns the interface type, so callers depend only on AndroidComponent's methods.
     */
    public AndroidComponent build() {  
      // A builder used without androidModule(...) fails here with IllegalStateException instead of
      // producing a component whose factories would be created with a null module.
      if (androidModule == null) {
        throw new IllegalStateException("androidModule must be set");
      }
      return new DaggerAndroidComponent(this);
    }
    
    public Builder androidModule(AndroidModule androidModule) {  
      // Null is rejected at once with NullPointerException, so the field is null only if the
      // setter was never called; a later non-null call replaces an earlier module.
      if (androidModule == null) {
        throw new NullPointerException("androidModule");
      }
      this.androidModule = androidModule;
      return this;
    }
  }
}
