package com.sysania.haidai.sample.data.core.rpc.client;

/**
 * The name this package's callers import for android.util.Base64; the flags are that class's.
 */
public class Base64 {

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }
}
