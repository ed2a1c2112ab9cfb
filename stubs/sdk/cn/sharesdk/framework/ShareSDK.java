/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), compiled with the app in place of the
 * vendor's jar. Sharing itself is OnekeyShare's stand-in,
 * so there is nothing to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }
}
