/*
 * Holds one request's cache state: the ETag sent, the cache file path and the cached bytes.
 */
package com.sysania.haidai.sample.data.core.rpc.client;

public class CacheInfo {

    public String clientEtag; // 缓存相关头部（请求用）
    public String cacheFilePath; // 缓存文件路径

    public byte[] clientData; // 本地缓存数据
}
