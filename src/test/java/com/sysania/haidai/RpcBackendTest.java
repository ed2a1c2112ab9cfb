package com.sysania.haidai;

import com.squareup.okhttp.RequestBody;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.support.ResponseUtils;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.entity.OrderDetailEntity;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.data.net.RequestParams;
import com.sysania.haidai.sample.data.repository.base.ResponseData;
import com.sysania.haidai.sample.data.repository.goods.RxIGoodsService;
import com.sysania.haidai.sample.data.repository.order.RxIOrderService;
import com.sysania.haidai.sample.data.repository.user.RxIUserService;
import com.sysania.haidai.sample.presentation.AndroidApplication;
import com.sysania.haidai.sample.presentation.RpcDelegateImpl;
import com.sysania.utils.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Random;

import okio.Buffer;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's Rx*Service calls against the backend stand-in, and the request/response rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class RpcBackendTest {

    private static final Random RANDOM = new Random();
    private RpcDelegateImpl delegate;

    @Before
    public void setUp() {
        AppRun.server();
        delegate = ((AndroidApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().rpcDelegateImpl();
    }

    private static String newMobile() {
        return "13" + String.format("%09d", RANDOM.nextInt(1000000000));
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

    private static RpcApiError apiError(Observable<?> call) {
        return (RpcApiError) run(call).getOnErrorEvents().get(0);
    }

    @Test
    public void loginThenCallNeedingTheSession() {
        String mobile = newMobile();
        AppRun.server().addUser(mobile, MD5.getMD5("secret1"));
        RxIUserService users = new RxIUserService();

        RpcApiError wrong = apiError(users.login(mobile, "secret2"));
        assertNotEquals(0, wrong.getReturnCode());
        assertFalse(wrong.getMessage().isEmpty());

        UserEntity user = result(users.login(mobile, "secret1"));
        assertNotNull(user.getSessionKey());
        delegate.setAuthInfo(user.getSessionKey(), user.getUserIdStr());   // as LoginPresenter does
        UserEntity fetched = result(users.getUser());
        assertEquals(mobile, fetched.getMobile());
        assertEquals(user.getUserIdStr(), fetched.getUserIdStr());

        result(users.logout());
        assertEquals(10008, apiError(users.getUser()).getReturnCode());
    }

    @Test
    public void registerWithWrongThenRightCode() {
        String mobile = newMobile();
        RxIUserService users = new RxIUserService();
        result(users.getVerifyCode(mobile, 2));
        String code = AppRun.server().verifyCode(mobile, 2);   // the code the SMS would carry

        String wrongCode = code.equals("000000") ? "111111" : "000000";
        assertNotEquals(0, apiError(users.register(mobile, "pw1234", "pw1234", wrongCode)).getReturnCode());
        assertNotEquals(0, apiError(users.register(mobile, "pw1234", "pw9999", code)).getReturnCode());

        UserEntity user = result(users.register(mobile, "pw1234", "pw1234", code));
        assertEquals(mobile, user.getMobile());
        assertNotNull(user.getSessionKey());
        assertNotEquals(0, apiError(users.getVerifyCode(mobile, 2)).getReturnCode());   // mobile now taken
        assertNotNull(result(users.login(mobile, "pw1234")).getSessionKey());
    }

    @Test
    public void listPagingAndPageInfo() {
        ResponseData<List<GoodsEntity>> first = result(new RxIGoodsService().goodsList(1, 1, 20));
        ResponseData<List<GoodsEntity>> second = result(new RxIGoodsService().goodsList(1, 2, 20));
        assertEquals(20, first.bizObj.size());
        assertEquals(1, first.pageInfo.curPage);
        assertEquals(20, first.pageInfo.pageSize);
        assertEquals(26, first.pageInfo.totalItems);
        assertEquals(2, first.pageInfo.totalPages);
        assertEquals(2, second.pageInfo.curPage);
        assertEquals(6, second.bizObj.size());
        assertNotEquals(first.bizObj.get(0).getGoods_id(), second.bizObj.get(0).getGoods_id());
        assertTrue(first.bizObj.get(0).getPrice() > 0);
        assertNotNull(first.bizObj.get(0).getHtmlUrl());
    }

    @Test
    public void loginOnlyCallWithoutSessionGivesVerifyError() {
        delegate.setAuthInfo(null, null);
        assertEquals(10008, apiError(new RxIOrderService().orderList(1, 20)).getReturnCode());

        new RxIOrderService().orderList(1, 20).subscribe(new UiRpcSubscriber<ResponseData<List<OrderDetailEntity>>>(
                RuntimeEnvironment.getApplication()) {
            @Override
            public void onSucceed(ResponseData<List<OrderDetailEntity>> response) {
                throw new AssertionError("answered without a session");
            }
        });
        AppRun.until(new AppRun.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("登录信息已失效，请退出重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestParamsRules() throws Exception {
        RequestParams params = new RequestParams();
        params.put("pagesize", "20");
        params.put("order_id", null);
        params.put("content", "a b&c=中");
        params.put("cat_id", "1");
        assertEquals("cat_id=1&content=a%20b%26c%3D%E4%B8%AD&pagesize=20", params.toString());
        assertFalse(RequestParams.requestParamsMap.containsKey("order_id"));
        RequestBody body = params.getPostRequestBody();
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        assertEquals(params.toString(), buffer.readUtf8());   // a POST carries the pairs a GET puts in its query
        assertEquals("", new RequestParams().toString());
    }

    @Test
    public void responseUtilsRules() {
        assertEquals("http://x/a.png", ResponseUtils.getItem("http://x/a.png", String.class));
        assertNull(ResponseUtils.getItem(null, UserEntity.class));
        UserEntity user = ResponseUtils.getItem("{\"user_id\":\"7\",\"session_key\":\"k\",\"nick_name\":\"n\"}", UserEntity.class);
        assertEquals("7", user.getUserIdStr());
        assertEquals("k", user.getSessionKey());
        List<GoodsEntity> goods = ResponseUtils.getList("[{\"goods_id\":\"1\",\"price\":100},{\"goods_id\":\"2\"}]", GoodsEntity.class);
        assertEquals(2, goods.size());
        assertEquals(100, goods.get(0).getPrice());
        assertEquals("2", goods.get(1).getGoods_id());
    }
}
