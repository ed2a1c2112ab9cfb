/*
 * Shows an order's trip details and price breakdown and lets the user pay with Alipay or WeChat.
 * The order arrives as a JSON string extra, which initVariable parses into orderDetailEntity.
 * initViews preselects Alipay, and the two payment rows act as a radio pair. Paying first asks
 * RxIOrderService.checkPay for the chosen method's payload, then hands it to the Alipay manager or
 * the WeChat API. Alipay reports back through a listener on a shared singleton, and WeChat through
 * a WxPayCompleteEvent on the default EventBus. A successful payment opens the main screen on the
 * order list, and Back returns the order id and the selected pay way to the caller.
 */
package com.sysania.haidai.sample.presentation.view.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.CheckPayEntity;
import com.sysania.haidai.sample.data.entity.OrderDetailEntity;
import com.sysania.haidai.sample.data.entity.constants.IPayWayConstants;
import com.sysania.haidai.sample.data.repository.order.RxIOrderService;
import com.sysania.haidai.sample.presentation.utils.ProductUtils;
import com.sysania.haidai.sample.presentation.utils.alipay.AliPayManager;
import com.sysania.haidai.sample.presentation.utils.alipay.PayResult;
import com.sysania.haidai.sample.presentation.utils.log.Logger;
import com.sysania.haidai.sample.presentation.utils.wxpay.WxPayUtils;
import com.sysania.haidai.sample.presentation.view.activity.Jump;
import com.sysania.haidai.sample.presentation.view.activity.MainActivity;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;
import com.sysania.haidai.sample.presentation.view.activity.order.events.WxPayCompleteEvent;
import com.sysania.haidai.sample.presentation.view.cell.order.OrderPaymentItem;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class OrderPayActivity extends BasicTitleBarActivity {

    private static final String TAG = "OrderPayActivity";

    private static final String EXTRA_KEY_ORDER_DETIAL = "order_detial";

    public static final String EXTRA_RETURN_KEY_ORDER_ID = "order_id";

    public static final String EXTRA_RETURN_KEY_PAY_WAY = "pay_way";

    @Bind(R.id.order_pay_info) TextView orderPayInfo;

    @Bind(R.id.tv_selected_date_content) TextView tvSelectedDateContent;

    @Bind(R.id.tv_adult_count) TextView tvAdultCount;

    @Bind(R.id.tv_adult_price) TextView tvAdultPrice;

    @Bind(R.id.tv_children_count) TextView tvChildrenCount;

    @Bind(R.id.tv_children_price) TextView tvChildrenPrice;

    @Bind(R.id.tv_total_price) TextView tvTotalPrice;

    @Bind(R.id.tv_order_total_price) TextView tvOrderTotalPrice;

    @Bind(R.id.rl_alipay) OrderPaymentItem alipayView;

    @Bind(R.id.rl_wechat) OrderPaymentItem wechatView;

    @Bind(R.id.btn_order_pay) Button btnOrderPay;

    /**
     * Parsed from the launch extra in initVariable. onBackPressed and both pay paths read its
     * order id without a null check.
     */
    OrderDetailEntity orderDetailEntity;

    String orderDetailJson;

    @Override
    public boolean initializeTitleBar() {
        setLeftTitle(null, R.drawable.btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setCenterTitle(getString(R.string.order_pay_title), -1, null);

        return true;
    }

    /**
     * check Layout ID
     *
     * @return id of layout resource
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    /**
     * Callers must pass the order as JSON, because initVariable hands this extra to
     * OrderDetailEntity.createFrom.
     */
    public static Intent makeOrderPayIntent(Context context, String orderDetailJson) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra(EXTRA_KEY_ORDER_DETIAL, orderDetailJson);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews and initData, which dereference the bound views.
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive WeChat results; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    private void initData() {
        // When parsing left no entity, the labels keep their layout defaults.
        if (orderDetailEntity != null) {
            orderPayInfo.setText(orderDetailEntity.getName());
            tvSelectedDateContent.setText(orderDetailEntity.getDate_of_trip());
            tvAdultCount.setText("x" + orderDetailEntity.getAdult_num());
            // Both unit prices are styled at the adult-count label's text size. The two total
            // labels show the same formatted total.
            tvAdultPrice.setText(ProductUtils.stylePrice(this, orderDetailEntity.getAdult_price(), tvAdultCount.getTextSize()));
            tvChildrenCount.setText("x" + orderDetailEntity.getChildren_num());
            tvChildrenPrice.setText(ProductUtils.stylePrice(this, orderDetailEntity.getChildren_price(), tvAdultCount.getTextSize()));
            tvTotalPrice.setText(getString(R.string.order_pay_total_price, ProductUtils.getFormattedPrice(this, orderDetailEntity.getTotal_price())));
            tvOrderTotalPrice.setText(getString(R.string.order_pay_total_price, ProductUtils.getFormattedPrice(this, orderDetailEntity.getTotal_price())));
        }
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        orderDetailEntity = new OrderDetailEntity().createFrom(getIntent().getStringExtra(EXTRA_KEY_ORDER_DETIAL));
    }

    /**
     * Alipay starts selected, so exactly one row is selected from the start, and each click
     * handler keeps it that way.
     */
    private void initViews() {
        alipayView.bindData(R.mipmap.icon_payment_zhifubaopay, R.string.order_pay_alipay);
        alipayView.setSelected(true);

        wechatView.bindData(R.mipmap.icon_payment_wechatpay, R.string.order_pay_wechat);
        wechatView.setSelected(false);
    }

    @OnClick(R.id.rl_alipay)
    void clickAlipay(View view) {
        alipayView.setSelected(true);
        wechatView.setSelected(false);
    }

    @OnClick(R.id.rl_wechat)
    void clickWeChat(View view) {
        alipayView.setSelected(false);
        wechatView.setSelected(true);
    }

    /**
     * Dispatches on the row currently selected; with Alipay preselected, an untouched screen pays
     * by Alipay.
     */
    @OnClick(R.id.btn_order_pay)
    void clickOrderPay(View view) {
        if (alipayView.isSelected()) {
            doAlipay();
        } else if (wechatView.isSelected()){
            doWxPay();
        }
    }

    private void doAlipay() {
        // The server's checkPay answer carries the third-party payload. The Alipay SDK is started
        // only once that call succeeds.
        manageRpcCall(new RxIOrderService().checkPay(orderDetailEntity.getOrder_id(), IPayWayConstants.PAY_WAY_ALIPAY), new UiRpcSubscriber<CheckPayEntity>(this) {
            @Override
            public void onSucceed(CheckPayEntity entity) {
                // The listener must be set before performAliPay so this activity gets the outcome.
                // The singleton keeps it until onDestroy clears it.
                AliPayManager.getInstance().setOnAliPayResultListener(new AliPayManager.OnAliPayResultListener() {
                    @Override
                    public void onAliPayResultSucceed(PayResult payResult) {
                        showToastMessage("result:" + payResult.getMemo());
                        // CLEAR_TOP is added so this payment screen is dropped when the main
                        // screen opens on the order list.
                        startActivity(MainActivity.makeJumpIntent(OrderPayActivity.this, Jump.TO_ORDER_LIST).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }

                    @Override
                    public void onAliPayResultConfirming(PayResult payResult) {
                        showToastMessage(payResult.getMemo());
                    }

                    @Override
                    public void onAliPayResultFailed(PayResult payResult) {
                        showToastMessage(payResult.getMemo());
                    }
                });
                AliPayManager.getInstance().performAliPay(OrderPayActivity.this, entity.getThirdpartPayResult());
            }
        });
    }

    private void doWxPay() {
        manageRpcCall(new RxIOrderService().checkPay(orderDetailEntity.getOrder_id(), IPayWayConstants.PAY_WAY_WECHAT), new UiRpcSubscriber<CheckPayEntity>(this) {
            @Override
            public void onSucceed(CheckPayEntity entity) {
                performWechatPay(entity.getThirdpartPayResult());
            }
        });
    }

    /**
     * Turns the server payload into a PayReq and sends it through the WeChat API. The outcome
     * comes back later as a WxPayCompleteEvent, not as a return value.
     */
    private void performWechatPay(String thirdPayInfo) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        if (api.isWXAppInstalled()) {
            final PayReq wxPayReq = WxPayUtils.getPayReq(thirdPayInfo);
            // A null PayReq means the payload could not be turned into a request, so the user sees
            // the failure message and nothing is sent.
            if (wxPayReq != null) {
                api.sendReq(wxPayReq);
            } else {
                showToastMessage(getString(R.string.wechat_pay_failed));
            }
        } else {
            showToastMessage(getString(R.string.wechat_not_installed));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the singleton's listener stops it from calling into this destroyed activity.
        AliPayManager.getInstance().setOnAliPayResultListener(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RETURN_KEY_ORDER_ID, orderDetailEntity.getOrder_id());
        // With no Alipay selection the WeChat constant is reported. For example, after tapping the
        // WeChat row, Back returns the order id with PAY_WAY_WECHAT.
        intent.putExtra(EXTRA_RETURN_KEY_PAY_WAY, alipayView.isSelected() ? IPayWayConstants.PAY_WAY_ALIPAY : IPayWayConstants.PAY_WAY_WECHAT);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * EventBus delivers this on the main thread, so it can show toasts and start activities
     * directly.
     */
    public void onEventMainThread(WxPayCompleteEvent event) {
        int errorCode = event.getPayResp().errCode;
        Logger.d(TAG, "WX Pay code is " + errorCode);
        // Code 0 takes the success path to the order list, and -2 shows the cancel message. Any
        // other code, such as -1, shows the failure message.
        if (errorCode == 0) {
            showToastMessage(getString(R.string.order_pay_tips_wxpay_success));
            startActivity(MainActivity.makeJumpIntent(this, Jump.TO_ORDER_LIST).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if (errorCode == -2) {
            showToastMessage(getString(R.string.order_pay_tips_wxpay_cancel));
        } else {
            showToastMessage(getString(R.string.order_pay_tips_wxpay_fail));
        }
    }
}
