/*
 * Holds the state of one request: HTTP code, return code, error text, raw returned object and
 * timing. Subclasses turn that state into a typed result through getResult. endRequest finishes
 * the request once and notifies the subclass hook first, then the single registered
 * RequestCallback. A transport such as HttpCall writes these fields, and readers like RxSupport
 * then check isOK and hasHttpError.
 */
package com.sysania.haidai.sample.data.net.client;

import java.net.HttpURLConnection;

public abstract class HttpCallBase<T> {

    private boolean mIsAsync = true;
    /**
     * Starts at 0, so isOK is false until a code is set.
     */
    private int mHttpCode = 0;
    private int mReturnCode = -1;
    private String mErrorString = null;
    private Object mRetObj = null;
    /**
     * In seconds, and used by isTimeout.
     */
    private int mTimeout = 15;
    private boolean mChageServerAfterFail = false;
    private boolean mCallbackInUIThread = false;
    private long mStartRequestTime = 0;
    private long mEndRequestTime = 0;
    private boolean mCanceled = false;
    private boolean mSupportClientCache = false;
    private String mMethodName = null;
    private RequestCallback mRequestCallback = null;

    public abstract T getResult();

    public void onResponse() {

    }

    public void onError() {

    }

    void notifyCacheLoaded() {
        onLoadedCache();

        if (mRequestCallback != null) {
            mRequestCallback.onCacheLoaded();
        }
    }

    public void onLoadedCache() {
    }

    public boolean isAsyncCall() {
        return this.mIsAsync;
    }

    public void setAsyncCall(boolean isAsync) {
        this.mIsAsync = isAsync;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    public void setHttpCode(int httpCode) {
        this.mHttpCode = httpCode;
    }

    public boolean isTimeout() {
        long endRequestTime = mEndRequestTime;
        // The request counts as timed out when a start time is recorded and the elapsed time
        // exceeds mTimeout*1000−1000 ms. Elapsed time is end minus start, or now minus start while
        // the request is unfinished. With mTimeout 15 the limit is 14000 ms.
        return ((mStartRequestTime >= 1) && (endRequestTime >= 1) && (endRequestTime
                - mStartRequestTime > (mTimeout * 1000 - 1000)))
                || ((mStartRequestTime >= 1) && (mEndRequestTime < 1)
                && (System.currentTimeMillis() - mStartRequestTime > (mTimeout * 1000 - 1000)));
    }

    public int getReturnCode() {
        return mReturnCode;
    }

    public void setReturnCode(int mRetCode) {
        this.mReturnCode = mRetCode;
    }

    public boolean isOK() {
        // True for any code from 200 to 299. Example: 204 gives true, while 0 and 302 give false.
        return mHttpCode >= HttpURLConnection.HTTP_OK
                && mHttpCode < HttpURLConnection.HTTP_MULT_CHOICE;
    }

    public boolean hasHttpError() {
        // Compares with exactly 200, so a 204 is both OK and an HTTP error by this test.
        return mHttpCode != HttpURLConnection.HTTP_OK;
    }

    public String getErrorString() {
        return mErrorString;
    }

    public void setErrorString(String errstr) {
        this.mErrorString = errstr;
    }

    public Object getReturnObject() {
        return this.mRetObj;
    }

    public void setReturnObject(Object retobj) {
        this.mRetObj = retobj;
    }

    public void endRequest(boolean isOK) {

        // A set end time makes this run only once per object, so later calls do nothing. A
        // canceled request is also skipped.
        if (mEndRequestTime > 0 || mCanceled) {
            return;
        }

        mEndRequestTime = System.currentTimeMillis();

        if (isOK) {


            if (!mCanceled) {
                // The subclass hook runs before the external callback.
                this.onResponse();
            }

            if (null != mRequestCallback) {
                mRequestCallback.onResponse();
            }
        } else {

            // A failure still carrying 200 is turned into 500, so isOK reads false afterwards.
            if (mHttpCode == HttpURLConnection.HTTP_OK) {
                mHttpCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
            }


            if (!mCanceled) {
                this.onError();
            }

            if (null != mRequestCallback) {
                mRequestCallback.onError();
            }
        }
    }

    public String getMethodName() {
        return mMethodName;
    }

    public void setMethodName(String methodName) {
        mMethodName = methodName;
    }

    /**
     * Only one callback is held, and a new one replaces the old.
     */
    public void setRequestCallback(RequestCallback requestCallback) {
        this.mRequestCallback = requestCallback;
    }

    public interface RequestCallback {
        public void onResponse();

        public void onError();

        public void onCacheLoaded();
    }
}
