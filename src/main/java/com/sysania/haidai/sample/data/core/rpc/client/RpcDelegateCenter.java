/*
 * A process-wide RpcDelegate that forwards each call to the app delegate given through
 * setDelegate. When none is set it answers with fixed defaults: null strings, zero ids and types,
 * a 320x480 screen at scale 1, and false for the boolean checks. RpcCallBase.getRpcDelegate
 * returns this singleton for any request without its own delegate, so requests made before
 * setDelegate receive these defaults.
 */
package com.sysania.haidai.sample.data.core.rpc.client;

import com.sysania.haidai.sample.data.core.rpc.client.cookie.RpcCookieManager;

import java.util.Locale;

public class RpcDelegateCenter implements RpcDelegate {

    private static RpcDelegateCenter gInstance = null;
    private RpcDelegate mDelegate = null;

    /**
     * Double-checked creation: the unsynchronized check returns quickly once the instance exists,
     * and the recheck under the class lock stops two threads from each creating one.
     */
    public static RpcDelegateCenter singleton() {
        if (gInstance != null)
            return gInstance;
        synchronized (RpcDelegateCenter.class) {
            if (gInstance != null) {
                return gInstance;
            }
            gInstance = new RpcDelegateCenter();
        }
        return gInstance;
    }

    public void setDelegate(RpcDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public String getSessionKey() {
        return mDelegate != null ? mDelegate.getSessionKey() : null;
    }

    @Override
    public String getUid() {
        return mDelegate != null ? mDelegate.getUid() : null;
    }

    @Override
    public String getAcceptLanguage() {
        return mDelegate != null ? mDelegate.getAcceptLanguage() : null;
    }

    @Override
    public void onRpcKickOut(int returnCode) {
        // The "s" cookie is removed before forwarding, even when no app delegate is set.
        RpcCookieManager.singleton().remove("s");
        if (mDelegate != null) {
            mDelegate.onRpcKickOut(returnCode);
        }
    }

    @Override
    public void onNeedUpgrade(String newVersion) {
        if (mDelegate != null) {
            mDelegate.onNeedUpgrade(newVersion);
        }
    }

    @Override
    public int getDeviceType() {
        return mDelegate != null ? mDelegate.getDeviceType() : 0;
    }

    @Override
    public String getUUID() {
        return mDelegate != null ? mDelegate.getUUID() : "1234567890ABCDEFGHIJKLMNOPQRSTUV";
    }

    @Override
    public String getVersionStr() {
        return mDelegate != null ? mDelegate.getVersionStr() : "1.0.0.1";
    }

    @Override
    public String getDeviceModel() {
        return mDelegate != null ? mDelegate.getDeviceModel() : "Unkown";
    }

    @Override
    public String getDeviceVersion() {
        return mDelegate != null ? mDelegate.getDeviceVersion() : "1.1";
    }

    @Override
    public int getScreenWidth() {
        return mDelegate != null ? mDelegate.getScreenWidth() : 320;
    }

    @Override
    public int getScreenHeight() {
        return mDelegate != null ? mDelegate.getScreenHeight() : 480;
    }

    @Override
    public int getScreenScale() {
        return mDelegate != null ? mDelegate.getScreenScale() : 1;
    }

    @Override
    public String getDataDir() {
        return mDelegate != null ? mDelegate.getDataDir() : null;
    }

    @Override
    public String getUserAgent() {
        return mDelegate != null ? mDelegate.getUserAgent() :
                String.format(Locale.US, "Kiss/1 (%s; %s; %s; %dx%d)",
                        getDeviceModel(), getDeviceVersion(), getVersionStr(), getScreenWidth(), getScreenHeight());
    }

    @Override
    public String getWebUserAgent() {
        return mDelegate != null ? mDelegate.getWebUserAgent() : null;
    }

    @Override
    public void onSessionChanged(String newSession) {
        if (mDelegate != null) {
            mDelegate.onSessionChanged(newSession);
        }
    }

    @Override
    public boolean onProcessResponse(RpcCallBase requset) {
        // Returns false without a delegate, so endRequest goes on to the request's own onResponse
        // and callback.
        return mDelegate != null ? mDelegate.onProcessResponse(requset) : false;
    }

    @Override
    public int getNetworkType() {
        return mDelegate != null ? mDelegate.getNetworkType() : 0;
    }

    @Override
    public boolean isUrlCached(String url) {
        return mDelegate != null ? mDelegate.isUrlCached(url) : false;
    }

    @Override
    public String getCityCode() {
        // Always "1"; the app delegate is never consulted.
        return "1";
    }

    @Override
    public int getDestId() {
        return mDelegate != null ? mDelegate.getDestId() : 0;
    }

}
