/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), compiled with the app in place of the
 * vendor's jar. It keeps the application context; sharing itself is OnekeyShare's stand-in.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static Context context;

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }
}
