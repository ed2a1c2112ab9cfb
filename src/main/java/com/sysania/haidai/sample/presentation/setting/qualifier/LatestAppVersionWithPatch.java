package com.sysania.haidai.sample.presentation.setting.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * application version with patch installed
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface LatestAppVersionWithPatch {
}
