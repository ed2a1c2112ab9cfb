/*
 * Static helpers for the RPC client. They keep a server clock as an offset from the device clock
 * and tell one registered listener after each sync. They also lazily start a single background
 * Handler thread. The rest covers fastjson conversion and parsing, gzip packing and unpacking,
 * parsing of "key:value\n" header blocks that hands back the trailing body, MD5 hex and URL
 * encoding. All state is static and shared by every caller. Until syncTime runs, currentTimeMillis
 * returns plain device time. Most helpers log a failure and return null rather than throw.
 */
package com.sysania.haidai.sample.data.core.rpc.client;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysania.haidai.sample.data.core.rpc.common.BaseInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RpcUtils {

    private static final Logger logger = LoggerFactory.getLogger(RpcUtils.class);


    /**
     * Only one listener is held, so each registration replaces the previous one.
     */
    private static RpcUtilsListener sRpcUtilsListener;
    /**
     * Milliseconds to add to the device clock to get server time, 0 until the first syncTime.
     */
    private static long offset = 0L;

    /**
     * @return 服务器时间
     */
    public static long currentTimeMillis() {
        // Example: if the device reads 1000 and the server last reported 1500 at that moment,
        // offset is 500, and a later device reading of 2000 gives 2500.
        return System.currentTimeMillis() + offset;
    }

    /**
     * 同步时间
     *
     * @param serverTime 服务器时间
     */
    public static void syncTime(long serverTime) {
        // 优先计算时间差
        offset = serverTime - System.currentTimeMillis();
        // The offset is already stored here, so a listener that calls currentTimeMillis sees the
        // synced clock.
        if (sRpcUtilsListener != null) {
            sRpcUtilsListener.onTimeSynced(serverTime);
        }
    }

    /**
     * @param isdebug true 代表测试环境
     */
    public static void setDebug(boolean isdebug) {
        // Delegates to RpcConfigs.
        RpcConfigs.setDebug(isdebug);
    }

    /**
     * 注册RPC监听接口
     *
     * @param listener RPC监听器
     */
    public static void registerRpcUtilsListener(RpcUtilsListener listener) {
        sRpcUtilsListener = listener;
    }

    /**
     * Null input gives null. Null elements stay as JSON nulls so positions match the input, and
     * every other element becomes _getAsJsonObject(true).
     */
    public static JSONArray toJsonArray(BaseInterface[] arr) {
        if (arr == null) {
            return null;
        }
        int len = arr.length;
        JSONArray jsonArr = new JSONArray();
        for (int i = 0; i < len; i++) {
            BaseInterface o = arr[i];
            if (o == null) {
                jsonArr.add(o);
            } else {
                jsonArr.add(o._getAsJsonObject(true));
            }
        }
        return jsonArr;
    }

    public static String toJsonString(BaseInterface[] arr) {
        JSONArray jsonArr = toJsonArray(arr);
        return jsonArr == null ? null : jsonArr.toJSONString();
    }

    /**
     * 获取字节数组的子数组
     *
     * @param b      子数组的父数组
     * @param offset 起始位置
     * @param length 长度
     * @return 子数组
     */
    public static byte[] subArray(byte[] b, int offset, int length) {
        // Copies b[offset .. offset+length-1]; the caller must keep offset+length within b.length
        // or the loop throws.
        byte[] sub = new byte[length];
        for (int i = offset; i < offset + length; i++) {
            sub[i - offset] = b[i];
        }
        return sub;
    }

    /**
     * http格式的数据，传入的是完整的所有数据原始字节数组
     * 里面的键值对是key:value\n
     * 最后有\n
     * 传入的字节数组可以包含后面的http内容数据，将返回后面的body内容,失败返回null
     */
    public static byte[] parseHttpStyleData(byte[] decodeData, Map<String, Object> headers) {
        // Any exception, including a null array, is logged and gives null.
        try {
            int i;
            int len = decodeData.length;
            boolean isKey = true;
            StringBuilder key = new StringBuilder();
            StringBuilder value = new StringBuilder();
            for (i = 0; i < len; i++) {
                // Each byte is taken as one char, so keys and values are read byte by byte rather
                // than decoded as UTF-8.
                char c = (char) decodeData[i];
                // Only the first colon on a line splits key from value; for "a:b:c\n", the key is
                // "a" and the value is "b:c".
                if (c == ':') {
                    if (isKey) {
                        isKey = false;
                    } else {// value
                        value.append(c);
                    }
                } else if (c == '\n') {
                    // A newline with an empty key, as in a blank line, ends the header block,
                    // leaving i on that newline.
                    if (key.length() < 1) {
                        break;
                    }

                    String fieldKey = key.toString();
                    String valueStr = value.toString();
                    if (headers != null) {
                        // A repeated key is first stored as a String, then becomes a LinkedList
                        // holding both values, and later repeats are appended to that list.
                        Object oldValue = headers.get(fieldKey);
                        if (oldValue != null) {
                            if (oldValue instanceof List) {
                                List<String> list = (List<String>) oldValue;
                                list.add(valueStr);
                            } else {
                                List<String> list = new LinkedList<String>();
                                list.add((String) oldValue);
                                list.add(valueStr);
                                headers.put(fieldKey, list);
                            }
                        } else {
                            headers.put(fieldKey, valueStr);
                        }
                    }
                    value.setLength(0);
                    key.setLength(0);
                    isKey = true;
                } else {
                    if (isKey) {
                        key.append(c);
                    } else {// value
                        value.append(c);
                    }
                }
            }
            // The body starts just after the ending newline. For "k:v\n\nBODY", the loop breaks at
            // i=4 and returns bytes 5..9, "BODY". With no blank line, i reaches len and null is
            // returned.
            if (i + 1 < len) // 判断后面是否有数据
            {
                return subArray(decodeData, i + 1, len - i - 1);
            }
        } catch (Exception e) {
            logger.error("parseHttpStyleData", e);
        }
        return null;
    }

    /**
     * volatile makes the double-checked locking in getBgHandler see a fully built Handler.
     */
    private static volatile Handler gHandler = null;
    private static HandlerThread gBgThread = null;

    /**
     * 获取RPC后台线程的Handler
     *
     * @return {@link Handler}
     */
    public static Handler getBgHandler() {
        // The thread "RpcBg" is created and started once under the class lock; later calls reuse
        // its Handler.
        if (gHandler == null) {
            synchronized (RpcUtils.class) {
                if (gHandler == null) {
                    gBgThread = new HandlerThread("RpcBg");
                    gBgThread.start();
                    gHandler = new Handler(gBgThread.getLooper());
                }
            }
        }
        return gHandler;
    }

    /**
     * 判断两个字符串是否相同，都是null也返回相同
     *
     * @param s1
     * @param s2
     * @return true表示相同
     */
    public static boolean isSameString(String s1, String s2) {
        // The identity check also covers both being null.
        if (s1 == s2) {
            return true;
        }
        if (s1 == null || s2 == null) {
            return false;
        }
        return s1.equals(s2);
    }

    /**
     * 压缩，失败返回null
     *
     * @param rawData 原始数据
     * @return 压缩后的数据
     */
    public static byte[] zip(byte[] rawData) {
        if (rawData == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(rawData);
            gzip.finish();
            // The bytes are read after finish() so the gzip trailer is included. The closes in
            // finally repeat these ones.
            byte[] ret = out.toByteArray();
            gzip.close();
            out.close();
            return ret;
        } catch (Exception ex) {
            logger.error("zip", ex);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                    logger.error("out.close", ex);
                }
            }
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (Exception ex) {
                    logger.error("gzip.close", ex);
                }
            }
        }
    }

    /**
     * @param zipData 需要解压缩的数据
     * @return 解压缩后的数据
     */
    public static byte[] unzip(byte[] zipData) {
        if (zipData == null) {
            return null;
        }
        try {
            InputStream in = new ByteArrayInputStream(zipData);
            // Because unzipBestEffort keeps what it decoded before a read error, unzip can return
            // partial data instead of null.
            byte[] ret = unzipBestEffort(in, 8192);
            in.close();
            return ret;
        } catch (Exception e) {
            logger.error("unzip", e);
        }
        return null;
    }

    /**
     * 解压缩，失败返回最近解出的数据
     *
     * @param stream     压缩数据的输入流
     * @param bufferSize 缓冲区大小
     * @return 失败返回null , 否则返回解压后的数据流
     */
    public static final byte[] unzipBestEffort(final InputStream stream, int bufferSize) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        GZIPInputStream inStream = null;
        try {
            // The constructor reads the gzip header, so a bad header lands in the outer catch and
            // gives null.
            inStream = new GZIPInputStream(stream);
            byte[] buf = new byte[bufferSize];
            // A failure while reading is only logged, and the bytes decoded so far are returned.
            try {
                while (true) {
                    int size = inStream.read(buf);
                    // read returns -1 at end of stream; a 0-byte read also stops the loop.
                    if (size <= 0) {
                        break;
                    }
                    outStream.write(buf, 0, size);
                }
            } catch (Exception ex) {
                logger.error("write", ex);
            }
            return outStream.toByteArray();
        } catch (Exception ex) {
            logger.error("unzipBestEffort", ex);
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception ex) {
                    logger.error("inStream.close", ex);
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception ex) {
                    logger.error("outStream.close", ex);
                }
            }
        }
        return null;
    }

    /**
     * @param jsonBytes json的字节数组
     * @return JSONObject
     */
    public static JSONObject parseJSONObject(byte[] jsonBytes) {
        JSONObject object = null;
        if (jsonBytes != null) {
            String jsonStr = null;
            try {
                // The bytes are decoded as UTF-8 and handed to the String overload; failures give
                // null.
                jsonStr = new String(jsonBytes, "UTF-8");
                object = parseJSONObject(jsonStr);
            } catch (Exception e) {
                logger.error("parseJSONObject " + jsonStr, e);
            }
        }
        return object;
    }

    /**
     * @param jsonStr json字符串
     * @return JSONObject
     */
    public static JSONObject parseJSONObject(String jsonStr) {
        JSONObject object = null;
        if (jsonStr != null) {
            try {
                // Cheap pre-check: text shorter than 2 chars or without '{' is logged and yields
                // null without calling the parser.
                if (jsonStr.length() < 2 || jsonStr.contains("{") == false) {
                    logger.error("bad json " + jsonStr);
                } else {
                    object = JSONObject.parseObject(jsonStr);
                }
            } catch (Exception e) {
                logger.error("parseJSONObject " + jsonStr, e);
            }
        }
        return object;
    }

    /**
     * 传出ByteBuffer的数据，每次传出后，会处理缓冲区
     *
     * @param buf 缓冲区
     * @return 字节数组
     */
    public final static byte[] toBytes(ByteBuffer buf) {
        byte[] b = null;
        if (buf == null) {
            b = null;
        } else {
            // Reads every remaining byte and moves the position to the limit, so a second call on
            // the same buffer gives an empty array.
            int len = buf.remaining();
            b = new byte[len];
            buf.get(b);
        }
        return b;
    }

    private static final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 返回md5
     *
     * @param data 需要md5的数据
     * @return md5
     */
    public static String md5(String data) {
        String str = null;
        try {
            MessageDigest md = MessageDigest
                    .getInstance("MD5");
            // getBytes() uses the platform default charset; a null data throws, is logged and
            // gives null.
            md.update(data.getBytes());
            byte b[] = md.digest();

            StringBuffer md5 = new StringBuffer();

            for (int i = 0, arrLen = b.length; i < arrLen; i++) {
                // The byte is sign-extended, so the nibbles are masked. For 0xAB, j is -85,
                // (j>>>4)&0xf is 0xa and j&0xf is 0xb, giving "ab"; the result is 32 lowercase hex
                // chars.
                int j = b[i];
                md5.append(hexDigits[(j >>> 4) & 0xf]);
                md5.append(hexDigits[j & 0xf]);
            }
            str = md5.toString();
        } catch (Exception e) {
            logger.error("md5", e);
        }
        return str;
    }

    /**
     * http 编码
     *
     * @param s            需要编码的数据
     * @param replaceSpace false使用原始的http编码的空格形式
     * @return 编码后的字符串
     */
    public static String encodeUrl(String s, boolean replaceSpace) {
        String str = null;
        if (s == null) {
            return null;
        }
        try {
            str = URLEncoder.encode(s, "UTF-8");
            if (replaceSpace) {
                // URLEncoder writes spaces as '+'. A literal '+' in the input is already encoded
                // as %2B, so only spaces become %20.
                str = str.replaceAll("\\+", "%20");
            }

        } catch (Exception e) {
            logger.error("encodeUrl", e);
        }
        return str;
    }

    /**
     * 默认将编码后空格的"+"替换为"%20"
     *
     * @param s 需要编码的数据
     * @return 编码后的数据
     */
    public static String encodeUrl(String s) {
        return encodeUrl(s, true);
    }

    /**
     * 解码http格式的url
     *
     * @param s 需要解码的数据
     * @return 解码后的数据
     */
    public static String decodeUrl(String s) {
        String str = null;
        if (s != null) {
            try {
                // URLDecoder turns '+' into a space and decodes %XX sequences as UTF-8.
                str = URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                logger.error("decodeUrl", e);
            }
        }
        return str;
    }

    /**
     * Closes the stream and ignores any exception; null is allowed.
     */
    public static void closeQuietly(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) { // NOSONAR
            }
        }
    }
}
