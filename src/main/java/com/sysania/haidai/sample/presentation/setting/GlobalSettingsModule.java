/*
 * Dagger module that binds typed preferences, all backed by one private SharedPreferences file
 * named by GLOBAL_PREFERENCES_NAME and wrapped in a single RxSharedPreferences. Each provider
 * pairs that instance with one of the key constants at the bottom. UserEntity and
 * LastOrderPersonInfo values go through JsonPreferenceAdapter and the injected JsonConverter, so
 * they are stored as JSON strings. The generated factories call these methods, and every binding
 * depends on provideGlobalSettings being available first.
 */
package com.sysania.haidai.sample.presentation.setting;

import android.app.Application;
import android.content.Context;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.presentation.RpcDelegateImpl;
import com.sysania.haidai.sample.presentation.setting.base.JsonConverter;
import com.sysania.haidai.sample.presentation.setting.base.JsonPreferenceAdapter;
import com.sysania.haidai.sample.presentation.setting.qualifier.GlobalSettings;
import com.sysania.haidai.sample.presentation.setting.qualifier.LastIntroPageVersion;
import com.sysania.haidai.sample.presentation.setting.qualifier.LastLoggedInPhone;
import com.sysania.haidai.sample.presentation.setting.qualifier.LastOrderPhone;
import com.sysania.haidai.sample.presentation.setting.qualifier.LatestAppVersionWithPatch;
import com.sysania.haidai.sample.presentation.setting.qualifier.LatestPatchVersion;
import com.sysania.haidai.sample.presentation.setting.qualifier.LatestVersionName;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class GlobalSettingsModule {

    /**
     * 全局偏好设定
     */
    public static final String GLOBAL_PREFERENCES_NAME = "global-preferences";

    /**
     * A singleton so that every preference below shares the same wrapper over the same file. The
     * qualifier keeps this binding apart from any other RxSharedPreferences binding.
     */
    @Provides @Singleton @GlobalSettings
    public RxSharedPreferences provideGlobalSettings(Application context) {
        return RxSharedPreferences.create(context.getSharedPreferences(GLOBAL_PREFERENCES_NAME,Context.MODE_PRIVATE));
    }

    @Singleton
    @Provides
    public Preference<UserEntity> provideUserSetting(@GlobalSettings RxSharedPreferences preferences, JsonConverter jsonConverter){
        // The whole UserEntity is stored as one JSON string under USER_INFO, and Profile reads and
        // writes it through this binding.
        return preferences.getObject(USER_INFO, JsonPreferenceAdapter.forClass(jsonConverter, UserEntity.class));
    }


    /**
     * Unscoped, so each injection gets a new Preference object, but all of them use the same key
     * in the same file and see each other's writes.
     */
    @Provides
    @LastLoggedInPhone
    public Preference<String> provideLastLoggedInPhone(@GlobalSettings RxSharedPreferences preferences){
        return preferences.getString(LAST_LOGGED_IN_PHONE);
    }

    @Provides
    @LastIntroPageVersion
    public Preference<Integer> provideLastIntroPageVersion(@GlobalSettings RxSharedPreferences preferences){
        // No default is passed, so the value read before the first write is whatever
        // rx-preferences uses for an integer without a default.
        return preferences.getInteger(LAST_INTRO_PAGE_VERSION);
    }

    /**
     * The default is read from rpcDelegate once, when this is provided. It is returned only while
     * LATEST_VERSION_NAME has never been written.
     */
    @Provides
    @LatestVersionName
    public Preference<String> provideLatestVersionName(@GlobalSettings RxSharedPreferences preferences, RpcDelegateImpl rpcDelegate){
        return preferences.getString(LATEST_VERSION_NAME, rpcDelegate.getVersionStr());
    }

    @Provides
    @LatestPatchVersion
    public Preference<String> provideLatestPatchVersion(@GlobalSettings RxSharedPreferences preferences){
        return preferences.getString(LATEST_PATCH_VERSION);
    }

    @Provides
    @LatestAppVersionWithPatch
    public Preference<String> provideLatestAppVersionWithPatch(@GlobalSettings RxSharedPreferences preferences){
        return preferences.getString(LATEST_APP_VERSION_WITH_PATCH);
    }

    @Provides
    @LastOrderPhone
    public Preference<String> provideLastOrderPhone(@GlobalSettings RxSharedPreferences preferences){
        return preferences.getString(LAST_ORDER_PHONE);
    }


    @Provides
    @Singleton
    public Preference<LastOrderPersonInfo> provideLastOrderPersonInfo(@GlobalSettings RxSharedPreferences preferences, JsonConverter jsonConverter){
        // Stored as one JSON string under LAST_ORDER_PERSONAL_INFO, in the same way as the user
        // entry.
        return preferences.getObject(LAST_ORDER_PERSONAL_INFO, JsonPreferenceAdapter.forClass(jsonConverter, LastOrderPersonInfo.class));
    }

    /**
     * These key strings name entries in the persisted file, so changing a value leaves data
     * written under the old key unreachable.
     */
    public static final String SERVER_TYPE = "key-server-type";

    public static final String USER_INFO = "user-info.json";
    public static final String USER_AUTH_INFO = "user-auth-info.json";
    public static final String LAST_BEST_LOCATION = "last-best-location.json";
    public static final String TEMP_QR_CODE = "temp-qr-code";
    public static final String LAST_LOGGED_IN_PHONE = "last-logged-in-phone";
    public static final String READ_NOTIFICATION_IDS = "read-notification-ids.json";
    public static final String LAST_INTRO_PAGE_VERSION = "last-intro-page-version";
    public static final String LATEST_VERSION_NAME = "latest-version-name";
    public static final String LATEST_PATCH_VERSION = "latest-patch-version";
    public static final String LATEST_APP_VERSION_WITH_PATCH = "latest-app-version-with-patch";
    public static final String LAST_ORDER_PHONE = "last-order-phone";
    public static final String LAST_ORDER_PERSONAL_INFO = "last-order-personal-info";
    public static final String LAST_USED_PAY_WAY = "last-used-pay-way";


}
