package com.sysania.haidai;

import com.squareup.okhttp.RequestBody;
import com.sysania.haidai.sample.data.core.support.ResponseUtils;
import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.net.RequestParams;
import com.sysania.haidai.sample.data.repository.base.ResponseData;
import com.sysania.haidai.sample.data.repository.goods.RxIGoodsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okio.Buffer;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's Rx*Service calls against the backend stand-in, and the request/response rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class RpcBackendTest {

    @Before
    public void setUp() {
        AppRun.server();
    }

    /** Runs the call as the app does (io thread, result on the main looper) and returns its subscriber. */
    private static <T> TestSubscriber<T> run(Observable<T> call) {
        final TestSubscriber<T> subscriber = new TestSubscriber<T>();
        call.subscribe(subscriber);
        AppRun.until(new AppRun.Condition() {
            @Override
            public boolean holds() {
                return subscriber.getOnCompletedEvents().size() + subscriber.getOnErrorEvents().size() > 0;
            }
        });
        return subscriber;
    }

    private static <T> T result(Observable<T> call) {
        TestSubscriber<T> subscriber = run(call);
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }

    @Test
    public void listPagingAndPageInfo() {
        ResponseData<List<GoodsEntity>> first = result(new RxIGoodsService().goodsList(1, 1, 20));
        ResponseData<List<GoodsEntity>> second = result(new RxIGoodsService().goodsList(1, 2, 20));
        assertEquals(20, first.bizObj.size());
        assertEquals(1, first.pageInfo.curPage);
        assertEquals(20, first.pageInfo.pageSize);
        assertEquals(2, second.pageInfo.curPage);
        assertNotEquals(first.bizObj.get(0).getGoods_id(), second.bizObj.get(0).getGoods_id());
        assertTrue(first.bizObj.get(0).getPrice() > 0);
        assertNotNull(first.bizObj.get(0).getHtmlUrl());
    }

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
