/*
 * Declares the singleton-scoped application graph, built on an AndroidComponent and on
 * ApplicationModule. The AndroidComponent's provision methods feed it the Android system objects,
 * and ApplicationModule supplies the threading, repository, network, JSON, preference and profile
 * objects listed here. Because it also extends AndroidComponent, a holder of this component can
 * reach every Android-level object as well. Components that depend on it see exactly the methods
 * declared here and inherited. Several methods share a return type, so their qualifier
 * annotations, not their method names, select the binding.
 */
package com.sysania.haidai.sample.presentation.internal.di.components;

import android.content.Context;

import com.f2prateek.rx.preferences.Preference;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.domain.executor.PostExecutionThread;
import com.sysania.haidai.sample.domain.executor.ThreadExecutor;
import com.sysania.haidai.sample.domain.repository.UserRepository;
import com.sysania.haidai.sample.presentation.AndroidApplication;
import com.sysania.haidai.sample.presentation.RpcDelegateImpl;
import com.sysania.haidai.sample.presentation.internal.di.components.base.AndroidComponent;
import com.sysania.haidai.sample.presentation.internal.di.modules.ApplicationModule;
import com.sysania.haidai.sample.presentation.setting.LastOrderPersonInfo;
import com.sysania.haidai.sample.presentation.setting.Profile;
import com.sysania.haidai.sample.presentation.setting.base.JsonConverter;
import com.sysania.haidai.sample.presentation.setting.qualifier.DeviceId;
import com.sysania.haidai.sample.presentation.setting.qualifier.LastIntroPageVersion;
import com.sysania.haidai.sample.presentation.setting.qualifier.LastLoggedInPhone;
import com.sysania.haidai.sample.presentation.setting.qualifier.LastOrderPhone;
import com.sysania.haidai.sample.presentation.setting.qualifier.LatestAppVersionWithPatch;
import com.sysania.haidai.sample.presentation.setting.qualifier.LatestPatchVersion;
import com.sysania.haidai.sample.presentation.setting.qualifier.LatestVersionName;
import com.squareup.okhttp.OkHttpClient;

import dagger.Component;

import javax.inject.Singleton;

/**
 * 顶层组件开放了以下对象的获取方法。
 */
@Singleton
@Component(dependencies = {AndroidComponent.class}, modules = {ApplicationModule.class})
public interface ApplicationComponent extends AndroidComponent{
    // Fills the @Inject members of the given application object from this graph; call it after the
    // component is built and before those members are read.
    void inject(AndroidApplication androidApplication);

    // Context is a separate binding from the inherited appContext(), which returns Application;
    // Dagger keys them by type, so they are resolved independently.
    Context context();

    ThreadExecutor threadExecutor();

    PostExecutionThread postExecutionThread();

    UserRepository userRepository();

    // region Expose pre-configured OkHttpClient, JsonConverter instance to sub components
    OkHttpClient okHttpClient();

    // Dependent components such as ActivityComponent can inject only what is exposed through
    // provision methods like these, so removing one breaks any dependent that needs it.
    JsonConverter jsonConverter();
    // endregion

    /**
     * APK的versionName，用于检测新版本
     */
    @LatestVersionName
    Preference<String> lastCheckedNewVersion();
    /**
     * 上次看过的引导页的版本号，决定是否再次显示引导页
     */
    @LastIntroPageVersion
    Preference<Integer> lastIntroPageVersion();

    /**
     * 上次登入的手机号码
     */
    @LastLoggedInPhone
    Preference<String> lastLoggedInPhone();

    /**
     * 用户基础信息
     */
    Preference<UserEntity> userSetting();

    /**
     * 上次下单的手机号码
     */
    @LastOrderPhone
    Preference<String> lastOrderPhone();

    /**
     * 上次下单的联系人信息
     */
    Preference<LastOrderPersonInfo> lastOrderPersonInfo();

    /**
     * 上次获取到的版本号，即当前补丁版本
     */
    @LatestPatchVersion
    Preference<String> latestPatchVersion();

    /**
     * 上次获取到的APP versionName，用于补丁文件下载完成后更新补丁manifest
     */
    @LatestAppVersionWithPatch
    Preference<String> latestAppVersionWithPatch();

    /**
     * @return 应用对象配置文件
     */
    Profile profile();

    /**
     * @return 获取设备ID
     */
    @DeviceId
    String deviceId();

    /**
     * @return 实现了RPC接口的代理
     */
    RpcDelegateImpl rpcDelegateImpl();
}
