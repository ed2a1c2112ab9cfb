/*
 * Runs one HTTP request synchronously with OkHttp and records its outcome on the HttpCallBase
 * passed in. The URL is a server address from ServerConfig with the method name appended. GET puts
 * the parameters in a query string, and any other method sends them as a URL-encoded form. The
 * status code, body or error text and the end of the request are written to the context, which the
 * caller reads afterwards.
 */
package com.sysania.haidai.sample.data.net.client;

import android.text.TextUtils;
import android.util.Log;

import com.sysania.haidai.sample.data.core.ServerConfig;
import com.sysania.haidai.sample.data.net.Method;
import com.sysania.haidai.sample.data.net.RequestParams;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpCall {
    static private final OkHttpClient gHttpClient = new OkHttpClient();
    static private long TIME_OUT = 15;
    static private final String TAG = "HttpCall";
    private static final String API_BASE_URL = "https://api.example/myapi/";

    public static boolean doInvoke(RequestParams params, String methodName, Method method,
            HttpCallBase context) throws IOException {

        Request.Builder builder = new Request.Builder();

        // The Cookie header is added only when the params carry a non-empty cookie.
        if (!TextUtils.isEmpty(params.getCookie())) {
            builder.addHeader("Cookie", params.getCookie());
        }
        // The method name is appended directly to the server address, with no separator added
        // here.
        String url = ServerConfig.getOneUrl(null) + methodName;
        if (method == Method.GET) {
            // A '?' and the query string are added only when params.toString() is non-empty, so a
            // call without parameters gets no bare '?'.
            if (!TextUtils.isEmpty(params.toString())) {
                url += ("?" + params.toString());
            }
            builder.url(url);
        } else {
            FormEncodingBuilder form_params = new FormEncodingBuilder();//表单参数
            //构建参数表单数据
            Map<String, String> treeMap = params.getParamsMap();
            // Each key and value is URL-encoded as UTF-8 here and then passed to addEncoded, so
            // OkHttp does not encode it a second time. A null value makes URLEncoder.encode throw
            // before the try below is reached.
            for (Map.Entry<String, String> entry : treeMap.entrySet()) {
                String key = URLEncoder.encode(entry.getKey(), "UTF-8");
                String value = URLEncoder.encode(entry.getValue(), "UTF-8");
                form_params.addEncoded(key, value);
            }
            builder.url(url);
            builder.post(form_params.build());
        }

        Request request = builder.build();

        // The clone lets the timeout setters below change this copy and not the shared
        // gHttpClient.
        OkHttpClient client = gHttpClient.clone();
        client.setReadTimeout(TIME_OUT, TimeUnit.SECONDS);
        client.setWriteTimeout(TIME_OUT, TimeUnit.SECONDS);
        client.setConnectTimeout(TIME_OUT, TimeUnit.SECONDS);

        try {
            // execute blocks the calling thread until the response arrives or a 15-second timeout
            // runs out.
            Response response = client.newCall(request).execute();
            if (response == null) {
                if (context != null) {
                    context.setReturnCode(IReturnCode.UNKOWN);
                    context.endRequest(false);
                }
            } else {
                // isSuccessful covers codes 200 to 299, and the whole body is read into a string.
                if (response.isSuccessful()) {
                    context.setHttpCode(response.code());
                    String content = response.body().string();

                    Log.d(TAG, "content: " + content);

                    context.setReturnObject(content);
                } else {
                    // For a non-2xx response the body becomes the error text. endRequest(false)
                    // keeps the code, since it is not 200.
                    context.setHttpCode(response.code());
                    String content = response.body().string();

                    context.setErrorString(content);
                    context.endRequest(false);
                }
            }
        } catch (Exception e) {
            // Any exception, including an IOException or timeout from execute, is recorded as
            // BAD_FORMAT with HTTP 502 and the exception text.
            context.setReturnCode(IReturnCode.BAD_FORMAT);
            context.setHttpCode(HttpURLConnection.HTTP_BAD_GATEWAY);
            context.setErrorString(e.toString());
            context.endRequest(false);
        }
        // Results reach the caller only through context. The method returns false on every path.
        return false;
    }
}
