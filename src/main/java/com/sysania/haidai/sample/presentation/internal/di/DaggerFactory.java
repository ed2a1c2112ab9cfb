/*
 * Builds the two top-level Dagger components from an application object. The Android-level
 * component wraps the application in an AndroidModule. The application-level component combines an
 * ApplicationModule with a fresh Android-level component built from the same application.
 */
package com.sysania.haidai.sample.presentation.internal.di;

import android.app.Application;

import com.sysania.haidai.sample.presentation.AndroidApplication;
import com.sysania.haidai.sample.presentation.internal.di.components.ApplicationComponent;
import com.sysania.haidai.sample.presentation.internal.di.components.DaggerApplicationComponent;
import com.sysania.haidai.sample.presentation.internal.di.components.base.AndroidComponent;
import com.sysania.haidai.sample.presentation.internal.di.components.base.DaggerAndroidComponent;
import com.sysania.haidai.sample.presentation.internal.di.modules.ApplicationModule;
import com.sysania.haidai.sample.presentation.internal.di.modules.base.AndroidModule;

/**
 * 生成{@link com.sysania.haidai.sample.presentation.internal.di.components.base.AndroidComponent}/
 * {@link ApplicationComponent}的工厂类
 */
public class DaggerFactory {
    /**
     * 生成{@link com.sysania.haidai.sample.presentation.internal.di.components.base.AndroidComponent}
     */
    public static AndroidComponent createAndroidComponent(Application application) {
        // build() throws IllegalStateException unless androidModule was set, so this chain must
        // keep the androidModule call before build().
        return DaggerAndroidComponent.builder()
                .androidModule(new AndroidModule(application))
                .build();
    }

    /**
     * 生成{@link ApplicationComponent}
     */
    public static ApplicationComponent createApplicationComponent(AndroidApplication application) {
        // Each call builds its own AndroidComponent through createAndroidComponent, so two
        // application components made this way share no AndroidModule instance.
        return DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(application))
                .androidComponent(createAndroidComponent(application))
                .build();
    }
}
