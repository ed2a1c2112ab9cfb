/*
 * Supplies application-wide objects to Dagger: the application as Context, a JobExecutor and
 * UIThread for running and posting work, the user repository, one OkHttpClient, a Gson-backed
 * JsonConverter, a Profile over the stored user preference, and a device id. Methods marked
 * @Singleton are built once per component, while provideProfile has no scope, so every injection
 * gets a new Profile wrapping the same Preference<UserEntity> it is given.
 */
package com.sysania.haidai.sample.presentation.internal.di.modules;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.f2prateek.rx.preferences.Preference;
import com.google.gson.Gson;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.data.executor.JobExecutor;
import com.sysania.haidai.sample.data.repository.UserDataRepository;
import com.sysania.haidai.sample.domain.executor.PostExecutionThread;
import com.sysania.haidai.sample.domain.executor.ThreadExecutor;
import com.sysania.haidai.sample.domain.repository.UserRepository;
import com.sysania.haidai.sample.presentation.AndroidApplication;
import com.sysania.haidai.sample.presentation.UIThread;
import com.sysania.haidai.sample.presentation.setting.GlobalSettingsModule;
import com.sysania.haidai.sample.presentation.setting.Profile;
import com.sysania.haidai.sample.presentation.setting.base.JsonConverter;
import com.sysania.haidai.sample.presentation.setting.qualifier.DeviceId;
import com.squareup.okhttp.OkHttpClient;

import dagger.Module;
import dagger.Provides;

import java.lang.reflect.Type;
import java.util.UUID;

import javax.inject.Singleton;

/**
 * Dagger module that provides objects which will live during the application lifecycle.
 */
@Module(includes = GlobalSettingsModule.class)
public class ApplicationModule {
    /**
     * Held for the module's life and returned as the Context binding, so Contexts injected through
     * this module are the application object.
     */
    private final AndroidApplication application;

    public ApplicationModule(AndroidApplication application) {
        this.application = application;
    }

    @Provides @Singleton
    Context provideApplicationContext() {
        return application;
    }

    @Provides @Singleton
    ThreadExecutor provideThreadExecutor() {
        return new JobExecutor();
    }

    @Provides @Singleton
    PostExecutionThread providePostExecutionThread() {
        return new UIThread();
    }

    @Provides @Singleton
    UserRepository provideUserRepository() {
        return new UserDataRepository();
    }

    @Provides @Singleton
    OkHttpClient provideOkHttpClient() {
        return new OkHttpClient();
    }

    @Provides @Singleton
    JsonConverter provideJsonConverter() {
        // One Gson instance is captured by the anonymous converter and shared by both fromJson and
        // toJson.
        final Gson gson = new Gson();
        return new JsonConverter() {
            @Override
            public <T> T fromJson(String content, Type type) {
                return gson.fromJson(content, type);
            }

            @Override
            public String toJson(Object object) {
                return gson.toJson(object);
            }
        };
    }

    @Provides
    Profile provideProfile(Preference<UserEntity> userPreference) {
        return new Profile(userPreference);
    }

    /**
     * The device's ANDROID_ID; a random id for this process when the device has none.
     */
    @Provides @Singleton @DeviceId
    String provideDeviceId(Context context) {
        // ANDROID_ID can come back null or empty, and TextUtils.isEmpty covers both; in that case
        // a random 36-character UUID string is used instead. Because the provider is @Singleton
        // the value is reused within the component, but nothing here stores it, so a new component
        // draws a fresh UUID.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(deviceId) ? UUID.randomUUID().toString() : deviceId;
    }
}
