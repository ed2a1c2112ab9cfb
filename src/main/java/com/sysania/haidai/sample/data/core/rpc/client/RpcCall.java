/*
 * Sends RPC requests over OkHttp and reports each outcome on a RpcCallBase context. invoke either
 * runs doInvoke on the caller's thread or queues it on a lazily created thread pool. doInvoke
 * builds the URL, headers and body, reads a per-request encrypted cache file, executes the call,
 * unzips the body and flattens the headers, then hands everything to processResponse.
 * processResponse maps HTTP and server status codes onto the context, updates cookies and the
 * cache file, and reports through notifyDone, which unregisters the request and calls endRequest,
 * on the main thread when the caller asked for UI callbacks. Shared static state holds the DES key
 * and its expiry, a cached fixed URL suffix, and the pending requests grouped by context id for
 * cancelAllRequest.
 */
package com.sysania.haidai.sample.data.core.rpc.client;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysania.haidai.sample.data.core.ServerConfig;
import com.sysania.haidai.sample.data.core.rpc.base.IReturnCode;
import com.sysania.haidai.sample.data.core.rpc.build.BuildMode;
import com.sysania.haidai.sample.data.core.rpc.client.cookie.RpcCookieManager;
import com.sysania.haidai.sample.data.core.rpc.common.ConvertUtils;
import com.sysania.haidai.sample.data.core.rpc.common.RpcContextCallback;
import com.sysania.haidai.sample.data.core.rpc.common.ThreadPoolExecutorWithName;
import com.sysania.haidai.sample.data.core.rpc.security.EncryptedFile;
import com.sysania.haidai.sample.data.core.rpc.security.FileData;
import com.sysania.haidai.sample.data.core.rpc.server.HttpRequestConstants;
import com.sysania.haidai.sample.data.core.support.ResponseUtils;
import com.sysania.haidai.sample.data.net.RequestParams;
import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okio.Buffer;

import org.apache.http.conn.ConnectTimeoutException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RpcCall {

    private static final Logger logger = LoggerFactory.getLogger(RpcCall.class);

    /**
     * Prefix of the local cache key built in doInvoke; the request URL itself comes from
     * ServerConfig, not from this constant.
     */
    private static final String BASE_API = "http://api.example/";
    public static final boolean DEFAULT_CONFUSION_MODE = true;

    public static final int DEFAULT_TIMEOUT = 15;

    /**
     * Used twice: as the directory name under the delegate's data dir that holds cache files, and
     * as the lock object guarding the DES key fields below.
     */
    public static final String CLIENT_CACHE_DIR = ".RpcCaches";
    /**
     * Volatile so the double-checked lazy creation in invoke publishes a fully built pool to other
     * threads.
     */
    private static volatile ThreadPoolExecutorWithName gExecutor;
    /**
     * Filled once by the first doInvoke from that call's delegate and reused by every later call,
     * so the version and device type in it do not change for the life of the process.
     */
    private static String urlFixedPartCache = null;

    /**
     * DES key state shared by all calls and read and written only under the CLIENT_CACHE_DIR lock;
     * an expire time of 0 means the key never expires.
     */
    private static byte[] gDesPass = null;
    private static String gDesEncryptKey = null;
    private static long gDesExpireTime = 0;

    private static final String ENCODING_GZIP = "gzip";

    /**
     * Template client; each request clones it so per-request timeouts do not alter this shared
     * instance.
     */
    private static final OkHttpClient gHttpClient = new OkHttpClient();

    /**
     * Returns the current DES key and creates a new one when none is held. Before that it checks
     * the expiry: once the current time passes gDesExpireTime, the key and the server key name are
     * cleared, so this same call generates a fresh key.
     */
    private static byte[] getDesPass() {
        synchronized (CLIENT_CACHE_DIR) {
            if (gDesExpireTime > 0) {
                if (System.currentTimeMillis() > gDesExpireTime) {
                    gDesExpireTime = 0;
                    gDesEncryptKey = null;
                    gDesPass = null;
                }
            }
            if (gDesPass == null) {
                gDesPass = CipherUtil.generateDESKey();
            }
            return gDesPass;
        }
    }

    /**
     * Installs a key and, when encryptKey is non-null, an expiry expireAfterSec seconds from now;
     * for example 600 sets the expiry 600000 ms ahead. A null encryptKey sets expiry 0, so the key
     * is kept until replaced, and passing all nulls makes the next getDesPass generate a new key.
     */
    public static void setDesPass(byte[] pass, String encryptKey, int expireAfterSec) {
        synchronized (CLIENT_CACHE_DIR) {
            gDesPass = pass;
            gDesEncryptKey = encryptKey;

            if (gDesEncryptKey != null) {
                gDesExpireTime = System.currentTimeMillis() + expireAfterSec * 1000;
            } else {
                gDesExpireTime = 0;
                gDesEncryptKey = null;
            }
        }
    }

    private static String getDESEncryptKey() {
        return null;
    }

    /**
     * Posts to the main looper, so the delegate's kick-out handler runs on the UI thread even
     * though responses are processed on a worker or the caller's thread.
     */
    private static void notifyKickOut(final int returnCode) {
        final RpcDelegateCenter delegate = RpcDelegateCenter.singleton();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                delegate.onRpcKickOut(returnCode);
            }
        });
    }

    /**
     * Final step for a request: it releases the block check and drops the request from
     * gRequestMap, which also clears its context callback. endRequest is posted to the main thread
     * only when the call is async and wants UI callbacks; otherwise it runs on the current thread.
     * In debug builds an exception from endRequest propagates; in other builds it is logged and
     * swallowed.
     */
    private static void notifyDone(final RpcCallBase context, boolean result) {
        BlockRequestChecker.notifyDone(context);
        removeRequest(context);
        if (context.callbackInUIThread() && context.isAsyncCall()) {
            final boolean ok = result;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (BuildMode.isDebugMode()) {
                        context.endRequest(ok);
                    } else {
                        try {
                            context.endRequest(ok);
                        } catch (Exception e) {
                            logger.error("notifyDone", e);
                        }
                    }
                }
            });
        } else {
            if (BuildMode.isDebugMode()) {
                context.endRequest(result);
            } else {
                try {
                    context.endRequest(result);
                } catch (Exception e) {
                    logger.error("notifyDone", e);
                }
            }
        }
    }

    /**
     * Returns false when method is empty or context is null, in which case startRequest is never
     * called. A sync call returns doInvoke's result. An async call returns true as soon as the
     * task is queued, so true says nothing about the request's outcome.
     */
    public static boolean invoke(final RequestParams params, final String method, final Method httpMethod, final RpcCallBase context) {
        boolean result = false;
        if (method == null || method.length() < 1){
            logger.error("method empty");
        } else {
            if (context == null) {
                logger.error("context == null");
            } else {
                context.startRequest();
                if (!context.isAsyncCall()) {
                    // 同步调用
                    if (RpcConfigs.isDebug()) {
                        // 检查是否可能发生deadlock
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            logger.error("sync call in main thread will cause deadlock");
                            assert false;
                        }
                    }
                    // Runs on the caller's thread; in debug configs a call from the main thread is
                    // logged before it runs.
                    result = doInvoke(params, method, httpMethod, context);
                } else {
                    // 异步调用
                    if (gExecutor == null) {
                        synchronized (RpcCall.class) {
                            if (gExecutor == null) {
                                // Created once under the class lock, with threads named by the
                                // "rpc" prefix. The queue is bounded at 100 tasks.
                                gExecutor = new ThreadPoolExecutorWithName(1,
                                        5,
                                        90,
                                        TimeUnit.SECONDS,
                                        new LinkedBlockingQueue<Runnable>(100));
                                gExecutor.setNamePrefix("rpc");
                            }
                        }
                    }

                    gExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            doInvoke(params, method, httpMethod, context);
                        }
                    });
                    result = true;
                }
            }
        }

        return result;
    }

    private static String getUserAgent(RpcCallBase context) {
        RpcDelegate delegate = context.getRpcDelegate();
        return delegate.getUserAgent();
    }

    /**
     * Pending requests grouped by context id; guarded by synchronizing on the map itself.
     */
    private static HashMap<String, List<RpcCallBase>> gRequestMap = new HashMap<>();

    /**
     * The context id comes from getRpcContextId(null); a null callback cancels nothing and returns
     * 0.
     */
    public static int cancelAllRequest(RpcContextCallback callback) {
        if (callback == null) {
            return 0;
        } else {
            String key = callback.getRpcContextId(null);
            return cancelAllRequest(key);
        }
    }

    /**
     * Removes the whole list for the key under the lock and returns how many requests were
     * cancelled; a null or unknown key returns 0.
     */
    public static int cancelAllRequest(String key) {
        if (key != null) {
            List<RpcCallBase> requestList;
            synchronized (gRequestMap) {
                requestList = gRequestMap.get(key);
                gRequestMap.remove(key);
                if (requestList == null || requestList.size() < 1) {
                    return 0;
                } else {
                    // Copies the list so the cancel loop runs outside the lock and does not
                    // iterate the stored list while other threads change it.
                    requestList = new LinkedList<>(requestList);
                }
            }

            for (RpcCallBase context : requestList) {
                // Clears the callback before cancelling so the cancelled request no longer reports
                // to its context callback.
                context.setRpcContextCallback(null);
                context.cancel();
            }
            return requestList.size();
        } else {
            return 0;
        }
    }

    /**
     * Requests whose context id is null are not tracked and so cannot be cancelled by key.
     */
    public static void addRequest(RpcCallBase context) {
        String key = context.getContextId();
        if (key != null) {
            synchronized (gRequestMap) {
                List<RpcCallBase> requestList = gRequestMap.get(key);
                if (requestList == null) {
                    requestList = new LinkedList<>();
                    gRequestMap.put(key, requestList);
                }
                requestList.add(context);
            }
        }
    }

    public static void removeRequest(RpcCallBase context) {
        String key = context.getContextId();
        context.setRpcContextCallback(null);    // always reset callback

        // Deletes the key once its list becomes empty, so the map only holds keys with pending
        // requests.
        if (key != null) {
            synchronized (gRequestMap) {
                List<RpcCallBase> requestList = gRequestMap.get(key);
                if (requestList != null && requestList.size() >= 1) {
                    requestList.remove(context);
                    if (requestList.size() < 1) {
                        gRequestMap.remove(key);
                    }
                }
            }
        }
    }

    /**
     * Returns null when the delegate has no data dir or hashing fails. The name is the MD5 of the
     * key's bytes, in the platform default charset, written as unsigned hex by BigInteger; leading
     * zero digits are dropped, so a digest starting with 0x0a gives a name starting with "a".
     */
    private static String getCacheFilePath(RpcDelegate delegate, String key) {
        String cacheFile = null;
        String fnamePrefix = delegate.getDataDir();
        if (fnamePrefix != null) {
            try {
                File cacheDir = new File(fnamePrefix, CLIENT_CACHE_DIR);

                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(key.getBytes());
                File file = new File(cacheDir, new BigInteger(1, md.digest()).toString(16));
                cacheFile = file.getAbsolutePath();
            } catch (Exception e) {
                logger.error("getCacheFilePath", e);
            }
        }

        return cacheFile;
    }

    /**
     * Always returns a CacheInfo. cacheFilePath is set whenever a path can be built, even if no
     * file exists yet, so processResponse can write one later. clientData and the RTag value stay
     * null unless the file holds at least 2 bytes.
     */
    private
    static CacheInfo readCacheInfo(RpcDelegate delegate, String key) {
        CacheInfo ret = new CacheInfo();

        String cacheFilePath = getCacheFilePath(delegate, key);
        if (cacheFilePath != null) {
            ret.cacheFilePath = cacheFilePath;
            FileData fdata = EncryptedFile.read(cacheFilePath);

            byte[] data = fdata != null ? fdata.data : null;
            int len = data != null ? data.length : 0;
            if (len >= 2) {
                ret.clientData = data;
                ret.clientEtag = fdata.getHeaderString("RTag");
            }
        }

        return ret;
    }

    /**
     * Decrypts with the given key, splits the HTTP-style payload, putting its headers into
     * otherHeaders, and parses the rest as JSON. It returns null on any failure, and
     * processResponse treats null as a bad-format reply.
     */
    private static JSONObject desDecrypt(byte[] data, byte[] desKey, Map<String, Object> otherHeaders) {
        JSONObject jsonData = null;
        if (data != null) {
            try {
                byte[] distData = CipherUtil.DESDecrypt(data, desKey);
                if (distData == null) {
                    logger.error("decryptData failed");
                } else {
                    byte[] json = RpcUtils.parseHttpStyleData(distData, otherHeaders);
                    if (json != null) {
                        jsonData = RpcUtils.parseJSONObject(json);
                    }
                }
            } catch (Exception e) {
                logger.error("desDecrypt", e);
            }
        }
        return jsonData;
    }

    /**
     * Feeds the response headers to the cookie manager, then compares its "cookie" value with the
     * delegate's session key. onSessionChanged is posted to the main thread only when the value
     * differs and a previous session existed, so the first session ever set raises no callback.
     */
    private static void processCookie(Map<String, Object> headers,
            final RpcCallBase context)
    {
        String cacheSession = context.getRpcDelegate().getSessionKey();
        RpcCookieManager manager = RpcCookieManager.singleton();
        manager.parseCookieHeader(headers);

        final String newSession = manager.getCookie("cookie");
        if (!RpcUtils.isSameString(newSession,cacheSession)) {
            if (cacheSession != null) {
                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        context.getRpcDelegate().onSessionChanged(newSession);
                    }
                });
            }
        }
    }

    private static boolean shouldLog (RpcCallBase context) {
        return context.isDebugMode();
    }

    /**
     * Maps an HTTP reply onto the context and returns false only for an HTTP error or an
     * unreadable body. Server-level errors still count as done with true. Exceptions thrown here,
     * such as a missing status object, propagate to doInvoke, which reports them as BAD_FORMAT
     * with HTTP 502.
     */
    protected static boolean processResponse(
            RpcCallBase context,
            CacheInfo cacheInfo,
            byte[] desKey,
            int statusCode,
            byte[] buf,
            Map<String, Object> headers)
            throws IOException {
        boolean result = true;

        String fullUrl = context.getDebugUrl();

        // A decrypt-failure status clears the shared DES key first, so the next request generates
        // a new key.
        if (statusCode == HttpRequestConstants.HTTP_CODE_DECRYPT_FAIL) {
            setDesPass(null, null, 0);
        }

        // Any status other than OK, NOT_MODIFIED or DIFF_PATCH ends the request here, with the raw
        // body decoded as UTF-8 as the error string.
        if ((statusCode != HttpRequestConstants.HTTP_CODE_OK)
                && (statusCode != HttpRequestConstants.HTTP_CODE_NOT_MODIFIED)
                && (statusCode != HttpRequestConstants.HTTP_CODE_DIFF_PATCH)) {
            // http error
            context.setHttpCode(statusCode);

            String errMsg = buf == null? null: new String(buf, "UTF-8");
            if (errMsg != null) {
                if (shouldLog(context) && logger.isDebugEnabled()) {
                    logger.debug(fullUrl + " error:" + errMsg);
                }
            }

            context.setErrorString(errMsg);

            notifyDone(context, false);

            return false;
        }

        context.setHttpCode(HttpRequestConstants.HTTP_CODE_OK);
        String newEtag = (String) headers.get("RTag");

        JSONObject jsonData = null;

        // A NOT_MODIFIED reply with cached data gets a synthetic JSON object: an empty status,
        // which reads as OK below, and the cached text as bizobj. NOT_MODIFIED without cached data
        // leaves jsonData null and fails as a bad format.
        if (statusCode != HttpRequestConstants.HTTP_CODE_NOT_MODIFIED) {
            if (desKey != null) {
                jsonData = desDecrypt(buf, desKey, headers);

                Object key = headers.get("k");
                Object keyExpire = headers.get("ke");
                // The server can name a key and its lifetime in seconds through the "k" and "ke"
                // headers; both must be present for the key to be stored.
                if (key != null && keyExpire != null) {
                    setDesPass(desKey, (String) key, Integer.parseInt((String) keyExpire));
                }
            } else if (buf != null) {
                jsonData = RpcUtils.parseJSONObject(buf);
            }
        } else if (cacheInfo.clientData != null) {
            // 未修改，使用缓存的数据
            jsonData = new JSONObject();
            jsonData.put("status", new JSONObject());
            jsonData.put("bizobj", new String(cacheInfo.clientData, "UTF-8"));
        }

        if (jsonData == null) {
            if (shouldLog(context) && logger.isDebugEnabled()) {
                logger.debug(fullUrl + " response null");
            }

            context.setHttpCode(HttpURLConnection.HTTP_BAD_GATEWAY);
            context.setReturnCode(IReturnCode.BAD_FORMAT);
            notifyDone(context, false);
            return false;
        } else {
            // 服务器响应正常
            if (shouldLog(context) && logger.isDebugEnabled()) {
                StringBuilder sb = new StringBuilder();
                sb.append(fullUrl);
                sb.append(" response:");
                sb.append(JSON.toJSONString(jsonData));
                // Log output is capped at 512 characters plus "..." so large payloads do not flood
                // the debug log.
                if (sb.length() > 512) {
                    sb.setLength(512);
                    sb.append("...");
                }

                logger.debug(sb.toString());
            }

            processCookie(headers, context);

            // Any "v" field in the reply is passed to the delegate center's upgrade handler,
            // whatever its value.
            String curVersion = jsonData.getString("v");
            if (curVersion != null) {
                RpcDelegateCenter delegate = RpcDelegateCenter.singleton();
                delegate.onNeedUpgrade(curVersion);
            }

            JSONObject status;
            Integer returnCode;
            status = jsonData.getJSONObject("status");
            returnCode = status.getInteger("code");
            // A missing code is read as OK, which is what makes the synthetic NOT_MODIFIED object
            // above succeed.
            if (returnCode == null) {
                returnCode = IReturnCode.OK;
            }

            context.setReturnCode(returnCode);

            // Server-reported errors clear the content and still finish with true. The two session
            // codes also post a kick-out to the main thread.
            if (returnCode != IReturnCode.OK) {
                String msg = status.getString("msg");

                context.setErrorString(msg);
                context.setReturnContent(null);

                if (returnCode == IReturnCode.SESSION_TIMEOUTED) {
                    notifyKickOut(returnCode);
                } else if (returnCode == IReturnCode.SESSION_CLEARED) {
                    notifyKickOut(returnCode);
                }

                notifyDone(context, true);
            } else {
                String bizobj = null;
                // The reply is written to the cache when the context supports the client cache or
                // the server sent an RTag header.
                boolean isCacheData = context.isSupportClientCache() || newEtag != null;
                // Content is set only for OK and NOT_MODIFIED statuses; a DIFF_PATCH reply
                // finishes without return content.
                if (statusCode == HttpRequestConstants.HTTP_CODE_OK || statusCode == HttpRequestConstants.HTTP_CODE_NOT_MODIFIED) {
                    String bizContent = jsonData.getString("bizobj");
                    PageInfo pageInfo = null;
                    String pageInfoJson = jsonData.getString("page_info");
                    if (!TextUtils.isEmpty(pageInfoJson)) {
                        pageInfo = ResponseUtils.getItem(pageInfoJson, PageInfo.class);
                    }

                    RpcResponse rpcResponse = new RpcResponse(pageInfo, bizContent);

                    context.setReturnContent(rpcResponse);
                    if (isCacheData) {
                        bizobj = bizContent;
                    }
                }

                // The caller is notified before the cache file is written, so the disk write does
                // not delay the callback.
                notifyDone(context, true);

                if (isCacheData && bizobj != null && cacheInfo.cacheFilePath != null) {
                    Map<String, Object> infoHeaders = new HashMap<>();
                    infoHeaders.put("RTag", newEtag);

                    FileData fdata = new FileData();
                    fdata.data = bizobj.getBytes();
                    fdata.headers = infoHeaders;

                    EncryptedFile.write(fdata, cacheInfo.cacheFilePath);
                }

                // Drops the cached bytes once the reply has been handled.
                cacheInfo.clientData = null;
            }
        }

        return result;
    }

    /**
     * The cached bytes are parsed only as a check: the callback is posted only when they parse to
     * a non-null value and the request is not already cancelled or finished.
     */
    private static void notifyCacheLoaded(final RpcCallBase context, CacheInfo cacheInfo) {
        final Object content = JSON.parse(cacheInfo.clientData);
        if (content != null && !context.isCanceledOrFinished()) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread, because the request may be cancelled
                    // between posting and running.
                    if (!context.isCanceled()) {
                        context.notifyCacheLoaded();
                    }
                }
            });
        }
    }

    /**
     * Reads the whole gzip stream in 1024-byte chunks into an okio Buffer. The finally block
     * closes the gzip stream, which also closes the response stream it wraps.
     */
    private static byte[] unzip(InputStream in) throws IOException {
        try {
            in = new GZIPInputStream(in);
            Buffer buffer = new Buffer();
            // read in
            byte[] buf = new byte[1024];
            int length;
            while ((length = in.read(buf)) != -1) {
                buffer.write(buf, 0, length);
            }

            return buffer.readByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * The server base comes from ServerConfig and the method is appended as is, so the method
     * string must carry any path separator it needs.
     */
    private static String getFullUrl(String method) {
        StringBuilder sb = new StringBuilder();
        sb.append(ServerConfig.getOneUrl(null));
        sb.append(method);
        return sb.toString();
    }

    /**
     * Does one request on the current thread and returns true only when processResponse ran
     * without throwing, whatever it reported. The order matters: cache data is loaded and
     * announced before the network call, the user id is stored before sending and checked after,
     * and a request already cancelled or finished before execute returns false without calling
     * notifyDone.
     */
    private static boolean doInvoke(final RequestParams params, String method, Method httpMethod, final RpcCallBase context) {
        boolean result = false;
        BlockRequestChecker.check(context);

        context.setMethodName(method);

        final StringBuilder url = new StringBuilder();
        url.append(getFullUrl(method));

        int certVersion = ServerConfig.getCertVersion();

        byte[] desPass = null;
        String encryptKey = null;
        boolean isEncrypt = false;
        if (isEncrypt) {
            ServerConfig.getCertData();
            desPass = getDesPass();
            encryptKey = getDESEncryptKey();
        }

        RpcDelegate delegate = context.getRpcDelegate();
        if (urlFixedPartCache == null) {
            StringBuilder sb = new StringBuilder();
            sb.append('?').append("v").append('=').append(RpcUtils.encodeUrl(delegate.getVersionStr()));
            sb.append('&').append("t").append('=').append(delegate.getDeviceType());

            urlFixedPartCache = sb.toString();
        }

        url.append(urlFixedPartCache);

        String uid = delegate.getUid();
        String uuid = delegate.getUUID();
        // Network type is always sent; "u" is added only for a non-empty uid and "di" only for a
        // non-null UUID.
        url.append('&').append("n").append('=').append(delegate.getNetworkType());
        if (uid != null && uid.length() > 0) {
            url.append('&').append("u").append('=').append(RpcUtils.encodeUrl(uid));
        }
        if (uuid != null) {
            url.append('&').append("di").append('=').append(RpcUtils.encodeUrl(uuid));
        }

        boolean confusionMode = context.isConfusionMode();

        if (confusionMode) {
            url.append('&').append("m").append('=').append(1);
        }

        // The delegate's session key is set as the "s" cookie before every request, so the header
        // built below carries the current session.
        final String oldSessionKey = delegate.getSessionKey();
        RpcCookieManager manager = RpcCookieManager.singleton();
        manager.setCookie("s", oldSessionKey, 0, false);

        if (isEncrypt) {
            if (encryptKey == null) {
                url.append('&').append("c").append('=').append(certVersion);
            } else {
                url.append('&').append("k").append('=').append(encryptKey);
            }
        }

        int timeout = context.getTimeout();

        // The cache key combines BASE_API, the method name, params.toString() and the uid, each
        // followed by "/". For method user/info, params printing as a=1 and uid 42, the key is
        // BASE_API followed by user/info/a=1/42/. The uid part is what keeps one user's cached
        // reply from serving another.
        StringBuilder cacheKey = new StringBuilder();
        cacheKey.append(BASE_API);
        if (context != null) {
            cacheKey.append(context.getMethodName());
            cacheKey.append("/");
        }
        cacheKey.append(params);
        cacheKey.append("/");

        if (uid != null) {
            cacheKey.append(uid);
            cacheKey.append("/");
        }

        // The cache is read before sending: its RTag goes out as a request header, and contexts
        // that support the client cache get their cached content announced early.
        final CacheInfo cacheInfo = readCacheInfo(delegate, cacheKey.toString());
        if (cacheInfo != null) {
            if (context != null && context.isSupportClientCache()
                    && cacheInfo.clientData != null && cacheInfo.clientData.length > 1) {
                notifyCacheLoaded(context, cacheInfo);
            }
        }

        HashMap<String, byte[]> dataToUpload = context.getUploadData();
        HashMap<String, File> fileToUpload = context.getUploadFile();

        try {
            Response httpResp;
            Request.Builder httpReqBuilder = new Request.Builder();
            String userAgent = getUserAgent(context);

            httpReqBuilder.header("user-agent", userAgent);

            String acceptLanguage = delegate.getAcceptLanguage();
            if (acceptLanguage != null) {
                httpReqBuilder.header("Accept-Language", acceptLanguage);
            }

            String cacheEtag = cacheInfo.clientEtag;
            if (cacheEtag != null) {
                httpReqBuilder.header("RTag", cacheEtag);
            }

            // Because this header is set here, OkHttp does not decompress the body itself; the
            // Content-Encoding check below does it through unzip.
            httpReqBuilder.header("Accept-Encoding", ENCODING_GZIP);

            StringBuilder signHdrV2Left = new StringBuilder();
            signHdrV2Left.append(userAgent);

            StringBuilder signHdrV2Right = new StringBuilder();

            String cookieToSend = manager.getCookieHeaderString();
            if (cookieToSend != null && cookieToSend.length() > 0) {
                if (!isEncrypt) {
                    httpReqBuilder.header("Cookie", cookieToSend);
                    signHdrV2Left.append(cookieToSend);
                } else {
                    signHdrV2Right.append("Cookie:").append(cookieToSend).append("\n");
                }
            }

            MultipartBuilder multipartBuilder = null;
            RequestBody httpBody = null;
            if (dataToUpload != null || fileToUpload != null) {

                multipartBuilder = new MultipartBuilder();
                multipartBuilder.type(MultipartBuilder.FORM);
            }

            String contentType = isEncrypt ? "e/bzip" : "t/jzip";
            // With uploads the request becomes a multipart form holding a user_id part and the
            // upload parts only; params are neither posted nor added to the URL.
            if (dataToUpload != null || fileToUpload != null) {
                multipartBuilder.addPart(
                        Headers.of("Content-Disposition", "form-data; name= \"user_id\""),
                        RequestBody.create(MediaType.parse(contentType), delegate.getUid()) );
            } else {
                if (httpMethod == Method.POST) {
                    contentType = isEncrypt ? "e/bzip" : "t/jzip";
                    httpBody = params.getPostRequestBody();
                    httpReqBuilder.header("Content-Type", contentType);
                } else if (httpMethod == Method.GET) {
                    // Uses '&' because the fixed part already opened the query string with '?'.
                    String urlParams = params.toString();
                    if (!TextUtils.isEmpty(urlParams)) {
                        url.append("&" + urlParams);
                    }
                }
            }

            /**
             * 缓存信息、调试用完整Url、用户Id
             */

            if (context != null) {
                context.setCacheInfo(cacheInfo);

                if (context.isDebugMode()) {
                    context.setDebugUrl(url.toString());//就是完整的Url地址
                }
                // Records the uid at send time, which is compared after the response to detect a
                // user switch.
                context.setUserId(uid);
            }

            // Added after the standard headers; header() replaces earlier values, so these can
            // override user-agent, Accept-Language and others.
            HashMap<String, String> extraHttpHeader = context.getRequestHeaders();
            if (extraHttpHeader != null) {
                Iterator headerIt = extraHttpHeader.entrySet().iterator();
                while (headerIt.hasNext()) {
                    Map.Entry header = (Map.Entry) headerIt.next();
                    String headerKey = (String) header.getKey();
                    String headerValue = (String) header.getValue();
                    httpReqBuilder.header(headerKey, headerValue);
                }
            }

            if (dataToUpload != null) {
                Iterator it = dataToUpload.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry data = (Map.Entry) it.next();
                    String key = (String) data.getKey();
                    String formData = "form-data; name=\"" + key + "\"; filename=\"update.jpeg\"";
                    byte[] fileData = (byte[]) data.getValue();

                    logger.debug("uploadData formData: " + formData + " data size: " + fileData.length);
                    multipartBuilder.addPart(
                            Headers.of("Content-Disposition", formData),
                            RequestBody.create(MediaType.parse("application/octet-stream"), fileData));

                    // Each upload adds 60 seconds to all three timeouts; a context timeout of 15
                    // with one data part and one file part gives 135 seconds.
                    timeout += 60;
                }
            }
            if (fileToUpload != null) {
                Iterator it = fileToUpload.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, File> data = (Map.Entry<String, File>) it.next();
                    String key = data.getKey();
                    File file = data.getValue();
                    if (file != null) {
                        String absolutePath = file.getAbsolutePath();
                        // The form filename is the part of the absolute path after the last '/'.
                        String filename = file.getAbsolutePath().substring(absolutePath.lastIndexOf("/") + 1);
                        String formData = "form-data; name=\"" + key + "\"; filename=\"" + filename + "\"";

                        logger.debug("uploadFile formData: " + formData);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        multipartBuilder.addPart(Headers.of("Content-Disposition", formData), requestBody);
                    }

                    timeout += 60;
                }
            }

            // A clone gets the timeouts so they do not leak into other requests sharing
            // gHttpClient.
            OkHttpClient httpClient = gHttpClient.clone();
            httpClient.setReadTimeout(timeout, TimeUnit.SECONDS);
            httpClient.setWriteTimeout(timeout, TimeUnit.SECONDS);
            httpClient.setConnectTimeout(timeout, TimeUnit.SECONDS);

            if (multipartBuilder != null) {
                httpReqBuilder.post(multipartBuilder.build());
            } else {
                if (httpBody != null) {
                    httpReqBuilder.post(httpBody);
                }
            }

            httpReqBuilder.url(url.toString());
            Request httpReq = httpReqBuilder.build();
            Call httpCall = httpClient.newCall(httpReq);

            // A request cancelled or finished before this point stops here without executing;
            // otherwise the call is stored on the context before execute.
            if (context != null) {
                if (context.isCanceledOrFinished()) {
                    return false;
                }
                context._setHttpRequestObj(httpCall);
            }

            httpResp = httpCall.execute();
            if (httpResp == null) {
                // http error
                if (context != null) {
                    context.setReturnCode(IReturnCode.UNKOWN);
                    notifyDone(context, result);
                }
                return false;
            }

            // If the logged-in user changed while the request was in flight, the body is closed
            // unread and the request ends as USER_CHANGED.
            String uidAtSendTime = context.getUserId();
            if (uidAtSendTime != null && !ConvertUtils.isSameString(uidAtSendTime, delegate.getUid())) {
                httpResp.body().close();
                context.setReturnCode(IReturnCode.USER_CHANGED);
                context.setErrorString("user changed");
                notifyDone(context, result);
                return false;
            }

            try {
                Map<String, Object> headers = new HashMap<>();
                byte[] userData = null;

                ResponseBody responseBody = httpResp.body();
                if (responseBody != null) {
                    String contentEncoded = httpResp.header("Content-Encoding", null);
                    // Decompresses only when the server labels the body gzip; any other body is
                    // read as is.
                    if (ENCODING_GZIP.equals(contentEncoded)) {
                        userData = unzip(responseBody.byteStream());
                    } else {
                        userData = responseBody.bytes();
                    }
                }

                int statusCode = httpResp.code();

                convertHttpHeaders(httpResp, headers);
                processResponse(
                        context,
                        cacheInfo,
                        desPass,
                        statusCode,
                        userData,
                        headers);
                result = true;

            } catch (Exception e) {
                logger.error("processResponse " + url.toString(), e);
                context.setReturnCode(IReturnCode.BAD_FORMAT);
                context.setHttpCode(HttpURLConnection.HTTP_BAD_GATEWAY);
                context.setErrorString(e.toString());
                notifyDone(context, false);
            }
        } catch (ConnectTimeoutException cte) {
            logger.error("ConnectTimeoutException " + url.toString(), cte);
            if (context != null) {
                context.setReturnCode(IReturnCode.NETWORK_TIMEOUT);
                notifyDone(context, false);
            }
        } catch (SocketTimeoutException ste) {
            logger.error("SocketTimeoutException " + url.toString(), ste);
            if (context != null) {
                context.setReturnCode(IReturnCode.NETWORK_TIMEOUT);
                notifyDone(context, false);
            }
        } catch (Exception se) {
            logger.error("Exception " + url.toString(), se);
            if (context != null) {
                context.setReturnCode(IReturnCode.UNKOWN);
                context.setErrorString(se.toString());
                notifyDone(context, false);
            }
        }
        return result;
    }

    /**
     * Collapses headers into a case-sensitive map: a name seen once maps to its String value, and
     * a repeated name such as two Set-Cookie lines becomes a List of all its values in order.
     */
    private static void convertHttpHeaders(Response httpResp, Map<String, Object> headers) {
        Headers respHeaders = httpResp.headers();
        if (respHeaders != null) {
            int count = respHeaders.size();
            for (int i = 0; i < count; i++) {
                String name = respHeaders.name(i);
                String value = respHeaders.value(i);

                Object item = headers.get(name);
                if (item != null) {
                    List<String> values;
                    if (item instanceof List) {
                        values = (List<String>) item;
                        values.add(value);
                    } else {
                        values = new LinkedList<>();
                        values.add((String) item);
                        values.add(value);
                        headers.put(name, values);
                    }
                } else {
                    headers.put(name, value);
                }
            }
        }
    }

    /**
     * Reports a failure detected outside doInvoke: it always sets NETWORK_TIMEOUT, keeps the given
     * status code and message, and finishes the request with false.
     */
    public static void onNetworkError(final RpcCallBase context, String errorStr, int statusCode) {
        if (shouldLog(context) && logger.isDebugEnabled()) {
            logger.debug(context.getDebugUrl() + " request error=" + errorStr);
        }

        context.setReturnCode(IReturnCode.NETWORK_TIMEOUT);
        context.setHttpCode(statusCode);
        context.setErrorString(errorStr);
        notifyDone(context, false);
    }

}
