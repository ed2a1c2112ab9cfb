/*
 * Robolectric checks that pin the data layer's contracts. They cover how RequestParams orders and
 * encodes pairs, ResponseUtils.getItem on a plain string, cookie parsing in the RpcCookieManager
 * singleton, and how BlockRequestChecker holds calls across threads. They also cover how
 * RxSupport.RpcSubscriber routes an exception thrown in onSucceed.
 */
package com.sysania.haidai;

import com.squareup.okhttp.RequestBody;
import com.sysania.haidai.sample.data.core.rpc.client.BlockRequestChecker;
import com.sysania.haidai.sample.data.core.rpc.client.RpcCallBase;
import com.sysania.haidai.sample.data.core.rpc.client.cookie.RpcCookieManager;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcHttpError;
import com.sysania.haidai.sample.data.core.rpc.rx.RxSupport;
import com.sysania.haidai.sample.data.core.support.ResponseUtils;
import com.sysania.haidai.sample.data.net.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okio.Buffer;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
        // Keys come out sorted and the null order_id is dropped. Values are percent-encoded as
        // UTF-8 with space as %20, so 中 becomes %E4%B8%AD and & and = become %26 and %3D.
        assertEquals("cat_id=1&content=a%20b%26c%3D%E4%B8%AD&pagesize=20", params.toString());
        RequestBody body = params.getPostRequestBody();
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        assertEquals(params.toString(), buffer.readUtf8());   // a POST carries the pairs a GET puts in its query
        // With no pairs the string is empty, not null.
        assertEquals("", new RequestParams().toString());
    }

    @Test
    public void responseUtilsRules() {
        // A value already of the asked type, here a String, comes back unchanged.
        assertEquals("http://x/a.png", ResponseUtils.getItem("http://x/a.png", String.class));
    }

    @Test
    public void cookieRules() {
        RpcCookieManager cookies = RpcCookieManager.singleton();
        // The value is split at the first '=' only, so the trailing '=' of "YWJj=" is kept.
        cookies.parseCookieHeader(Arrays.asList("t=YWJj=; path=/"));
        assertEquals("YWJj=", cookies.getCookie("t"));
        cookies.parseCookieHeader(Arrays.asList("t=; path=/"));   // an empty value clears it
        assertNull(cookies.getCookie("t"));
    }

    /**
     * Builds a call that only carries the blocking flag and group. getResult is never used by the
     * checker.
     */
    private static RpcCallBase<Object> call(boolean blockOthers, String group) {
        RpcCallBase<Object> call = new RpcCallBase<Object>() {
            @Override
            public Object getResult() {
                return null;
            }
        };
        call.setBlockOtherRequest(blockOthers);
        call.setRequestGroup(group);
        return call;
    }

    /**
     * check may block, so it runs on its own thread. The caller then joins with a timeout to see
     * whether it is still held.
     */
    private static Thread checkOn(final RpcCallBase<Object> call) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                BlockRequestChecker.check(call);
            }
        };
        thread.start();
        return thread;
    }

    @Test
    public void blockingRequestRules() throws Exception {
        RpcCallBase<Object> first = call(true, "a");
        RpcCallBase<Object> second = call(true, "b");
        // Nothing is pending, so this check returns at once on the calling thread.
        BlockRequestChecker.check(first);
        Thread waiting = checkOn(second);
        waiting.join(300);
        assertTrue(waiting.isAlive());   // group b waits for group a
        BlockRequestChecker.notifyDone(first);
        // notifyDone on group a releases the waiting thread. The 5000 ms join lets it pass check
        // before the next step.
        waiting.join(5000);
        Thread held = checkOn(call(false, null));
        held.join(300);
        assertTrue(held.isAlive());   // and then holds back the others itself
        BlockRequestChecker.notifyDone(second);
        held.join(5000);
        // Finishing group b frees the non-blocking call too, so it ends within the join.
        assertFalse(held.isAlive());
    }

    @Test
    public void subscriberRules() {
        final List<String> seen = new ArrayList<String>();
        Observable.just("bizobj").subscribe(new RxSupport.RpcSubscriber<String>() {
            @Override
            public void onSucceed(String response) {
                throw new IllegalStateException(response);
            }

            @Override
            public void onVerifyError() {
            }

            @Override
            public void onApiError(RpcApiError e) {
            }

            @Override
            public void onHttpError(RpcHttpError e) {
                seen.add(e.getHttpCode() + " " + e.getMessage());
            }

            @Override
            public void onEnd() {
                seen.add("end");
            }
        });
        // An exception thrown in onSucceed arrives at onHttpError with code 0 and its toString as
        // message, and onEnd still follows.
        assertEquals(Arrays.asList("0 java.lang.IllegalStateException: bizobj", "end"), seen);
    }
}
