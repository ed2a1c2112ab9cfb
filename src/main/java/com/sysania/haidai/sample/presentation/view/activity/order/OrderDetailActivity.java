/*
 * Screen that shows one order, identified by the id passed in its launch intent. The id is read in
 * initVariable and handed to an OrderDetailPresenter, whose results arrive through the
 * OrderDetailView methods here. renderOrderDetail caches the entity, fills the header and info
 * rows, and picks which bottom buttons show from the order status. Click handlers act on the
 * cached entity, so they do nothing until a render has happened. Cancelling an unpaid order goes
 * straight to the order service and, on success, asks the presenter to load again; the presenter
 * also follows the activity's resume, pause and destroy.
 */
package com.sysania.haidai.sample.presentation.view.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.OrderDetailEntity;
import com.sysania.haidai.sample.data.repository.order.RxIOrderService;
import com.sysania.haidai.sample.presentation.presenter.order.OrderDetailPresenter;
import com.sysania.haidai.sample.presentation.presenter.order.OrderDetailView;
import com.sysania.haidai.sample.presentation.utils.ProductUtils;
import com.sysania.haidai.sample.presentation.view.CommonWebActivity;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;
import com.sysania.haidai.sample.presentation.view.activity.personal.CustomerServiceActivity;
import com.sysania.haidai.sample.presentation.view.cell.order.OrderInfoItemView;
import com.sysania.haidai.sample.presentation.view.component.emptyview.CommonEmptyView;

/**
 * Description : 订单详情。<br/><br/>
 */
public class OrderDetailActivity extends BasicTitleBarActivity implements OrderDetailView {

    /**
     * Intent extra key shared by makeOrderDetailIntent and initVariable.
     */
    private static final String EXTRA_KEY_ORDER_ID = "order_id";

    private String orderId;
    /**
     * Last order rendered; null until renderOrderDetail runs, which is why every click handler
     * checks it first.
     */
    private OrderDetailEntity orderDetailEntity;
    /**
     * Created in onCreate; the lifecycle overrides below call it without a null check.
     */
    private OrderDetailPresenter presenter;

    // 订单信息
    @Bind(R.id.rl_order_info)
    RelativeLayout rlOrderInfo;
    @Bind(R.id.iv_order_image)
    ImageView ivOrderImage;
    @Bind(R.id.tv_order_title)
    TextView tvOrderTitle;
    @Bind(R.id.tv_order_type)
    TextView tvOrderType;
    @Bind(R.id.tv_order_price)
    TextView tvOrderPrice;
    @Bind(R.id.tv_order_count)
    TextView tvOrderCount;

    // 底部按钮视图
    @Bind(R.id.rl_bottom_btn)
    RelativeLayout rlBottomBtn;
    @Bind(R.id.btn_order_pay)
    Button btnOrderPay;
    @Bind(R.id.btn_order_negative)
    Button btnOrderNegative;

    // 订单信息
    @Bind(R.id.oi_order_status)
    OrderInfoItemView oiOrderStatus;
    @Bind(R.id.oi_order_no)
    OrderInfoItemView oiOrderNo;
    @Bind(R.id.oi_order_time)
    OrderInfoItemView oiOrderTime;
    @Bind(R.id.oi_order_person_name)
    OrderInfoItemView oiOrderPersonName;
    @Bind(R.id.oi_order_person_phone)
    OrderInfoItemView oiOrderPersonPhone;
    @Bind(R.id.oi_order_person_wechat)
    OrderInfoItemView oiOrderPersonWechat;
    @Bind(R.id.oi_order_person_date)
    OrderInfoItemView oiOrderPersonDate;
    @Bind(R.id.oi_order_person_adult)
    OrderInfoItemView oiOrderPersonAdult;
    @Bind(R.id.oi_order_person_child)
    OrderInfoItemView oiOrderPersonChild;

    // 提醒文字
    @Bind(R.id.tv_pay_timeout)
    TextView tvPayTimeout;

    @Override
    public boolean initializeTitleBar() {
        // The back arrow behaves like the system back key.
        setLeftTitle(null, R.drawable.btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setCenterTitle(getString(R.string.order_detail_title), -1, null);
        return true;
    }

    @Override
    protected int getEmptyViewId() {
        return R.layout.widget_common_empty_view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are bound before the presenter is created, so view callbacks such as
        // renderOrderDetail find their views in place.
        ButterKnife.bind(this);
        initPresenter();
    }

    private void initPresenter(){
        this.presenter = new OrderDetailPresenter();
        this.presenter.setView(this);
        // orderId is only assigned in initVariable; if it has not run, or the extra was absent,
        // null is passed here.
        this.presenter.initialize(orderId);
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        // getStringExtra returns null when the launcher did not put this extra, as
        // makeOrderDetailIntent does.
        this.orderId = getIntent().getStringExtra(EXTRA_KEY_ORDER_ID);
    }

    /**
     * 生成启动此Activity的Intent。
     */
    public static Intent makeOrderDetailIntent(Context context, String orderId){
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(EXTRA_KEY_ORDER_ID, orderId);
        return intent;
    }

    @OnClick({R.id.rl_order_info})
    void onToGoodsInfo(View view){
        if(orderDetailEntity != null){
            // Opens the order's web detail page once an order has been rendered.
            startActivity(CommonWebActivity.makeWebIntent(this,
                    orderDetailEntity.getH5_detail_url(), false));
        }
    }

    @OnClick(R.id.btn_order_pay)
    void onPay(View view){
        if(orderDetailEntity != null){
            // The whole order is passed to the pay screen as a JSON string rather than by id.
            startActivity(OrderPayActivity.makeOrderPayIntent(this, orderDetailEntity.toJsonString()));
        }
    }

    @OnClick(R.id.btn_order_negative)
    void onNegative(View view){
        if(orderDetailEntity != null){
            // Cases match the labels set in updateButtonStatusByOrderStatus: cancel, contact and
            // appraise; any other status does nothing.
            switch (orderDetailEntity.getOrder_status()){
                case OrderStatusConstants.NO_PAYMENT:
                    // Cancels through the order service directly, not through the presenter.
                    manageRpcCall(new RxIOrderService().cancelOrder(orderDetailEntity.getOrder_id())
                            , new UiRpcSubscriber<Void>(this){
                                @Override
                                public void onSucceed(Void result) {
                                    OrderDetailActivity.this.showToastMessage("取消订单成功");
                                    // 重新加载数据
                                    if(presenter != null){
                                        // The same presenter call as onCreate, with the stored id,
                                        // so the page is loaded again after the status change.
                                        presenter.initialize(orderId);
                                    }
                                }

                                @Override
                                public void onApiError(RpcApiError apiError) {
                                    // The base subscriber's handling runs first, then the API
                                    // message is shown as a toast.
                                    super.onApiError(apiError);
                                    OrderDetailActivity.this.showToastMessage(apiError.getMessage());
                                }
                            });
                    break;
                case OrderStatusConstants.ALREADY_PAID:
                case OrderStatusConstants.HAS_CONFIRMED:
                    showToastMessage("联系客服");
                    startActivity(CustomerServiceActivity.makeCustomerServiceIntent(this));
                    break;
                case OrderStatusConstants.TO_BE_COMMENTED:
                    showToastMessage("立即评价");
                    break;
            }
        }
    }

    @Override
    public void renderOrderDetail(OrderDetailEntity entity) {
        // Cached before the views are filled, so the click handlers act on the latest order.
        this.orderDetailEntity = entity;

        Glide.with(this)
                .load(entity.getImg_url())
                .into(ivOrderImage);

        tvOrderTitle.setText(entity.getName());
        tvOrderType.setText(entity.getType_name());
        // The price view's own text size is passed so the styled price matches the surrounding
        // text.
        tvOrderPrice.setText(ProductUtils.stylePrice(this, entity.getTotal_price(), tvOrderPrice.getTextSize()));

        oiOrderStatus.bindData(getString(R.string.order_detail_info_status), entity.getOrder_status_name());
        oiOrderNo.bindData(getString(R.string.order_detail_info_no), entity.getOrder_code());
        oiOrderTime.bindData(getString(R.string.order_detail_info_time), entity.getOrder_date());
        oiOrderPersonName.bindData(getString(R.string.order_detail_person_name), entity.getContact_name());
        oiOrderPersonPhone.bindData(getString(R.string.order_detail_person_phone), entity.getMobile());
        oiOrderPersonWechat.bindData(getString(R.string.order_detail_person_wechat), entity.getWechat());
        oiOrderPersonDate.bindData(getString(R.string.order_detail_person_date), entity.getDate_of_trip());
        // The count goes into the label and the unit price into the value; for 2 adults the label
        // is built from the resource with "x2".
        oiOrderPersonAdult.bindData(getString(R.string.order_detail_person_adult, "x" + entity.getAdult_num()),
                ProductUtils.getFormattedPrice(this, entity.getAdult_price()));
        oiOrderPersonChild.bindData(getString(R.string.order_detail_person_child, "x" + entity.getChildren_num()),
                ProductUtils.getFormattedPrice(this, entity.getChildren_price()));

        // Buttons are updated last, from the same entity's status.
        updateButtonStatusByOrderStatus(entity.getOrder_status());
    }

    /**
     * Unpaid orders show cancel and pay plus the timeout notice; paid or confirmed orders show
     * only contact; to-be-commented shows only appraise; any other status hides the whole bottom
     * bar.
     */
    private void updateButtonStatusByOrderStatus(int orderStatus){
        if(orderStatus == OrderStatusConstants.NO_PAYMENT) {
            btnOrderNegative.setVisibility(View.VISIBLE);
            btnOrderNegative.setText(R.string.order_btn_cancel);
            btnOrderPay.setVisibility(View.VISIBLE);
            btnOrderPay.setText(R.string.order_btn_pay);

            tvPayTimeout.setVisibility(View.VISIBLE);
        } else if(orderStatus == OrderStatusConstants.ALREADY_PAID
                || orderStatus == OrderStatusConstants.HAS_CONFIRMED) {
            btnOrderNegative.setVisibility(View.VISIBLE);
            btnOrderNegative.setText(R.string.order_btn_contact);
            btnOrderPay.setVisibility(View.GONE);

            tvPayTimeout.setVisibility(View.GONE);
        } else if(orderStatus == OrderStatusConstants.TO_BE_COMMENTED){
            btnOrderNegative.setVisibility(View.VISIBLE);
            btnOrderNegative.setText(R.string.order_btn_appraise);
            btnOrderPay.setVisibility(View.GONE);

            tvPayTimeout.setVisibility(View.GONE);
        } else {
            rlBottomBtn.setVisibility(View.GONE);
            btnOrderNegative.setVisibility(View.GONE);
            btnOrderPay.setVisibility(View.GONE);
            tvPayTimeout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        onShowLoading();
    }

    @Override
    public void hideLoading() {
        onHideLoading();
    }

    @Override
    public void showRetry() {
        onShowRetry();
        // The cast expects the empty view built from widget_common_empty_view to be a
        // CommonEmptyView; the null check skips the listener when no empty view exists.
        CommonEmptyView emptyView = (CommonEmptyView) getEmptyView();
        if(emptyView != null){
            emptyView.setOnEmptyViewClickListener(new CommonEmptyView.OnEmptyViewClickListener() {
                @Override
                public void onRefresh() {
                    // Retrying repeats the same load as onCreate with the stored id.
                    presenter.initialize(orderId);
                }

                @Override
                public void onBack() {
                }
            });
        }
    }

    @Override
    public void hideRetry() {
        onHideRetry();
    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
    }

    @Override
    public void showNoData() {
        onShowNoData();
    }

    @Override
    public Context context() {
        // Returns the application context, which outlives this activity.
        return getApplicationContext();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenter lifecycle follows the activity's; these calls rely on onCreate having created
        // it.
        this.presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.destroy();
    }

}
