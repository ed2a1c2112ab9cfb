/*
 * Holds the state and lifecycle of one RPC request, whose typed result subclasses return through
 * getResult. The sending code fills in the HTTP status, return code, error text and RpcResponse,
 * and records timing: startRequest stamps the start and _setHttpRequestObj keeps the in-flight
 * okhttp Call. Whichever of endRequest or cancel runs first stamps the end time, and any later
 * call only drops references. On success endRequest first offers the request to the RpcDelegate,
 * which defaults to RpcDelegateCenter, and only then runs the subclass hook and the
 * RequestCallback. BlockRequestChecker reads the block and group fields, and mContextCallback
 * links the request to its RpcCall queue.
 */
package com.sysania.haidai.sample.data.core.rpc.client;

import com.sysania.haidai.sample.data.core.rpc.base.IReturnCode;
import com.sysania.haidai.sample.data.core.rpc.common.RpcContextCallback;
import com.sysania.haidai.sample.data.core.rpc.server.HttpRequestConstants;
import com.squareup.okhttp.Call;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RpcCallBase<T> {

    private static final Logger logger = LoggerFactory.getLogger(RpcCallBase.class);

    private boolean mIsAsync = true; // 同步还是异步
    private boolean mConfusionMode = true;
    private String mUid = null;
    /**
     * Stays 0 until the sender sets it; isOK and hasHttpError compare it with
     * HttpRequestConstants.HTTP_CODE_OK.
     */
    private int mHttpCode = 0;
    private int mReturnCode = -1;
    private String mErrorString = null;
    private RpcResponse mRetContent = null;
    private boolean mChageServerAfterFail = false;

    private HashMap<String, byte[]> mUploadData = null; // 上传的数据
    private HashMap<String, File> mUploadFile = null; // 上传的文件

    private HashMap<String, String> mCustomHeaders = null; // 自定义请求头

    private RequestCallback mRequestCallback = null;
    /**
     * Timeout in seconds; isTimeout multiplies it by 1000.
     */
    private int mTimeout = RpcCall.DEFAULT_TIMEOUT;
    /**
     * Read once when the request is created, so a later RpcConfigs.setDebug does not change
     * requests that already exist.
     */
    private boolean mDebugMode = RpcConfigs.isDebug();

    private boolean mCallbackInUIThread = false;

    /**
     * Millisecond timestamps where 0 means not yet set. isTimeout ignores a request with no start
     * time, and a nonzero end time marks the request finished.
     */
    private long mStartRequestTime = 0;
    private long mEndRequestTime = 0;
    private boolean mCanceled = false;
    /**
     * The in-flight call, kept only so cancel can abort it and dropped once the request ends.
     */
    private Call mHttpRequestObj = null;
    /**
     * Non-null while the request is registered with RpcCall. cancel uses it to remove the request,
     * and getContextId uses it to look up the request's id.
     */
    private RpcContextCallback mContextCallback = null;
    private boolean mSupportClientCache = false; //是否支持客户端缓存

    private String mMethodName = null; //请求的方法

    private ClientInterface mArgObj = null;
    private CacheInfo mCacheInfo = null;

    private String mDebugUrl = null;

    private RpcDelegate mDelegate = null;

    /**
     * Read by BlockRequestChecker: a blocking request makes requests of other groups wait until
     * its group's notifyDone calls bring the count to zero.
     */
    private boolean mBlockOtherRequest = false;
    private String mRequestGroup = null;

    /**
     * 请求正常结束时回调
     */
    public void onResponse() {

    }

    public void onError() {

    }

    /**
     * 加载缓存结束后回调
     */
    void notifyCacheLoaded() {
        // The subclass hook runs before the external callback.
        onLoadedCache();
        if (mRequestCallback != null) {
            mRequestCallback.onCacheLoaded();
        }
    }

    /**
     * 加载缓存结束后回调
     */
    public void onLoadedCache() {
    }

    /**
     * 是否为异步访问
     *
     * @return
     */
    public boolean isAsyncCall() {
        return mIsAsync;
    }

    /**
     * 设置是否为异步访问
     *
     * @param isAsync
     */
    public void setAsyncCall(boolean isAsync) {
        mIsAsync = isAsync;
    }

    /**
     * 是否为混淆的请求
     */
    public boolean isConfusionMode() {
        return mConfusionMode;
    }

    /**
     * 设置是否需要混淆
     *
     * @param isConfusionMode
     */
    public void setConfusionMode(boolean isConfusionMode) {
        this.mConfusionMode = isConfusionMode;
    }

    /**
     * 获得请求的http状态码
     *
     * @return 200表示请求成功，否则是错误代码
     */
    public int getHttpCode() {
        return mHttpCode;
    }

    /**
     * 设置请求的http状态码
     *
     * @param code
     */
    public void setHttpCode(int code) {
        mHttpCode = code;
    }

    /**
     * 获得要访问服务器的用户标识码
     *
     * @return
     */
    public String getUserId() {
        return mUid;
    }

    /**
     * 设置要访问服务器的用户标识码
     *
     * @param uid
     */
    public void setUserId(String uid) {
        mUid = uid;
    }

    /**
     * 请求是否超时
     *
     * @return
     */
    public boolean isTimeout() {
        // Without a start stamp the request never counts as timed out. While it is still running,
        // the current time is used as the end.
        if (mStartRequestTime >= 1) {
            long endTime = mEndRequestTime;
            if (endTime < 1) {
                endTime = System.currentTimeMillis();
            }

            // The limit is one second short of the timeout. With 15 seconds, a request times out
            // after more than 14000 ms; with a timeout of 1 the limit is 0, so any elapsed time
            // counts.
            if ((endTime - mStartRequestTime) > (mTimeout * 1000 - 1000)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获得服务器的返回值
     *
     * @return 0表示没有错误，其他的是服务器返回的错误代码
     */
    public int getReturnCode() {
        return mReturnCode;
    }

    /**
     * 设置服务器的返回代码
     *
     * @param code
     */
    public void setReturnCode(int code) {
        mReturnCode = code;
    }

    /**
     * 请求是否正常
     *
     * @return
     */
    public boolean isOK() {
        // Both the HTTP status and the server return code must be OK, so an OK status with an
        // error return code still fails.
        return (mHttpCode == HttpRequestConstants.HTTP_CODE_OK) && (mReturnCode == IReturnCode.OK);
    }

    /**
     * 是否有Http错误
     *
     * @return
     */
    public boolean hasHttpError() {
        return (mHttpCode != HttpRequestConstants.HTTP_CODE_OK);
    }

    /**
     * 获得请求错误的描述字符串
     *
     * @return
     */
    public String getErrorString() {
        return mErrorString;
    }

    /**
     * 设置请求错误的描述字符串
     *
     * @param errorString
     */
    public void setErrorString(String errorString) {
        mErrorString = errorString;
    }

    /**
     * 获得从服务器返回的结果
     *
     * @return
     */
    public RpcResponse getReturnContent() {
        return mRetContent;
    }

    /**
     * 设置服务器返回的内容
     *
     * @param content
     */
    public void setReturnContent(RpcResponse content) {
        mRetContent = content;
    }

    /**
     * 请求失败后是否切换服务器重试
     */
    public boolean isChangeServerAfterFail() {
        return mChageServerAfterFail;
    }

    /**
     * 设置失败后是否切换服务器重试
     */
    public void setChangeServerAfterFail(boolean chageServerAfterFail) {
        this.mChageServerAfterFail = chageServerAfterFail;
    }

    /**
     * 获得上传的数据
     *
     * @return
     */
    public HashMap<String, byte[]> getUploadData() {
        return mUploadData;
    }

    /**
     * 获得上传的文件
     *
     * @return
     */
    public HashMap<String, File> getUploadFile() {
        return mUploadFile;
    }

    /**
     * 获得请求自定义头部
     *
     * @return
     */
    public HashMap<String, String> getRequestHeaders() {
        return mCustomHeaders;
    }

    /**
     * 设置请求头
     */
    public void setRequestHeader(String name, String value) {
        // Null names or values are ignored. The map is created on the first header, so
        // getRequestHeaders returns null until then, and a repeated name replaces the earlier
        // value.
        if (name != null && value != null) {
            if (mCustomHeaders == null) {
                mCustomHeaders = new HashMap<String, String>();
            }
            mCustomHeaders.put(name, value);
        }
    }

    /**
     * 添加上传数据
     *
     * @param key
     * @param value
     */
    public void addUploadData(String key, byte[] value) {
        // Created lazily like the headers: getUploadData stays null until the first valid entry,
        // and a repeated key overwrites the earlier value.
        if (key != null && value != null) {
            if (mUploadData == null) {
                mUploadData = new HashMap<String, byte[]>();
            }
            mUploadData.put(key, value);
        }
    }

    /**
     * 添加上传文件
     *
     * @param key
     * @param value
     */
    public void addUploadData(String key, File value) {
        // Files go into their own map, so the same key can appear once as bytes and once as a
        // file.
        if (key != null && value != null) {
            if (mUploadFile == null) {
                mUploadFile = new HashMap<String, File>();
            }
            mUploadFile.put(key, value);
        }
    }

    /**
     * 获得请求的超时时间
     *
     * @return
     */
    public int getTimeout() {
        return mTimeout;
    }

    /**
     * 设置请求的超时时间，默认15秒
     *
     * @param timeout
     */
    public void setTimeout(int timeout) {
        // Seconds, with no validation. A value of 1 makes isTimeout true once any time has passed,
        // and 0 or less makes it true right after startRequest.
        this.mTimeout = timeout;
    }

    /**
     * 是否在调试模式下
     *
     * @return
     */
    public boolean isDebugMode() {
        return mDebugMode;
    }

    // /////////////////////////////////////////////////////////////////////////////////
    // 与客户端交互
    //
    /**
     * 是否在UI线程中回调
     *
     * @return
     */
    public boolean callbackInUIThread() {
        return mCallbackInUIThread;
    }

    /**
     * 设置后台返回的线程是否为UI线程
     *
     * @param isInUIThread
     */
    public void setCallbackInUIThread(boolean isInUIThread) {
        mCallbackInUIThread = isInUIThread;
    }

    /**
     * 开始请求，用于记录开始请求的时间
     */
    public void startRequest() {
        mStartRequestTime = System.currentTimeMillis();
    }

    /**
     * 从Http请求队列中删除当前请求
     */
    public void cancel() {

        // Removal from the RpcCall queue happens first, so even a finished request is dequeued.
        // Clearing the callback stops a second cancel from removing it again.
        if (mContextCallback != null) {
            RpcCall.removeRequest(this);
            mContextCallback = null;
        }

        /* 已经结束，无需删除 */
        if (mEndRequestTime > 0 || mCanceled) {
            mHttpRequestObj = null;
            return;
        }

        // Stamping the end time here makes a later endRequest return early, so neither onResponse
        // nor onError runs for a canceled request.
        mCanceled = true;
        mEndRequestTime = System.currentTimeMillis();
        try {
            if (mHttpRequestObj != null) {
                // Aborting the okhttp call may throw; the exception is logged and the request
                // stays marked as canceled.
                mHttpRequestObj.cancel();
                mHttpRequestObj = null;
            }
        }
        catch (Exception e) {
            logger.error("cancel", e);
        }

    }

    /**
     * 释放不需要的数据
     */
    public void freeUnuseData() {
        // Only the byte payloads are cleared; file entries and headers are kept.
        if (mUploadData != null) {
            mUploadData.clear();
        }
    }

    /**
     * 判断当前请求是否已经被取消了
     *
     * @return
     */
    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * 当前请求是否已经被取消或已经结束
     *
     * @return
     */
    public boolean isCanceledOrFinished() {
        // True once cancel or endRequest has stamped the end time.
        return mCanceled || mEndRequestTime > 0;
    }

    /**
     * 设置请求对象
     *
     * @param call
     */
    protected void _setHttpRequestObj(Call call) {
        mHttpRequestObj = call;
    }

    /**
     * 一个http请求已经结束回调
     *
     * @param isOK true表示请求成功返回了。false表示请求没有成功返回
     */
    public void endRequest(boolean isOK) {
        // A request that has already ended or been canceled gets no second round of callbacks;
        // only its references are dropped.
        if (mEndRequestTime > 0 || mCanceled) {
            mHttpRequestObj = null;
            mContextCallback = null;
            return;
        }

        // The end time is set before any callback runs, so a cancel or endRequest made from inside
        // a callback does nothing.
        mEndRequestTime = System.currentTimeMillis();
        mHttpRequestObj = null;
        mContextCallback = null;

        if (isOK) {
            // When the delegate returns true it has handled the response, and neither onResponse
            // nor the RequestCallback runs. RpcDelegateCenter returns false when no app delegate
            // is set.
            if (!getRpcDelegate().onProcessResponse(this)) {
                if (!mCanceled) {
                    onResponse();
                }
                if (mRequestCallback != null) {
                    mRequestCallback.onResponse();
                }
            }
        }
        else {
            // A failure reported while the status still reads OK becomes HTTP 500, so hasHttpError
            // and isOK both show the failure.
            if (mHttpCode == HttpRequestConstants.HTTP_CODE_OK) {
                mHttpCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
            }
            if (!mCanceled) {
                onError();
            }
            if (mRequestCallback != null) {
                mRequestCallback.onError();
            }
        }
    }

    /**
     * 设置上下文回调，当请求在RpcCall里面队列的时候，需要通过此回调来删除请求。
     * 用户不要手工调用
     *
     * @param callback
     */
    public void setRpcContextCallback(RpcContextCallback callback) {
        mContextCallback = callback;
    }


    /**
     * 获得上下文ID，只有在callback被设置的时候才有用
     *
     * @return
     */
    public String getContextId() {
        // Null unless the request is currently registered through setRpcContextCallback.
        return mContextCallback == null ? null : mContextCallback.getRpcContextId(this);
    }

    public boolean isSupportClientCache() {
        return mSupportClientCache;
    }

    public void setSupportClientCache(boolean isSupport) {
        mSupportClientCache = isSupport;
    }


    /**
     * 获得接口方法名
     *
     * @return
     */
    public String getMethodName() {
        return mMethodName;
    }

    /**
     * 设置接口方法名
     *
     * @param methodName
     */
    public void setMethodName(String methodName) {
        mMethodName = methodName;
    }

    /**
     * 设置回调接口
     *
     * @param callback
     */
    public void setRequestCallback(RequestCallback callback) {
        mRequestCallback = callback;
    }

    /**
     * 获得参数的对象
     *
     * @return
     */
    public ClientInterface getCallArgObj() {
        return mArgObj;
    }

    /**
     * 设置参数关联的对象
     *
     * @param argObj
     */
    public void setCallArgObj(ClientInterface argObj) {
        mArgObj = argObj;
    }

    /**
     * 获得缓存信息
     *
     * @return
     */
    public CacheInfo getCacheInfo() {
        return mCacheInfo;
    }

    /**
     * 设置缓存信息
     *
     * @param cacheInfo
     */
    public void setCacheInfo(CacheInfo cacheInfo) {
        mCacheInfo = cacheInfo;
    }

    /**
     * 获得调试url
     *
     * @return
     */
    public String getDebugUrl() {
        return mDebugUrl;
    }

    /**
     * 设置调试url
     *
     * @param debugUrl
     */
    public void setDebugUrl(String debugUrl) {
        mDebugUrl = debugUrl;
    }

    /**
     * 获得委托对象，默认使用本地委托
     *
     * @return
     */
    public RpcDelegate getRpcDelegate() {
        // Every request without its own delegate shares the process-wide RpcDelegateCenter.
        return mDelegate != null ? mDelegate : RpcDelegateCenter.singleton();
    }

    /**
     * 设置委托对象
     *
     * @param delegate
     */
    public void setRpcDelegate(RpcDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * 获得返回对象
     *
     * @return
     */
    public abstract T getResult();

    /**
     * 请求回调
     *
     */
    public interface RequestCallback {

        /**
         * 请求正常时被回调
         */
        public void onResponse();
        /**
         * 请求发生了错误时被回调
         */
        public void onError();
        /**
         * 加载缓存结束后回调
         */
        public void onCacheLoaded();
    }

    /**
     * Must be set before BlockRequestChecker.check runs, because check reads it to decide whether
     * this request holds the block or waits.
     */
    public void setBlockOtherRequest(boolean block) {
        mBlockOtherRequest = block;
    }

    public boolean blockOtherRequest() {
        return mBlockOtherRequest;
    }

    /**
     * Requests that share one group string run together under a single block; check assigns a
     * unique group when none is set.
     */
    public void setRequestGroup(String group) {
        mRequestGroup = group;
    }

    public String getRequestGroup() {
        return mRequestGroup;
    }

    /**
     * False when either side is null, so two requests without a group never match.
     */
    public boolean isSameRequestGroup(String group) {
        return group != null && mRequestGroup != null && mRequestGroup.equals(group);
    }
}
