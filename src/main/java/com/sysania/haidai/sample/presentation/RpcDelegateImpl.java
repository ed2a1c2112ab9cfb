/*
 * Supplies the RPC client layer with per-client data: session key, user id, device id, version
 * name, device model, OS release, screen size, data directory, city code and destination id. It
 * also builds two user-agent strings from these values. Package and display data are read once in
 * the constructor. Session, uid, city code and destId can be changed through setters and are read
 * again each time a user agent is built, so a later setAuthInfo call shows up in the next string.
 */
package com.sysania.haidai.sample.presentation;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.sysania.haidai.sample.data.core.rpc.client.RpcCallBase;
import com.sysania.haidai.sample.data.core.rpc.client.RpcDelegate;
import com.sysania.haidai.sample.presentation.setting.qualifier.DeviceId;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RpcDelegateImpl implements RpcDelegate {

    private static final String TAG = "RpcDelegateImpl";

    /**
     * Both stay null until setAuthInfo is called; null or empty values are left out of
     * generateUserAgent's output.
     */
    private String sessionId = null;
    private String uid = null;

    private String deviceId;
    private String versionName;

    private String dataDirPath;

    private Context context;

    private String cityCode;

    private int screenWidth;
    private int screenHeight;

    /**
     * Defaults to 1. generateUserAgent emits dest_id only while this value is above zero, so
     * setDestId(0) drops the field.
     */
    private int destId = 1;

    @Inject
    public RpcDelegateImpl(Application context, @DeviceId String deviceId) {
        this.context = context
                .getApplicationContext();
        this.deviceId = deviceId;
        PackageInfo packageInfo = getPackageInfo(context);
        // Hyphens become spaces: for example, version name "1.2-beta" is stored as "1.2 beta". A
        // null versionName would throw NullPointerException here.
        versionName = packageInfo.versionName.replace("-", " ");
        dataDirPath = context.getFilesDir().getPath();

        // Screen size is captured once, in pixels; later display changes are not reflected in
        // getScreenWidth or getScreenHeight.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is rethrown as IllegalStateException without the original exception
            // as its cause, which aborts construction.
            throw new IllegalStateException();
        }
    }

    /**
     * Both values are overwritten together; passing nulls removes the login fields from later
     * user-agent strings.
     */
    public void setAuthInfo(String sessionId, String uid) {
        this.sessionId = sessionId;
        this.uid = uid;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDestId(int destId) {
        this.destId = destId;
    }

    @Override
    public String getSessionKey() {
        return sessionId;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getAcceptLanguage() {
        return null;
    }

    @Override
    public void onRpcKickOut(int returnCode) {

    }

    @Override
    public void onNeedUpgrade(String newVersion) {

    }

    @Override
    public void onSessionChanged(String newSession) {

    }

    @Override
    public int getDeviceType() {
        return 2;
    }

    @Override
    public String getUUID() {
        return deviceId;
    }

    @Override
    public String getVersionStr() {
        return versionName;
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public int getScreenWidth() {
        return screenWidth;
    }

    @Override
    public int getScreenHeight() {
        return screenHeight;
    }

    @Override
    public int getScreenScale() {
        return 1;
    }

    @Override
    public String getDataDir() {
        return dataDirPath;
    }

    @Override
    public String getUserAgent() {
        // Rebuilt on every call rather than cached, so it reflects the current session, uid and
        // city code.
        return generateUserAgent();
    }

    @Override
    public boolean onProcessResponse(RpcCallBase rpcCallBase) {
        return false;
    }

    @Override
    public int getNetworkType() {
        return 0;
    }

    @Override
    public boolean isUrlCached(String url) {
        return false;
    }

    @Override
    public String getCityCode() {
        return cityCode;
    }

    @Override
    public int getDestId() {
        return destId;
    }

    @Override
    public String getWebUserAgent() {
        return generateWebUserAgent();
    }

    public String getAppName() {
        return "sysania";
    }

    // Builds "key=value" pairs joined by "&"
    private String generateUserAgent() {
        // isStart records whether anything has been written yet, so "&" goes only between pairs.
        // Values are appended without escaping. Example: uid "42", session "s", no city, device id
        // "d", model "M1", release "13", version "1.0" and destId 1 give
        // "user_id=42&session_key=s&device_id=d&device_model=M1&device_version=13&os=Android&client_version=1.0&dest_id=1&app_name=sysania".
        boolean isStart = true;
        StringBuilder userAgentSB = new StringBuilder();

        String uid = getUid();
        if (!TextUtils.isEmpty(uid)) {
            Log.d(TAG, "uid: " + uid);
            if (!isStart)
                userAgentSB.append("&");
            userAgentSB.append("user_id=");
            userAgentSB.append(uid);
            isStart = false;
        }

        String sessionKey = getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            if (!isStart)
                userAgentSB.append("&");
            userAgentSB.append("session_key=");
            userAgentSB.append(sessionKey);
            isStart = false;
        }

        if (!TextUtils.isEmpty(getCityCode())) {
            if (!isStart)
                userAgentSB.append("&");
            userAgentSB.append("city_code=");
            userAgentSB.append(getCityCode());
            isStart = false;
        }

        String deviceId = getUUID();
        if (!TextUtils.isEmpty(deviceId)) {
            Log.d(TAG, "deviceId: " + deviceId);
            if (!isStart)
                userAgentSB.append("&");
            userAgentSB.append("device_id=");
            userAgentSB.append(deviceId);
            isStart = false;
        }

        if (!TextUtils.isEmpty(getDeviceModel())) {
            if (!isStart)
                userAgentSB.append("&");
            userAgentSB.append("device_model=");
            userAgentSB.append(getDeviceModel());
            isStart = false;
        }

        if (!TextUtils.isEmpty(getDeviceVersion())) {
            if (!isStart)
                userAgentSB.append("&");
            userAgentSB.append("device_version=");
            userAgentSB.append(getDeviceVersion());
            isStart = false;
        }

        // The os pair has no emptiness check and is always written, so client_version, dest_id and
        // app_name are always preceded by "&".
        if (!isStart)
            userAgentSB.append("&");
        userAgentSB.append("os=");
        userAgentSB.append("Android");
        isStart = false;

        if (!TextUtils.isEmpty(getVersionStr())) {
            if (!isStart)
                userAgentSB.append("&");
            userAgentSB.append("client_version=");
            userAgentSB.append(getVersionStr());
        }

        if (getDestId() > 0) {
            if (!isStart)
                userAgentSB.append("&");
            userAgentSB.append("dest_id=");
            userAgentSB.append(getDestId());
        }

        if (!TextUtils.isEmpty(getAppName())) {
            if (!isStart)
                userAgentSB.append("&");
            userAgentSB.append("app_name=");
            userAgentSB.append(getAppName());
        }

        return userAgentSB.toString();
    }

    /**
     * Slash-separated fields with no skipping. A null model, version or UUID is appended as
     * "null", and "user_id=" stays present when logged out, e.g.
     * "M1/13/abc/user_id=/sysania_Android".
     */
    private String generateWebUserAgent() {
//        model/version/uuid/user_id=uid/sysania_Android
        StringBuilder userAgentSB = new StringBuilder();

        userAgentSB.append(getDeviceModel());
        userAgentSB.append("/");
        userAgentSB.append(getDeviceVersion());
        userAgentSB.append("/");
        userAgentSB.append(getUUID());
        userAgentSB.append("/");
        userAgentSB.append("user_id=");
        if (!TextUtils.isEmpty(getUid()))
            userAgentSB.append(getUid());
        userAgentSB.append("/sysania_Android");
        return userAgentSB.toString();
    }
}
