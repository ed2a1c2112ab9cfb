package com.sysania.haidai.sample.presentation.internal.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * 一个简单的{@link Qualifier}，用来标识应用的文件目录{@link java.io.File}
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface DataDir {

}
