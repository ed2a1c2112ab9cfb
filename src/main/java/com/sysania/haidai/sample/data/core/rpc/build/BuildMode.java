/*
 * Holds the process-wide build mode in one static field that starts in release mode. Each setter
 * switches the field, and each is-method compares it with one constant, so exactly one of the
 * three checks is true at any time. RpcConfigs.isDebug falls back to isDebugMode.
 */
package com.sysania.haidai.sample.data.core.rpc.build;

/**
 * App运行模式
 *
 */
public class BuildMode {

    private static final int RELEASE_MODE = 0; //正式模式
    private static final int DEBUG_MODE = 1;
    private static final int TEST_MODE = 2;
    private static int mode = RELEASE_MODE;

    public static void setDebugMode() {
        mode = DEBUG_MODE;
    }
    public static void setTestMode() {
        mode = TEST_MODE;
    }
    public static void setReleaseMode() {
        mode = RELEASE_MODE;
    }

    public static boolean isDebugMode() {
        return mode == DEBUG_MODE;
    }
    public static boolean isTestMode() {
        return mode == TEST_MODE;
    }
    public static boolean isReleaseMode() {
        return mode == RELEASE_MODE;
    }
}
