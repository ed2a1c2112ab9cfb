/*
 * Converts strings to and from URL-safe Base64 without '=' padding, using Android's Base64 with
 * the platform default charset for string bytes.
 */
package com.sysania.haidai.sample.data.core.rpc.client;

import android.util.Base64;

public class UrlBase64 {


    public static String encode(String str) {
        return Base64.encodeToString(str.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING);
    }

    public static String decode(String str) {
        return new String(Base64.decode(str, Base64.URL_SAFE | Base64.NO_PADDING));
    }

}
