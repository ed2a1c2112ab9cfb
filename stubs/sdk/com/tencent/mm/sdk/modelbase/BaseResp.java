/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), compiled with the app in place of the vendor's
 * jar: a response WeChat gives back, carried as the extras of the intent that starts the app's
 * entry activity.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    public static final String KEY_TYPE = "type";

    /** 0 success, -1 error, -2 cancelled by the user. */
    public int errCode;

    /** The command type, e.g. 5 for a payment. */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt("errCode", errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("errCode");
    }
}
