package com.sysania.haidai.sample.data.core.rpc.client;

public class UrlBase64 {


    public static String encode(String str) {
        // 9: url-safe encoding flags
        String ret = Base64.encodeToString(str.getBytes(), 9);
        return ret;
    }

    public static String decode(String str) {
        String ret = new String(Base64.decode(str, 9));
        return ret;
    }

}
