/*
 * Describes the argument object behind one call: URL parts, version, security and proxy flags,
 * method mappings and a retry counter. RpcCallBase stores one through setCallArgObj.
 */
package com.sysania.haidai.sample.data.core.rpc.client;

/**
 * 解析参数的主要接口
 */
public interface ClientInterface {

    String getSimpleClassName();

    String getClassName();

    String getCategory();

    String getUrlPrefix(String destName);

    String getUrlPath();

    int getVersion();

    boolean isSecurity();

    boolean isSupportWebsocketProxy();

    String getFullUrl(String destName);

    String getMethodCategory(String methodName);

    String getMethodPathMap(String method);

    void addTryCount();
}
