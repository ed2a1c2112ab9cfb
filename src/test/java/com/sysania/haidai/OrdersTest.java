/*
 * Drives the app's order screens under Robolectric against a StubServer: each test registers a
 * user, logs in or seeds orders, starts an activity, feeds it input as the page or the user would,
 * then checks views, started intents, toasts and server state. The static messages counter is
 * shared between page, which sends Jockey messages, and the assertions that match callback ids.
 * The static count makes each setUp register a different phone. The helpers wrap AppRun's waits,
 * and click idles the main looper after every tap so the next tap is taken.
 */
package com.sysania.haidai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysania.haidai.sample.data.entity.OrderDetailEntity;
import com.sysania.haidai.sample.data.repository.order.IOrderService;
import com.sysania.haidai.sample.presentation.utils.alipay.PayResult;
import com.sysania.haidai.sample.presentation.utils.wxpay.WxPayUtils;
import com.sysania.haidai.sample.presentation.view.CommonWebActivity;
import com.sysania.haidai.sample.presentation.view.activity.customization.CustomActivity;
import com.sysania.haidai.sample.presentation.view.activity.login.LoginActivity;
import com.sysania.haidai.sample.presentation.view.activity.order.OrderDetailActivity;
import com.sysania.haidai.sample.presentation.view.activity.order.OrderListActivity;
import com.sysania.haidai.sample.presentation.view.activity.order.OrderPayActivity;
import com.sysania.haidai.sample.presentation.view.activity.personal.CustomerServiceActivity;
import com.sysania.haidai.sample.presentation.view.cell.order.OrderInfoItemView;
import com.sysania.haidai.stub.StubServer;
import com.sysania.haidai.wxapi.WXPayEntryActivity;
import com.sysania.utils.MD5;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 19 to 23 on the backend stand-in: the web page and its Jockey bridge, booking and the
 * order's contact info, pay, the order list and the order detail; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrdersTest {

    /**
     * Title the screens show for goods 101; every booking here uses that goods id.
     */
    private static final String GOODS = "乌布梯田与圣猴森林一日游";
    /**
     * Static, so it keeps rising across test instances; it separates two setUp calls made within
     * the same tenth of a second.
     */
    private static int count;
    /**
     * Id of the last Jockey message sent by page; static, so ids keep rising across tests and
     * job19 can rebuild the callback URL from it.
     */
    private static int messages;
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private String mobile;
    private int userId;

    @Before
    public void setUp() {
        server = AppRun.server();
        // Tenths of a second plus count, taken mod 10^8 and zero-padded to eight digits, behind
        // 159: a sum of 12345 gives "15900012345", an 11-digit phone.
        mobile = String.format("159%08d", (System.currentTimeMillis() / 100 + count++) % 100000000L);
        // The server stores the MD5 of the password, while AppRun.logIn types the plain "secret1".
        userId = server.addUser(mobile, MD5.getMD5("secret1"));
    }

    @Test
    public void job19_webPageAndItsBridge() throws Exception {
        // The false flag gives a page without the title bar, unlike the true flag below.
        Activity bare = AppRun.start(CommonWebActivity.makeWebIntent(app, server.baseUrl() + "h5/banner/1.html", false));
        assertFalse(bare.findViewById(R.id.tb_title_bar).isShown());
        String url = server.baseUrl() + "h5/article/1.html";
        // Built through a controller rather than AppRun.start so the test can drive the lifecycle
        // further down.
        ActivityController<CommonWebActivity> control =
                Robolectric.buildActivity(CommonWebActivity.class, CommonWebActivity.makeWebIntent(app, url, true)).setup();
        Activity web = control.get();
        assertTrue(web.findViewById(R.id.tb_title_bar).isShown());
        WebView view = (WebView) web.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        // a link in the page is loaded by the activity; the Back key then steps through the history
        String link = server.baseUrl() + "h5/article/2.html";
        // True means the activity took the URL itself; the shadow records it as the last load.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
        // a third-party site opens in the browser, outside the bridge
        String away = "http://elsewhere.example/page.html";
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, away));
        // The last load is still the article, so the outside URL never reached the WebView.
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(away, browser.getDataString());
        // back from another screen, the page stays where it was
        control.pause().stop().restart().resume();
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
        // With two entries in the shadow's history, Back steps back once and the activity stays
        // open.
        shadowOf(view).pushEntryToHistory(url);
        shadowOf(view).pushEntryToHistory(link);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());

        // getUserId while logged out: login for a result, then setUserId back to the page
        page(web, "getUserId", "{}");
        // The callback for the getUserId message is answered at once with its own id, before the
        // login screen is even shown.
        assertEquals("javascript:Jockey.triggerCallback(\"" + messages + "\")", lastUrl(web));
        Activity login = next(web);
        AppRun.logIn(login, mobile, "secret1");
        // Hands the login screen's result to the web activity as if login had finished and
        // returned.
        shadowOf(web).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // Any numeric id is accepted for the trigger; user_id must carry the id addUser returned,
        // as a string.
        assertTrue(lastUrl(web), lastUrl(web).matches(
                "javascript:Jockey\\.trigger\\(\"setUserId\", \\d+, \\{\"user_id\":\"" + userId + "\"\\}\\)"));

        // shareArticle and shareGoods: index/shareContent of the entity, then the share panel
        assertTrue(share(web, "shareArticle", "1").startsWith("签证、货币、交通一篇讲清\n" + url));
        assertTrue(share(web, "shareGoods", "101").startsWith("中文司导，含午餐\n" + server.baseUrl() + "h5/goods/101.html"));

        // logged in now: customGoods opens the customisation, contactService the customer service
        page(web, "customGoods", "{\"goods_id\":\"101\"}");
        assertEquals(CustomActivity.class.getName(), opened(web));
        page(web, "contactService", "{}");
        assertEquals(CustomerServiceActivity.class.getName(), opened(web));
        page(web, "closeWeb", "{}");
        assertTrue(web.isFinishing());
    }

    @Test
    public void job20_bookingFromThePageAndContactInfo() throws Exception {
        // The user is still logged out here, so the first addOrderInfo goes to login.
        Activity web = AppRun.start(CommonWebActivity.makeWebIntent(app, server.baseUrl() + "h5/goods/101.html", true));
        page(web, "addOrderInfo", booking(2, 1));
        AppRun.logIn(next(web), mobile, "secret1"); // logged out: login first

        // counts that are not numbers count as none, which the backend refuses
        page(web, "addOrderInfo", "{\"goods_id\":\"101\",\"type_id\":\"x\",\"adult_num\":\"\",\"children_num\":\"0\"}");
        AppRun.waitToast("请选择出行人数");
        page(web, "addOrderInfo", booking(2, 1));
        Activity personal = next(web);
        assertEquals(GOODS, AppRun.text(personal, R.id.order_pay_info));
        assertEquals("", AppRun.text(personal, R.id.ed_personal_name));
        assertTrue(personal.findViewById(R.id.ll_personal_verify_code).isShown());
        // Same last eight digits as the account but prefix 158, so this is a phone other than the
        // account's and the code row shows.
        String phone = "158" + mobile.substring(3);
        fill(personal, "王小明", phone, "wxming");
        click(personal.findViewById(R.id.btn_create_order));
        // Creating the order with an empty code field stops at the toast.
        AppRun.waitToast(personal.getString(R.string.order_personal_tips_code_is_null));
        Activity pay = placeOrder(personal);
        assertEquals(GOODS, AppRun.text(pay, R.id.order_pay_info));
        // Date and adult count come from the booking payload, here 2016-08-01 and 2 adults.
        assertEquals("2016-08-01", AppRun.text(pay, R.id.tv_selected_date_content));
        assertEquals("x2", AppRun.text(pay, R.id.tv_adult_count));

        // the next booking starts from this contact; the code row shows only for another phone
        page(web, "addOrderInfo", booking(1, 0));
        // The second booking's contact screen is prefilled from the order just placed.
        personal = next(web);
        assertEquals("王小明", AppRun.text(personal, R.id.ed_personal_name));
        assertEquals(phone, AppRun.text(personal, R.id.ed_personal_phone));
        assertEquals("wxming", AppRun.text(personal, R.id.ed_personal_wechat));
        View codeRow = personal.findViewById(R.id.ll_personal_verify_code);
        assertFalse(codeRow.isShown());
        // Any phone other than the saved one brings the code row back.
        AppRun.type(personal, R.id.ed_personal_phone, "15812345670");
        assertTrue(codeRow.isShown());
        // a count-down that ends on a short phone: the button comes back once the phone is whole
        TextView getCode = (TextView) personal.findViewById(R.id.tv_personal_get_code);
        click(getCode);
        AppRun.type(personal, R.id.ed_personal_phone, "1581234");
        // After 61 s the count-down is over, yet the button stays disabled because the phone has
        // only 7 digits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(getCode.isEnabled());
        AppRun.type(personal, R.id.ed_personal_phone, "15812345671");
        assertTrue(getCode.isEnabled());
        AppRun.type(personal, R.id.ed_personal_phone, phone);
        // Back on the saved phone, the order can be placed without a code.
        assertFalse(codeRow.isShown());
        click(personal.findViewById(R.id.btn_create_order));
        assertEquals("x1", AppRun.text(next(personal), R.id.tv_adult_count));
    }

    @Test
    public void job21_payWithAlipayOrWechatStaysUnpaid() throws Exception {
        // Logged in first, so addOrderInfo opens the contact screen directly.
        AppRun.logIn(AppRun.start(LoginActivity.makeLoginIntent(app)), mobile, "secret1");
        Activity web = AppRun.start(CommonWebActivity.makeWebIntent(app, server.baseUrl() + "h5/goods/101.html", true));
        page(web, "addOrderInfo", booking(2, 0));
        Activity personal = next(web);
        // The account's own phone, so placeOrder only asks for a code if the row shows anyway.
        fill(personal, "李雷", mobile, "lilei");
        Activity pay = placeOrder(personal);

        // Alipay (chosen at first): checkPay, then PayTask answers "cancelled"; the screen says so and stays
        assertTrue(pay.findViewById(R.id.rl_alipay).isSelected());
        click(pay.findViewById(R.id.btn_order_pay));
        AppRun.waitToast("用户中途取消");
        assertFalse(pay.isFinishing());
        // Nothing else was started; the cancelled payment leaves the user on the pay screen.
        assertNull(shadowOf(pay).peekNextStartedActivity());

        // WeChat: checkPay, the request goes to WeChat, whose answer comes back through WXPayEntryActivity
        click(pay.findViewById(R.id.rl_wechat));
        assertFalse(pay.findViewById(R.id.rl_alipay).isSelected());
        click(pay.findViewById(R.id.btn_order_pay));
        // The intent the WeChat reply would start, aimed at WXPayEntryActivity.
        Intent fromWechat = AppRun.waitStarted(pay);
        assertEquals(WXPayEntryActivity.class.getName(), fromWechat.getComponent().getClassName());
        // setup runs the entry activity's onCreate with that reply; it is then destroyed like a
        // finished screen.
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat).setup().destroy();
        AppRun.waitToast(pay.getString(R.string.order_pay_tips_wxpay_cancel));
        assertFalse(pay.isFinishing());

        // Back returns the order and the way; placing the order again updates that same order
        pay.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // WeChat was the way chosen last, and it comes back as 2.
        assertEquals(2, shadowOf(pay).getResultIntent().getIntExtra("pay_way", 0));
        // The contact screen gets the pay result, so placing the order again reuses that order.
        shadowOf(personal).receiveResult(pay.getIntent(), Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the code button's count-down ends
        // Both pay screens carry the same order id, so no second order was made.
        assertEquals(orderId(pay), orderId(placeOrder(personal)));
    }

    @Test
    public void job22_orderListPagesCancelsPaysContacts() throws Exception {
        AppRun.logIn(AppRun.start(LoginActivity.makeLoginIntent(app)), mobile, "secret1");
        // 21 orders; ids[20] is newest and ids[19] second newest, now set to status 3.
        String[] ids = seedOrders(21);
        server.setOrderStatus(ids[19], 3);
        Activity list = AppRun.start(OrderListActivity.makeOrderListIntent(app));
        final ListView rows = (ListView) list.findViewById(R.id.list_view);
        // The first page holds 20 rows, so the oldest order is not yet loaded.
        AppRun.untilCount(rows, 20);
        // newest first; the confirmed order offers contact, an unpaid one pay and cancel
        click(row(rows, 1).findViewById(R.id.btn_order_negative));
        assertEquals(CustomerServiceActivity.class.getName(), opened(list));
        click(row(rows, 0).findViewById(R.id.btn_order_pay));
        assertEquals(OrderPayActivity.class.getName(), opened(list));
        click(row(rows, 0).findViewById(R.id.btn_order_negative));
        AppRun.waitToast("取消订单成功");
        // The status text changes only after the cancel answer arrives, hence the wait.
        AppRun.until(new AppRun.Condition() {
            @Override
            public boolean holds() {
                return "已取消".equals(AppRun.text(row(rows, 0), R.id.tv_order_status));
            }
        });

        // Pulling up loads the next page, which adds the one remaining order.
        AppRun.pullUp(rows);
        AppRun.untilCount(rows, 21);
        // Position 20 holds ids[0], the oldest order, confirming newest-first order across pages.
        assertEquals(ids[0], ((OrderDetailEntity) rows.getAdapter().getItem(20)).getOrder_id());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(OrderDetailActivity.class.getName(), opened(list));
    }

    @Test
    public void job23_orderDetail() throws Exception {
        AppRun.logIn(AppRun.start(LoginActivity.makeLoginIntent(app)), mobile, "secret1");
        String[] ids = seedOrders(2);
        // ids[1] is the newer of two unpaid orders; the pay timeout shows once the detail has
        // loaded.
        Activity detail = AppRun.start(OrderDetailActivity.makeOrderDetailIntent(app, ids[1]));
        untilShown(detail, R.id.tv_pay_timeout, true);
        assertEquals(GOODS, AppRun.text(detail, R.id.tv_order_title));
        assertTrue(AppRun.visibleTexts(detail).contains("待付款"));
        assertTrue(AppRun.visibleTexts(detail).contains(mobile));
        click(detail.findViewById(R.id.rl_order_info));
        // Tapping the order info opens the goods page in the web screen, passed under
        // EXTRA_KEY_URL.
        assertEquals(server.baseUrl() + "h5/goods/101.html", AppRun.waitStarted(detail).getStringExtra(CommonWebActivity.EXTRA_KEY_URL));
        click(detail.findViewById(R.id.btn_order_pay));
        assertEquals(OrderPayActivity.class.getName(), opened(detail));
        click(detail.findViewById(R.id.btn_order_negative));
        AppRun.waitToast("取消订单成功");
        // After cancelling, the bottom buttons hide.
        untilShown(detail, R.id.rl_bottom_btn, false);
        assertTrue(AppRun.visibleTexts(detail).contains("已取消"));
        // a row given an opaque colour shows its content in it
        OrderInfoItemView row = (OrderInfoItemView) detail.findViewById(R.id.oi_order_status);
        // Binds a label, a value and an opaque red; the content text takes that colour.
        row.bindData("状态", "已取消", Color.RED);
        assertEquals(Color.RED, ((TextView) row.findViewById(R.id.tv_order_info_content)).getCurrentTextColor());

        // a confirmed order offers contact; an order that is not there shows the retry view
        server.setOrderStatus(ids[0], 3);
        // Confirmed order: only the contact button, no pay.
        detail = AppRun.start(OrderDetailActivity.makeOrderDetailIntent(app, ids[0]));
        untilShown(detail, R.id.btn_order_negative, true);
        assertFalse(detail.findViewById(R.id.btn_order_pay).isShown());
        click(detail.findViewById(R.id.btn_order_negative));
        assertEquals(CustomerServiceActivity.class.getName(), opened(detail));
        // No order has id 999999, so the server answers with the not-found toast and the retry
        // button shows.
        detail = AppRun.start(OrderDetailActivity.makeOrderDetailIntent(app, "999999"));
        AppRun.waitToast("订单不存在");
        untilShown(detail, R.id.btn_refresh, true);
    }

    @Test
    public void orderStatesShowTheirButtons() throws Exception {
        AppRun.logIn(AppRun.start(LoginActivity.makeLoginIntent(app)), mobile, "secret1");
        String[] ids = seedOrders(5);
        // States given to rows 0 to 4; row i is ids[4 - i] because the list shows newest first.
        int[] states = {1, 2, 3, 5, 10};
        for (int i = 0; i < 5; i++) {
            // i = 0 sets ids[4], the newest, to 1; i = 4 sets ids[0] to 10.
            server.setOrderStatus(ids[4 - i], states[i]);
        }
        Activity list = AppRun.start(OrderListActivity.makeOrderListIntent(app));
        ListView rows = (ListView) list.findViewById(R.id.list_view);
        AppRun.untilCount(rows, 5);
        // Expected negative-button text for each row; null means the button is hidden, as for
        // status 10.
        String[] negative = {list.getString(R.string.order_btn_cancel), list.getString(R.string.order_btn_contact),
                list.getString(R.string.order_btn_contact), list.getString(R.string.order_btn_appraise), null};
        for (int i = 0; i < 5; i++) {
            View row = row(rows, i);
            // Only row 0, status 1, shows the pay button.
            assertEquals(i == 0, row.findViewById(R.id.btn_order_pay).getVisibility() == View.VISIBLE);
            boolean shown = row.findViewById(R.id.btn_order_negative).getVisibility() == View.VISIBLE;
            assertEquals(negative[i], shown ? AppRun.text(row, R.id.btn_order_negative) : null);
        }
        click(row(rows, 3).findViewById(R.id.btn_order_negative));
        // The appraise button gives only a toast.
        AppRun.waitToast("立即评价");
        // ids[1] is row 3, status 5, so its detail shows appraise without pay or timeout.
        Activity detail = AppRun.start(OrderDetailActivity.makeOrderDetailIntent(app, ids[1]));
        untilShown(detail, R.id.btn_order_negative, true);
        assertEquals(list.getString(R.string.order_btn_appraise), AppRun.text(detail, R.id.btn_order_negative));
        assertFalse(detail.findViewById(R.id.btn_order_pay).isShown());
        assertFalse(detail.findViewById(R.id.tv_pay_timeout).isShown());
    }

    @Test
    public void payResultSplitsTheAlipayAnswer() {
        // Braces nested inside a value stay part of it, so memo keeps "ok {really}".
        PayResult result = new PayResult("resultStatus={9000};memo={ok {really}};result={partner=\"1\"&sign={x}}");
        assertEquals("9000", result.getResultStatus());
        assertEquals("ok {really}", result.getMemo());
        // Key order does not matter; a missing memo reads as null.
        result = new PayResult("result={};resultStatus={6001}");
        assertEquals("6001", result.getResultStatus());
        assertNull(result.getMemo());
        // An empty answer gives no status at all.
        assertNull(new PayResult("").getResultStatus());
    }

    @Test
    public void wxPayUtilsReadsTheSignedRequest() {
        PayReq req = WxPayUtils.getPayReq("{\"appid\":\"wxa\",\"partnerid\":\"p1\",\"prepayid\":\"wx9\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1470000000\",\"package\":\"Sign=WXPay\",\"sign\":\"S\"}");
        // Each JSON key lands in its PayReq field; "package" goes to packageValue.
        assertEquals("wxa p1 wx9 n 1470000000 Sign=WXPay S", req.appId + " " + req.partnerId + " " + req.prepayId + " "
                + req.nonceStr + " " + req.timeStamp + " " + req.packageValue + " " + req.sign);
        // A non-JSON string, or JSON lacking the other keys, gives null rather than a partial
        // request.
        assertNull(WxPayUtils.getPayReq("partner=\"1\"&sign=\"x\""));
        assertNull(WxPayUtils.getPayReq("{\"appid\":\"wxa\"}"));
    }

    // ---- helpers ----

    private static String booking(int adults, int children) {
        // Every value is sent as a JSON string, counts included.
        return "{\"goods_id\":\"101\",\"type_id\":\"1\",\"adult_num\":\"" + adults + "\",\"children_num\":\"" + children
                + "\",\"date_of_trip\":\"2016-08-01\"}";
    }

    /** What the page's Jockey.send does: it loads jockey://event/ID?ENVELOPE, which reaches the WebViewClient. */
    private static void page(Activity web, String type, String payload) {
        WebView view = (WebView) web.findViewById(R.id.web_view);
        // Pre-increment, so the first message is id 1 and messages always holds the id just sent.
        int id = ++messages;
        // The payload is spliced in raw, so callers must pass valid JSON.
        String envelope = "{\"id\":" + id + ",\"type\":\"" + type + "\",\"payload\":" + payload + "}";
        // The envelope is URL-encoded into the query; the client must return true or the bridge
        // missed it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "jockey://event/" + id + "?" + Uri.encode(envelope)));
        AppRun.run(100);
    }

    private static String lastUrl(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** The page asks to share an entity; returns the text the share panel shows. */
    private static String share(Activity web, String type, String entityId) {
        // The dialog shown before, so the wait below ends only once a new panel appears.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        page(web, type, "{\"entity_id\":\"" + entityId + "\"}");
        AppRun.until(new AppRun.Condition() {
            @Override
            public boolean holds() {
                return ShadowAlertDialog.getLatestAlertDialog() != before;
            }
        });
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The panel's message view holds the share text.
        String text = ((TextView) panel.findViewById(android.R.id.message)).getText().toString();
        panel.dismiss();
        return text;
    }

    private static String opened(Activity from) {
        return AppRun.waitStarted(from).getComponent().getClassName();
    }

    /** Waits for the activity to open another screen and starts that one. */
    private static Activity next(Activity from) {
        return AppRun.start(AppRun.waitStarted(from));
    }

    private static String orderId(Activity pay) {
        // The pay screen carries the order as JSON under "order_detial"; createFrom parses it
        // back.
        return new OrderDetailEntity().createFrom(pay.getIntent().getStringExtra("order_detial")).getOrder_id();
    }

    private static void fill(Activity personal, String name, String phone, String weChat) {
        AppRun.type(personal, R.id.ed_personal_name, name);
        AppRun.type(personal, R.id.ed_personal_phone, phone);
        AppRun.type(personal, R.id.ed_personal_wechat, weChat);
    }

    /** Asks for a code when the row shows, types the one the backend sent, and places the order. */
    private Activity placeOrder(Activity personal) {
        // The row shows only for a phone other than the saved contact's.
        if (personal.findViewById(R.id.ll_personal_verify_code).isShown()) {
            click(personal.findViewById(R.id.tv_personal_get_code));
            final String phone = AppRun.text(personal, R.id.ed_personal_phone);
            AppRun.until(new AppRun.Condition() {
                @Override
                public boolean holds() {
                    // Polls until the server holds a code sent to this phone.
                    return server.verifyCode(phone, 0) != null;
                }
            });
            // During the count-down the get-code button is disabled.
            assertFalse(personal.findViewById(R.id.tv_personal_get_code).isEnabled());
            AppRun.type(personal, R.id.ed_personal_verify_code, server.verifyCode(phone, 0));
        }
        click(personal.findViewById(R.id.btn_create_order));
        return next(personal);
    }

    /** Places orders through the app's own order service (off the main thread, as its sync calls want). */
    private String[] seedOrders(final int n) throws Exception {
        // Filled by the worker thread; join below makes the writes visible before returning.
        final String[] ids = new String[n];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < n; i++) {
                    IOrderService.AddBooking booking = new IOrderService.AddBooking();
                    // Synchronous calls, so getResult is ready on the next line.
                    booking.setAsyncCall(false);
                    // The third argument cycles 1, 2, 3 and the day 1 to 9: i = 4 gives 2 and
                    // 2016-09-05.
                    booking.call("101", 1, 1 + i % 3, 0, "2016-09-0" + (1 + i % 9));
                    IOrderService.AddOrder order = new IOrderService.AddOrder();
                    order.setAsyncCall(false);
                    order.call("101", "客人" + i, mobile, "wx" + i, "", null, 0);
                    // Order ids come back in creation order, oldest at index 0.
                    ids[i] = order.getResult().getOrder_id();
                }
            }
        });
        thread.start();
        // Waits for all n orders before the test goes on.
        thread.join();
        return ids;
    }

    /** The row the list shows at the position (made by its adapter, as the list does while scrolling). */
    private static View row(ListView rows, int position) {
        // A fresh view with no convertView, so rows off screen can be checked too.
        return rows.getAdapter().getView(position, null, rows);
    }

    /** A tap, then the frame after it (ButterKnife takes no second tap within one frame). */
    private static void click(View view) {
        // performClick is false if the view has no click listener, which fails the test.
        assertTrue(view.performClick());
        // Runs what the tap posted before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void untilShown(final Activity activity, final int id, final boolean shown) {
        AppRun.until(new AppRun.Condition() {
            @Override
            public boolean holds() {
                // Compares isShown, which also counts hidden parents, against the state expected.
                return activity.findViewById(id).isShown() == shown;
            }
        });
    }
}
