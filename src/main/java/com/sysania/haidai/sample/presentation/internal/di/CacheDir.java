package com.sysania.haidai.sample.presentation.internal.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * A simple {@link javax.inject.Qualifier} to denote the cache directory {@link java.io.File}.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface CacheDir {
}
