package com.sysania.haidai.sample.data.net;

import com.sysania.haidai.sample.data.core.rpc.client.RpcUtils;
import com.sysania.haidai.sample.data.core.rpc.client.cookie.RpcCookieManager;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request parameters of one call, sorted by name: a URL query for GET, a form body for POST.
 */
public class RequestParams {

    /**
     * The map of the most recently created params.
     */
    public static Map<String, String> requestParamsMap;

    private final Map<String, String> params = new TreeMap<>();

    public RequestParams() {
        requestParamsMap = params;
    }

    /**
     * A null key or value is left out, e.g. an order id that does not exist yet.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    /**
     * This call's own pairs, which HttpCall posts as its form.
     */
    public Map<String, String> getParamsMap() {
        return params;
    }

    /**
     * The session cookies RpcCall sends, as a Cookie header value; null when there are none.
     */
    public String getCookie() {
        return RpcCookieManager.singleton().getCookieHeaderString();
    }

    public RequestBody getPostRequestBody() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * URL-encoded query without "?", e.g. "page=1&pagesize=20"; empty when there are no params.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(RpcUtils.encodeUrl(entry.getKey())).append('=').append(RpcUtils.encodeUrl(entry.getValue()));
        }
        return sb.toString();
    }
}
