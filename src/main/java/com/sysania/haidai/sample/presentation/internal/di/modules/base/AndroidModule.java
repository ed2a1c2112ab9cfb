/*
 * Exposes the Application and objects derived from it as injectable dependencies. The Application
 * given to the constructor is the root: provideAppContext returns it, and most other methods
 * receive it back as a parameter to look up a system service, resources, the package manager or a
 * directory. ConfigurationInfo is built from the injected ActivityManager, and the version code
 * and name both come from the PackageInfo binding, so these methods chain through parameters
 * rather than reading the field.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules.base;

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

import com.sysania.haidai.sample.presentation.internal.di.CacheDir;
import com.sysania.haidai.sample.presentation.internal.di.DataDir;
import com.sysania.haidai.sample.presentation.internal.di.VersionCode;
import com.sysania.haidai.sample.presentation.internal.di.VersionName;

import dagger.Provides;

import java.io.File;

/**
 * A module for Android-specific dependencies which require a {@link Context} or
 * {@link android.app.Application} to create.
 */
@dagger.Module
public class AndroidModule {
    /**
     * The only state this module keeps.
     */
    private final Application application;

    public AndroidModule(Application application) {
        this.application = application;
    }

    /**
     * Binding the stored Application lets the other methods take it as a parameter instead of
     * reading the field.
     */
    @Provides
    Application provideAppContext() {
        return application;
    }

    @Provides
    ActivityManager provideActivityManager(Application application) {
        // getSystemService returns Object, hence the cast; the Context constant selects the
        // service, and for a service the device does not support Android returns null, which is
        // passed on unchanged.
        return (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Provides
    ConfigurationInfo provideConfigurationInfo(ActivityManager manager) {
        return manager.getDeviceConfigurationInfo();
    }

    @Provides
    AlarmManager provideAlarmManager(Application application) {
        return (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
    }

    @Provides
    AudioManager provideAudioManager(Application application) {
        return (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
    }

    @Provides
    ConnectivityManager provideConnectivityManager(Application application) {
        return (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    ContentResolver provideContentResolver(Application application) {
        return application.getContentResolver();
    }

    @Provides
    InputMethodManager provideInputMethodManager(Application application) {
        return (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Provides
    LocationManager provideLocationManager(Application application) {
        return (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides
    NotificationManager provideNotificationManager(Application application) {
        return (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    SensorManager provideSensorManager(Application application) {
        return (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
    }

    @Provides
    TelephonyManager provideTelephonyManager(Application application) {
        return (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Provides
    Vibrator provideVibrator(Application application) {
        return (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Provides
    WifiManager provideWifiManager(Application application) {
        return (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
    }

    @Provides
    WindowManager provideWindowManager(Application application) {
        return (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
    }

    @Provides
    Resources provideResources(Application application) {
        return application.getResources();
    }

    @Provides
    PackageManager providePackageManager(Application application) {
        return application.getPackageManager();
    }

    @Provides
    PackageInfo providePackageInfo(Application application) {
        try {
            // Flag 0 requests only the basic PackageInfo fields, which include the versionCode and
            // versionName read below.
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new AssertionError("Will never happen!");
        }
    }

    @Provides @VersionCode
    int provideVersionCode(PackageInfo info) {
        return info.versionCode;
    }

    @Provides @VersionName
    String provideVersionName(PackageInfo info) {
        return info.versionName;
    }

    @Provides @CacheDir
    File provideCacheDirectory(Application application) {
        return application.getCacheDir();
    }

    @Provides @DataDir
    File provideFilesDirectory(Application application) {
        return application.getFilesDir();
    }

}
