package com.sysania.utils;

import com.sysania.haidai.sample.data.core.rpc.client.RpcUtils;

/**
 * MD5 of a string as 32 lower-case hex digits, as RpcUtils.md5 gives it.
 */
public class MD5 {

    public static String getMD5(String str) {
        return RpcUtils.md5(str);
    }

    public static String md5sum(String str) {
        return getMD5(str);
    }
}
