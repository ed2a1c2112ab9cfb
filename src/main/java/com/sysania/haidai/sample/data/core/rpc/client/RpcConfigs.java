/*
 * Static RPC switches kept as boxed Booleans that stay null until their setter is called. While a
 * field is null its getter falls back to a default: proxy support comes from whether ServerConfig
 * has an "RpcProxy" category, security defaults to true, and debug comes from
 * BuildMode.isDebugMode(). Once a setter has been called, its value overrides the fallback from
 * then on.
 */
package com.sysania.haidai.sample.data.core.rpc.client;

import com.sysania.haidai.sample.data.core.ServerConfig;
import com.sysania.haidai.sample.data.core.rpc.build.BuildMode;

/**
 * Rpc配置信息
 *
 */
public class RpcConfigs {

    private static Boolean gSupportProxy = null;
    private static Boolean gSupportSecurity = null;
    private static Boolean isDebug = null;

    public static boolean supportWebscoketProxy(boolean debugMode) {
        return gSupportProxy != null ? gSupportProxy : ServerConfig.hasCategory("RpcProxy");
    }

    public static void setSupportSecurity(boolean isSupport) {
        gSupportSecurity = isSupport;
    }

    public static boolean supportSecurity() {
        return gSupportSecurity != null ? gSupportSecurity : true;
    }

    public static void setSupportWebscoketProxy(boolean isSupport) {
        gSupportProxy = isSupport;
    }

    public static boolean isDebug() {
        return isDebug != null ? isDebug : BuildMode.isDebugMode();
    }

    public static void setDebug(boolean isdebug) {
        isDebug = isdebug;
    }
}
