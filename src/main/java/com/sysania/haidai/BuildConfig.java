package com.sysania.haidai;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

    /**
     * debug模式
     */
    public static final boolean IS_DEBUG = true;

    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.sysania.haidai";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "common";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";

}
