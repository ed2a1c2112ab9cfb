/*
 * Keeps cookies from server Set-Cookie headers in a concurrent map, persists them in an encrypted
 * file under the delegate center's data directory, and builds the request Cookie header from them.
 * singleton() creates one instance lazily, and its constructor loads the file once.
 * parseCookieHeader splits each header into a name, a value and an optional expiry, stores each
 * without saving, then saves once at the end. Expired entries are skipped when read or sent and
 * purged on each save, and an empty value removes the key instead of storing it.
 */
package com.sysania.haidai.sample.data.core.rpc.client.cookie;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysania.haidai.sample.data.core.rpc.client.RpcDelegateCenter;
import com.sysania.haidai.sample.data.core.rpc.client.RpcUtils;
import com.sysania.haidai.sample.data.core.rpc.security.EncryptedFile;
import com.sysania.haidai.sample.data.core.rpc.security.FileData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于管理每次服务器返回的Set-Cookie信息<br/>
 * 该类是线程安全的，每个应用应该拥有唯一一个实例
 */
public class RpcCookieManager {
    private static final Logger logger = LoggerFactory.getLogger(RpcCookieManager.class);

    /**
     * Volatile so the unsynchronized check in singleton() sees a fully constructed instance once
     * another thread has published it.
     */
    private static volatile RpcCookieManager
            gInstance = null;

    private Map<String, RpcCookieValue>
            mCookies = new ConcurrentHashMap<String, RpcCookieValue>();

    /**
     * Load failures are only logged, so construction still succeeds and the instance keeps
     * whatever entries were loaded before the error.
     */
    private RpcCookieManager() {
        // 加载Cookie信息
        try {
            this.loadFromFile();
        } catch (Exception e) {
            logger.error("loadFromFile", e);
        }
    }

    /**
     * 获取RpcCookieManager的实例，该实例引用是线程安全的
     */
    public static RpcCookieManager singleton() {
        if (gInstance != null) {
            return gInstance;
        }
        // 加锁，以保证不会重复构造
        synchronized (RpcCookieManager.class) {
            // Checked again under the lock because another thread may have created the instance
            // between the first check and entering this block.
            if (gInstance != null)
                return gInstance;

            gInstance = new RpcCookieManager();
        }

        return gInstance;
    }

    /**
     * 获取cookie文件名
     */
    private String getCookieFile() {
        String dname = RpcDelegateCenter.singleton().getDataDir();
        // Without a data directory there is no cookie file, so loading and saving both do nothing.
        if (dname == null)
            return null;

        File td = new File(dname);
        if (!td.exists()) {
            td.mkdirs();
        }

        File of = new File(td, ".co");
        return of.getAbsolutePath();
    }

    /**
     * 从文件加载Cookies
     */
    public void loadFromFile() {
        String file = this.getCookieFile();
        if (file == null)
            return;

        // 读取文件内容
        FileData fp = EncryptedFile.read(file);
        if (fp == null || fp.data == null)
            return;

        // 解析数据格式
        JSONObject jo = JSON.parseObject(new String(fp.data));
        if (jo == null)
            return;

        // 遍历
        for (String key : jo.keySet()) {
            JSONObject vo = jo.getJSONObject(key);
            if (vo == null)
                continue;

            // 创建属性
            RpcCookieValue value = new RpcCookieValue();
            // A missing expireTime reads as 0, which isValid treats as never expiring; entries are
            // merged into the current map rather than replacing it.
            value.expireTime = vo.getLongValue("expireTime");
            value.value = vo.getString("value");

            // 添加
            this.mCookies.put(key, value);
        }
    }

    /**
     * 保存Cookies到文件
     */
    public void saveToFile() {
        String file = this.getCookieFile();

        // 没有数据目录时不保存
        if (file == null)
            return;

        // 清理cookie
        Set<String> ids = new HashSet<String>();
        // Invalid keys are gathered first and removed afterwards, so expired or null entries never
        // reach the file.
        for (String key : mCookies.keySet()) {
            RpcCookieValue value = mCookies.get(key);
            if (!isValid(value))
                ids.add(key);
        }

        // 移除无效的cookies
        for (String key : ids) {
            this.mCookies.remove(key);
        }

        // 写入数据
        FileData fp = new FileData();
        fp.data = JSON.toJSONBytes(mCookies);
        EncryptedFile.write(fp, file);
    }

    /**
     * 设置指定key-value对，默认不在cookie中过期
     */
    public void setCookie(String key, String value) {
        // Expiry 0 means the cookie never expires, and this overload saves immediately.
        this.setCookie(key, value, 0, true);
    }

    /**
     * 设置指定key-value对，默认不在cookie中过期
     */
    public void setCookie(String key, String value, boolean save) {
        this.setCookie(key, value, 0, save);
    }

    // 设置cookie
    public void setCookie(String key, String value, long expired, boolean save) {
        // A null or empty value deletes the key instead of storing it, so the file and map never
        // hold an empty value set through this method.
        if (value == null || value.length() < 1) {
            // 不存储没有值的cookie
            this.remove(key, save);
            return;
        }

        RpcCookieValue cv = new RpcCookieValue();
        cv.value = value;
        cv.expireTime = expired;
        this.mCookies.put(key, cv);

        if (save) {
            this.saveToFile();
        }
    }

    /**
     * 获取指定key的cookie值
     */
    public String getCookie(String key) {
        return this.getCookie(key, null);
    }

    /**
     * 该cookie是否过期
     */
    private boolean isValid(RpcCookieValue value) {
        if (value == null)
            return false;

        // 默认不过期
        if (value.expireTime < 1)
            return true;

        // 检查当前时间
        long cur = System.currentTimeMillis();
        // The boundary counts as expired: with expireTime 1000 and current time 1000 the cookie is
        // invalid.
        if (cur >= value.expireTime)
            return false;

        return true;
    }

    /**
     * 获取指定key的cookie值，如果cookie值没有设置或者为空串，返回默认值
     */
    public String getCookie(String key, String defValue) {
        RpcCookieValue value = this.mCookies.get(key);
        // Missing or expired entries and empty values all fall back to defValue.
        String rv = isValid(value) ? value.value : null;
        if (rv != null && rv.length() < 1)
            rv = null;

        return rv != null ? rv : defValue;
    }

    /**
     * 获取所有的Cookie Key值
     */
    public Set<String> getAllKeys() {
        // Returns the map's live key view, which still includes expired entries that have not yet
        // been purged by a save.
        return this.mCookies.keySet();
    }

    /**
     * 移除指定key的cookie值
     */
    public void remove(String key) {
        this.remove(key, true);
    }

    /**
     * 移除指定key的cookie值
     */
    public void remove(String key, boolean save) {
        // The file is written only when a key was actually present and removed.
        if (this.mCookies.containsKey(key)) {
            this.mCookies.remove(key);
            if (save) {
                this.saveToFile();
            }
        }
    }

    /**
     * 移除所有的Cookies值
     */
    public void removeAll() {
        this.removeAll(true);
    }

    /**
     * 移除所有的Cookies值
     */
    public void removeAll(boolean save) {
        this.mCookies.clear();
        if (save) {
            this.saveToFile();
        }
    }

    /**
     * 获取当前全部的Cookie，格式化之后的字符串
     */
    public String getCookieHeaderString() {
        StringBuilder sb = new StringBuilder();

        // 检查是否是第一个
        int index = 0;
        // Order follows the concurrent map's iteration, not insertion; for valid cookies a=1 and
        // b=2 the result is "a=1; b=2" after URL-encoding each name and value, and with no valid
        // cookie it returns null rather than an empty string.
        for (String key : mCookies.keySet()) {
            RpcCookieValue value = mCookies.get(key);
            if (!isValid(value))
                continue;

            String rv = value.value;

            // 第一个不添加分号
            if (index != 0) {
                sb.append("; ");
            }

            sb.append(RpcUtils.encodeUrl(key));
            sb.append("=");
            sb.append(RpcUtils.encodeUrl(rv));

            index++;
        }

        return sb.length() < 1 ? null : sb.toString();
    }

    /**
     * 设置Cookies信息
     */
    private void setCookieFromHeader(String header) {
        if (header == null)
            return;

        // 通过;进行分割值
        String[] subs = header.split("; ");

        String key = null;
        String value = null;
        long expired = 0;

        int index = 0;
        for (String line : subs) {
            if (index == 0) {
                String[] nameValue = line.split("=", 2);
                // Splits at the first '=': "a=b=c" sets "b=c", and "a=" clears the cookie.
                if (nameValue.length == 2) {
                    // 设置内容
                    key = RpcUtils.decodeUrl(nameValue[0]);
                    value = RpcUtils.decodeUrl(nameValue[1]);
                }
            } else {
                // The attribute must be exactly lowercase "expires=" at the start of the segment;
                // any other spelling leaves the expiry at 0, meaning no expiry.
                if (line.startsWith("expires=")) {
                    try {
                        String tv = line.substring(8);
                        // A fresh formatter is built per header, using US locale and GMT so
                        // English day and month names in the HTTP date form parse regardless of
                        // the default locale.
                        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                        Date date = sdf.parse(tv);
                        if (date != null) {
                            expired = date.getTime();
                        }
                    } catch (Exception e) {
                        // 解析失败时记录日志，忽略过期时间
                        logger.error("setCookieFromHeader", e);
                    }
                }
            }
            index++;
        }

        // 需要添加
        if (key != null) {
            // save is false so several headers can be applied before a single save; a null value
            // removes the key, and a first segment without '=' sets nothing.
            this.setCookie(key, value, expired, false);
        }
    }

    /**
     * 将返回的数据中，设置Cookie值
     */
    public void parseCookieHeader(List<String> headers) {
        // An empty list returns before any save.
        if (headers == null || headers.size() < 1)
            return;

        for (String line : headers) {
            // Each header is applied in memory only; the file is written once after all of them.
            this.setCookieFromHeader(line);
        }

        // 保存Cookies
        this.saveToFile();
    }

    /**
     * 将返回的数据中，设置Cookie值
     */
    @SuppressWarnings("unchecked")
    public void parseCookieHeader(Map<String, Object> headers) {
        if (headers == null)
            return;

        // 获取Set-Cookies
        List<String> cookies = new LinkedList<String>();
        // Only the "Set-Cookie" entry is read; other headers are ignored.
        Object cs = headers.get("Set-Cookie");
        if (cs == null)
            return;

        // List elements are copied into a new list; a value of any other type than List or String
        // leaves the list empty, so the list overload returns without saving.
        if (cs instanceof List) {
            List<String> lcs = (List<String>) cs;
            for (String s : lcs) {
                cookies.add(s);
            }
        } else if (cs instanceof String) {
            cookies.add((String) cs);
        }

        // 转换
        this.parseCookieHeader(cookies);
    }
}
