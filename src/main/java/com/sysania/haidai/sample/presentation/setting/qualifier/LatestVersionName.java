/*
 * Runtime-retained injection qualifier that separates this binding from others of the same type.
 */
package com.sysania.haidai.sample.presentation.setting.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface LatestVersionName {
}
