/*
 * Keeps a static registry of base URLs, keyed first by server type ("production", "dev", "test")
 * and then by category, with "_dc" as the default category. getUrlPrefix resolves a URL in this
 * order: a per-class override, then the active server type's list for the category, then "_dc",
 * with "production" used when the server type is unknown. Within a list, the entry chosen moves
 * forward as callers report failures through addTryCount. The static initializer seeds the
 * defaults. RSA public keys and their versions per server type are built lazily on the first call
 * that needs them.
 */
package com.sysania.haidai.sample.data.core;

import android.util.Base64;

import com.sysania.haidai.sample.data.core.rpc.build.BuildMode;
import com.sysania.haidai.sample.data.core.rpc.client.RpcCall;
import com.sysania.haidai.sample.data.core.rpc.client.RpcConfigs;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ServerConfig {

    /**
     * The outer key is the server type and the inner key is the category; each value is the URL
     * list after setUrls has normalised it.
     */
    private final static HashMap<String, HashMap<String, String[]>> gServerUrlMap = new HashMap<>();

    // 针对返回实际地址的尝试次数。
    private final static HashMap<String, Integer> gUrlTryCount = new HashMap<>();

    static {
        // Runs when the class is first used, so the "production" "_dc" entry exists before any
        // lookup falls back to it.
        loadDefaultConfig();
    }

    /**
     * Returns null when the active server type has no entry; otherwise it returns the live inner
     * map, so edits to it change later lookups.
     */
    public static HashMap<String, String[]> getCategoryUrlMap() {
        return gServerUrlMap.get(gServerTypeKey);
    }

    public static HashMap<String, String[]> getCategoryUrlMap(String serverTypeKey) {
        return gServerUrlMap.get(serverTypeKey);
    }

    public static final String CATEGORY_LOG = "Log";
    public static final String CATEGORY_IM = "IM";
    public static final String CATEGORY_LONG = "Long";
    public static final String CATEGORY_RPCPROXY = "RpcProxy";

    // 特殊模块值，存放其调用地址。
    private final static HashMap<String, String> gSpecialMap = new HashMap<String, String>();

    /**
     * Starts as "production"; setServerTypeKey changes it only in debug or test mode.
     */
    private static String gServerTypeKey = "production";

    /**
     * In any other mode the call does nothing. The RpcCall.setDesPass call runs only when the
     * switch actually happens.
     */
    public static void setServerTypeKey(String key) {
        if (BuildMode.isDebugMode() || BuildMode.isTestMode()) {
            RpcCall.setDesPass(null, null, 0);
            gServerTypeKey = key;
        }
    }

    public static String getServerTypeKey() {
        return gServerTypeKey;
    }

	/**
	 * Live key set; "dev" and "test" appear only if loadDefaultConfig ran in debug or test mode.
	 */
	public static Set<String> getAllServerTypeKey() {
		return gServerUrlMap.keySet();
	}

    public static HashMap<String, Integer> getUrlTryCount(
           ) {
        return gUrlTryCount;
    }

    public static HashMap<String, String> getSpecialMap(
          ) {
        return gSpecialMap;
    }

    public static String getUrlPrefix(String category, String className) {
        return getUrlPrefix(category, className, gServerTypeKey);
    }

    /**
     * Example: category "IM" with no list under the active type resolves through the "_dc" list.
     * If that list is also empty, a loopback placeholder URL is returned.
     */
    public static String getUrlPrefix(String category, String className, String serverTypeKey) {
        String result = null;
        if (className != null) {
            result = gSpecialMap.get(className);
        }
        if (result == null) {
            if (category == null) {
                category = "_dc";
            }
            // An unknown server type uses the "production" map, which loadDefaultConfig always
            // seeds.
            HashMap<String, String[]> categoryUrlMap = gServerUrlMap.get(serverTypeKey);
            if (categoryUrlMap == null) {
                categoryUrlMap = gServerUrlMap.get("production");
            }
            String[] list = categoryUrlMap.get(category);
            if ((list == null) || (list.length < 1)) {
                if (category != "_dc") {
                    category = "_dc";
                    list = categoryUrlMap.get(category);
                }
                if ((list == null) || (list.length < 1)) {
                    result = "http://127.0.0.1/";
                }
            }
            if (result == null) {
                // 每失败三次换用下一个地址。
                Integer tryCount = gUrlTryCount.get(category);
                // Example: a try count of 7 gives seq 2. With a two-entry list that index is out
                // of range, so seq wraps to 0 and the counter is reset, restarting the rotation.
                int seq = (tryCount == null ? 0 : tryCount) / 3;
                if ((seq >= list.length) || (seq < 0)) {
                    seq = 0;
                    gUrlTryCount.put(category, seq);
                }
                result = list[seq];
            }
        }
        return result;
    }

    /**
     * Stores the list under "_dc" for the active server type.
     */
    public static boolean setDefaultUrls(String[] list) {
        return setUrls("_dc", list);
    }

    /**
     * Keeps going past failed entries. It returns false if any entry was rejected, and true for an
     * empty map.
     */
    public static boolean setUrls(HashMap<String, String[]> map) {
        if (map == null) {
            return false;
        }
        boolean result = true;
        for (String key : map.keySet()) {
            if (!setUrls(key, map.get(key))) {
                result = false;
            }
        }
        return result;
    }

    public static boolean setUrls(String category, String[] list) {
        return setUrls(category, list, gServerTypeKey);
    }

    public static boolean setUrls(String category, String[] list, String serverTypeKey) {
        if ((list == null) || (list.length < 1)) {
            return false;
        }
        if (category == null) {
            category = "_dc";
        }
        int count = list.length;
        String[] tempList = new String[count];
        for (int i = 0; i < count; i += 1) {
            String temp = list[i];
            if (temp.indexOf('?') < 0) {
                if (!temp.endsWith("/")) {
                    temp += '/';
                }
            }
            tempList[i] = temp;
        }
        HashMap<String, String[]> categoryUrlMap = gServerUrlMap.get(serverTypeKey);
        if (categoryUrlMap == null) {
            categoryUrlMap = new HashMap<String, String[]>();
            gServerUrlMap.put(serverTypeKey, categoryUrlMap);
        }
        categoryUrlMap.put(category, tempList);
        gUrlTryCount.put(category, 0);
        return true;
    }

    public static String[] getCategoryUrls(String category) {
        return getCategoryUrls(category, gServerTypeKey);
    }

    /**
     * Unlike getUrlPrefix, there is no "production" fallback and no rotation; it returns null when
     * the server type is unknown or when neither the category nor "_dc" has a list.
     */
    public static String[] getCategoryUrls(String category, String serverTypeKey) {
        String[] list = null;
        if (category == null) {
            category = "_dc";
        }
        HashMap<String, String[]> categoryUrlMap = gServerUrlMap.get(serverTypeKey);
        if (categoryUrlMap != null) {
            list = categoryUrlMap.get(category);
            if ((list == null) || (list.length < 1)) {
                if (category != "_dc") {
                    category = "_dc";
                    list = categoryUrlMap.get(category);
                }
            }
        }
        return list;
    }

    /**
     * A missing count becomes 1. If incrementing past Integer.MAX_VALUE wraps the value negative,
     * it is clamped back to 0.
     */
    public static void addTryCount(String category) {
        Integer tryCount = gUrlTryCount.get(category);
        tryCount = ((tryCount == null) ? 1 : (tryCount + 1));
        if (tryCount < 0) {
            tryCount = 0;
        }
        gUrlTryCount.put(category, tryCount);
    }

    /**
     * A null url removes the override. The method returns false only when className is null.
     */
    public static boolean setClassUrl(String className, String url) {
        if (className == null) {
            return false;
        }
        if (url == null) {
            gSpecialMap.remove(className);
        } else {
            gSpecialMap.put(className, url);
        }
        return true;
    }

    /**
     * Passes no class name, so per-class overrides are skipped and only the category lookup
     * applies.
     */
    public static String getOneUrl(String category) {
        return getUrlPrefix(category, null);
    }

    public static boolean hasCategory(String category) {
        return hasCategory(category, gServerTypeKey);
    }

    /**
     * Checks only the exact category, with no "_dc" fallback, unlike getCategoryUrls.
     */
    public static boolean hasCategory(String category, String serverTypeKey) {
        boolean result = false;
        if (category != null) {
            HashMap<String, String[]>  categoryUrlMap = gServerUrlMap.get(serverTypeKey);
            if (categoryUrlMap != null) {
                result = categoryUrlMap.get(category) != null;
            }
        }
        return result;
    }

    /**
     * Calling this again overwrites the "_dc" lists and resets the "_dc" try count to 0.
     */
    public static void loadDefaultConfig() {
        if (BuildMode.isDebugMode() || BuildMode.isTestMode()) {
            setUrls("_dc", new String[] { "http://mobileapi.example/" }, "dev");
        }
        setUrls("_dc", new String[] { "http://mobileapi.example/" },
                "production");
        if (BuildMode.isDebugMode() || BuildMode.isTestMode()) {
            setUrls("_dc", new String[] { "http://test.example/" },
                    "test");
        }
    }

    public static final String CATEGORY_LEARNINGCATEGORY = "learningCategory";
    public static final String CATEGORY_SALESCLIENTCATEGORY = "salesClientCategory";
    public static final String CATEGORY_SELLCATEGORY = "sellCategory";

    /**
     * Stays null until loadCertInfo finishes, and acts as its "already loaded" flag.
     */
    private static Map<String, Integer> gCertKeyVersionMap = null;
    private static final Map<String, PublicKey> gCertKeyDataMap = new HashMap<String, PublicKey>();

    /**
     * Returns 0 when security support is off or when the active server type has no version; "dev"
     * and "test" get no entry.
     */
    public static int getCertVersion() {
        if (RpcConfigs.supportSecurity()) {
            loadCertInfo();
            Integer certVersion = gCertKeyVersionMap.get(gServerTypeKey);
            if (certVersion != null) {
                return Integer.valueOf(certVersion);
            }
        }
        return 0;
    }

    public static PublicKey getCertData() {
        loadCertInfo();
        return gCertKeyDataMap.get(gServerTypeKey);
    }

    /**
     * The check sits inside the class lock, so only the first caller builds the maps. The version
     * map is assigned last, so a non-null value means the keys are already stored.
     */
    public static void loadCertInfo() {
        synchronized (ServerConfig.class) {
            if (gCertKeyVersionMap != null) {
                return;
            }
            Map<String, Integer> versionMap = new HashMap<String, Integer>();
            if (BuildMode.isDebugMode() || BuildMode.isTestMode()) {
                versionMap.put("RC", 1);
                gCertKeyDataMap.put("RC", getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDcqf21ZkfYkefy0Yxr/F2CCQ0PSja9i6JpLsYWRQoAgaUtnupH5vsy5XYXVVkIYMnbO9s+5PyDFGdpE6+HEHCxui3Xi1+wSPCSvcKsm774CCN7Qo+BiZ82v7/xJqFgUEyRUlGAtTeqiOxWu5FnGbqnDoWSmLPx0cFyUjqtC5pOywIDAQAB"));
            }
            versionMap.put("production", 1);
            gCertKeyDataMap.put("production", getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDcqf21ZkfYkefy0Yxr/F2CCQ0PSja9i6JpLsYWRQoAgaUtnupH5vsy5XYXVVkIYMnbO9s+5PyDFGdpE6+HEHCxui3Xi1+wSPCSvcKsm774CCN7Qo+BiZ82v7/xJqFgUEyRUlGAtTeqiOxWu5FnGbqnDoWSmLPx0cFyUjqtC5pOywIDAQAB"));
            gCertKeyVersionMap = versionMap;
        }
    }

    /**
     * Decodes the Base64 text as an X.509 encoded RSA public key. Any exception is printed and
     * null is returned, so the key map can hold null.
     */
    private static PublicKey getPublicKey(String base64Data) {
        PublicKey result = null;
        try {
            byte[] keyData = Base64.decode(base64Data, Base64.DEFAULT);
            if (keyData != null) {
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyData);
                KeyFactory keyf = KeyFactory.getInstance("RSA");
                result = keyf.generatePublic(keySpec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
