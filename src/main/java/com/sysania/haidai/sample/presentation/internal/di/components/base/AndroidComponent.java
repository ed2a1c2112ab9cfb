/*
 * Declares the Android-level graph, built from AndroidModule alone, that exposes the application
 * object, system service managers, package data and app directories. It carries no scope
 * annotation, and ApplicationComponent both depends on it and extends it.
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

import com.sysania.haidai.sample.presentation.internal.di.CacheDir;
import com.sysania.haidai.sample.presentation.internal.di.DataDir;
import com.sysania.haidai.sample.presentation.internal.di.VersionCode;
import com.sysania.haidai.sample.presentation.internal.di.VersionName;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule;

import dagger.Component;

import java.io.File;

/**
 * 顶层组件的基类，其他顶层组件应继承此组件。
 */
@Component(modules = {AndroidModule.class})
public interface AndroidComponent {
    Application appContext();

    ActivityManager activityManager();

    ConfigurationInfo configurationInfo();

    AlarmManager alarmManager();

    AudioManager audioManager();

    ConnectivityManager connectivityManager();

    ContentResolver contentResolver();

    InputMethodManager inputMethodManager();

    LocationManager locationManager();

    NotificationManager notificationManager();

    SensorManager sensorManager();

    TelephonyManager telephonyManager();

    Vibrator vibrator();

    WifiManager wifiManager();

    WindowManager windowManager();

    Resources resources();

    PackageManager packageManager();

    PackageInfo packageInfo();

    // The qualifier here must match the one on the module's provider method, or Dagger cannot
    // resolve the binding.
    @VersionCode
    int versionCode();

    @VersionName
    String versionName();

    // Both directories are File, so @CacheDir and @DataDir are what keep the two bindings apart;
    // swapping the annotations swaps the directories returned.
    @CacheDir
    File cacheDirectory();

    @DataDir
    File filesDirectory();
}
