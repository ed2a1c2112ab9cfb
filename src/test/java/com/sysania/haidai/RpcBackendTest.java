package com.sysania.haidai;

import com.squareup.okhttp.RequestBody;
import com.sysania.haidai.sample.data.core.support.ResponseUtils;
import com.sysania.haidai.sample.data.net.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okio.Buffer;

import static org.junit.Assert.assertEquals;

/** The request/response rules the app's calls rest on. */
@RunWith(RobolectricTestRunner.class)
public class RpcBackendTest {

    @Test
    public void requestParamsRules() throws Exception {
        RequestParams params = new RequestParams();
        params.put("pagesize", "20");
        params.put("order_id", null);
        params.put("content", "a b&c=中");
        params.put("cat_id", "1");
        assertEquals("cat_id=1&content=a%20b%26c%3D%E4%B8%AD&pagesize=20", params.toString());
        RequestBody body = params.getPostRequestBody();
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        assertEquals(params.toString(), buffer.readUtf8());   // a POST carries the pairs a GET puts in its query
        assertEquals("", new RequestParams().toString());
    }

    @Test
    public void responseUtilsRules() {
        assertEquals("http://x/a.png", ResponseUtils.getItem("http://x/a.png", String.class));
    }
}
