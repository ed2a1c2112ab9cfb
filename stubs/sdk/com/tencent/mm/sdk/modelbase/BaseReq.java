/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), compiled with the app in place of the vendor's
 * jar: a request the app sends to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** The command type, e.g. 5 for a payment. */
    public abstract int getType();
}
