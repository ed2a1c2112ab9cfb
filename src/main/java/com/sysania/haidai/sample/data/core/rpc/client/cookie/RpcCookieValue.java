/*
 * Holds one cookie's value and its expiry in epoch milliseconds; below 1 means never.
 */
package com.sysania.haidai.sample.data.core.rpc.client.cookie;

/**
 * Cookie内部值
 */
public class RpcCookieValue {
    public String value;
    public long expireTime;
}
