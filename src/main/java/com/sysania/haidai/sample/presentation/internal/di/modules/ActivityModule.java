package com.sysania.haidai.sample.presentation.internal.di.modules;

import android.app.Activity;

import com.f2prateek.rx.preferences.Preference;
import com.sysania.haidai.sample.presentation.RpcDelegateImpl;
import com.sysania.haidai.sample.presentation.internal.di.PerActivity;
import com.sysania.haidai.sample.presentation.setting.qualifier.LatestVersionName;
import com.sysania.haidai.sample.presentation.utils.UpgradeHelper;
import com.squareup.okhttp.OkHttpClient;

import dagger.Module;
import dagger.Provides;

/**
 * A module to wrap the Activity state and expose it to the graph.
 */
@Module
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides @PerActivity
    Activity provideActivity() {
        return activity;
    }

    /**
     * Compares the running version (as RpcDelegateImpl reports it) with the latest one seen.
     */
    @Provides @PerActivity
    UpgradeHelper provideUpgradeHelper(Activity activity, RpcDelegateImpl rpcDelegate,
                                       @LatestVersionName Preference<String> latestVersionName,
                                       OkHttpClient okHttpClient) {
        return new UpgradeHelper(activity, rpcDelegate.getVersionStr(), latestVersionName, null, null, okHttpClient);
    }
}
