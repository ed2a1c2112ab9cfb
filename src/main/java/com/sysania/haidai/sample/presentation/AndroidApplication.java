/*
 * Sets up the process when it starts. It builds the dependency-injection component and injects its
 * own RpcDelegateImpl and the saved UserEntity preference. It copies any saved session into that
 * delegate and installs the delegate in RpcDelegateCenter. It then configures Logback and
 * registers the WeChat API. Other code reaches the component through getApplicationComponent.
 */
package com.sysania.haidai.sample.presentation;

import android.app.Application;
import android.content.Context;

import com.f2prateek.rx.preferences.Preference;
import com.sysania.haidai.BuildConfig;
import com.sysania.haidai.sample.data.core.rpc.build.BuildMode;
import com.sysania.haidai.sample.data.core.rpc.client.RpcDelegateCenter;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.presentation.internal.di.DaggerFactory;
import com.sysania.haidai.sample.presentation.internal.di.components.ApplicationComponent;
import com.sysania.haidai.sample.presentation.utils.log.Logger;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import javax.inject.Inject;

public class AndroidApplication extends Application {

    /**
     * Created once in initializeInjector and null until onCreate has run.
     */
    private ApplicationComponent applicationComponent;

    private RefWatcher refWatcher;

    @Inject
    RpcDelegateImpl rpcDelegate;
    /**
     * 保存用户登陆的状态，记录用户的session id
     */
    @Inject
    Preference<UserEntity> userSetting;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come first, because init reads rpcDelegate and userSetting, which stay
        // null until applicationComponent.inject fills them.
        initializeInjector();
        init();
    }

    private void initializeInjector() {
        this.applicationComponent = DaggerFactory.createApplicationComponent(this);
        applicationComponent.inject(this);
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    private void initializeLeakDetection() {
        if (BuildConfig.DEBUG) {
            refWatcher = LeakCanary.install(this);
        }
    }

    /**
     * Casts the application context, so this throws ClassCastException if the application is not
     * an AndroidApplication. It returns null unless initializeLeakDetection has assigned the
     * watcher in a debug build.
     */
    public static RefWatcher getRefWatcher(Context context) {
        AndroidApplication application = (AndroidApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    private void init() {
        if (BuildConfig.DEBUG) {
            BuildMode.setDebugMode();
        }

        // Auth is restored only when a UserEntity is stored; otherwise the delegate keeps a null
        // session and uid. This runs before setDelegate so the delegate is complete by the time it
        // is registered.
        if (userSetting != null && userSetting.get() != null) {
            rpcDelegate.setAuthInfo(userSetting.get().getSessionKey(), userSetting.get().getUserIdStr());
        }
        RpcDelegateCenter.singleton().setDelegate(rpcDelegate);

        /**
         * 开启Logback配置
         */
        Logger.configureLogback(this);

        /**
         * 注册微信API到app
         */
        registerWxApiToApp();
    }

    /**
     * Creates the WeChat API handle for this context and registers the same app id with it; the
     * handle is not kept afterwards.
     */
    private void registerWxApiToApp() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
    }


}
