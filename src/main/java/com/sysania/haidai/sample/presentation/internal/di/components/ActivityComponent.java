package com.sysania.haidai.sample.presentation.internal.di.components;

import android.app.Activity;

import com.sysania.haidai.sample.presentation.internal.di.PerActivity;
import com.sysania.haidai.sample.presentation.internal.di.modules.ActivityModule;
import com.sysania.haidai.sample.presentation.utils.UpgradeHelper;

import dagger.Component;

/**
 * A base component upon which fragment's components may depend.
 * Activity-level components should extend this component.
 * <p/>
 * Subtypes of ActivityComponent should be decorated with annotation:
 * {@link PerActivity}
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent extends ApplicationComponent {
    /**
     * Extending ApplicationComponent re-exposes every application-level and Android binding here,
     * so components depending on this one can reach them too.
     */
    Activity activity();

    /**
     * Any binding scoped PerActivity is shared within one instance of this component only, not
     * across activities.
     */
    UpgradeHelper upgradeHelper();
}
