/*
 * Shared constants for the HTTP RPC protocol. They cover short request and response keys, header
 * names, HTTP codes, client mode flags, proxy modes and two numeric limits. EncryptedFile uses
 * HEADER_DES_KEY to record the key id in its file headers.
 */
package com.sysania.haidai.sample.data.core.rpc.server;

/**
 * http rpc请求服务器需要的参数
 */
public interface HttpRequestConstants {

    public static final String KEY_DEVICE_ID = "di";
    public static final String KEY_DEVICE_TYPE = "t";
    public static final String KEY_NETWORK_TYPE = "n";
    public static final String KEY_VERSION = "v";
    public static final String KEY_NEW_VERSION = "v";
    public static final String KEY_CERT_VERSION = "c";
    public static final String KEY_UID = "u";
    public static final String KEY_SESSION = "s";
    public static final String KEY_SIGN_TOKEN = "o";
    public static final String KEY_ENCRYPT_KEY = "k";
    public static final String KEY_MODE = "m";
    public static final String KEY_DATA = "d";
    public static final String KEY_PATH = "p";
    public static final String KEY_REQUEST_ID = "r";
    public static final String KEY_BIZOBJ = "bizobj";
    public static final String KEY_USER_AGENT = "a";
    public static final String KEY_STATUS = "status";
    public static final String KEY_STATUS_CODE = "code";
    public static final String KEY_STATUS_MSG = "msg";

    public static final String KEY_PAGEINGO = "page_info";

    public static final String KEY_ERROR = "e";
    public static final String KEY_RETURN_CODE = "c";
    public static final String KEY_JSONP_CALLBACK = "callback";


    public static final String HEADER_REQUEST_SEQ = "sq";
    public static final String HEADER_ENCRYPT_KEY_EXPIRE = "ke";
    /**
     * EncryptedFile writes its key id under this header name and reads it back from the same
     * header to choose the decryption key.
     */
    public static final String HEADER_DES_KEY = "dk";
    public static final String HEADER_CATEGORY = "cg";
    public static final String HEADER_IP = "ip";
    public static final String HEADER_ETAG = "RTag";
    public static final String HEADER_CHECKSUM = "RC";
    public static final String HEADER_MIME = "mm";

    /**
     * 200 and 304 are the standard OK and Not Modified statuses, while 281 and 496 are not
     * standard HTTP statuses.
     */
    public static final int HTTP_CODE_OK = 200;
    public static final int HTTP_CODE_NOT_MODIFIED = 304;
    public static final int HTTP_CODE_DIFF_PATCH = 281;
    public static final int HTTP_CODE_DECRYPT_FAIL = 496;

    /**
     * 客户端加密命令：1.乱序 2.密钥加密 4.支持差量包
     */
    public static final int MODE_NORMAL = 0;
    /**
     * The mode values are distinct powers of two, so they can be OR-ed into one value; for example
     * MODE_CONFUSION | MODE_SUPPORT_DIFF is 5, MODE_NOZIP adds bit 8, and MODE_NORMAL sets no bit.
     */
    public static final int MODE_CONFUSION = 1;
    public static final int MODE_ENCRYPTION = 2;
    public static final int MODE_SUPPORT_DIFF = 4;
    public static final int MODE_NOZIP = 8;

    /**
     * Proxy modes are a separate numbering that restarts at 0, so the value 1 means encryption
     * here but confusion among the MODE_ flags.
     */
    public static final int PROXY_MODE_NORMAL = 0;
    public static final int PROXY_MODE_ENCRYPTION = 1;
    public static final int PROXY_MODE_ZIP = 2;

    public static final int ZIP_MIN_SIZE = 100;
    public static final int SHORT_DEVICE_ID_LEN = 4;
}
