/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), compiled with the app in place of the vendor's
 * jar: a response WeChat gives back, carried as the extras of the intent that starts the app's
 * entry activity.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    public static final String KEY_TYPE = "_wxapi_command_type";

    /** 0 success, -1 error, -2 cancelled by the user. */
    public int errCode;
    public String errStr;

    /** The command type, e.g. 5 for a payment. */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt("_wxapi_baseresp_errcode", errCode);
        bundle.putString("_wxapi_baseresp_errstr", errStr);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxapi_baseresp_errcode");
        errStr = bundle.getString("_wxapi_baseresp_errstr");
    }
}
