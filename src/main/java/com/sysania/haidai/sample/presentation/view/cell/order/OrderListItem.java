/*
 * List cell that shows one order: product image, title, type, a styled and a formatted price, and
 * a status line, plus up to two action buttons. onAttachData fills the views from an
 * OrderDetailEntity, then uses the integer order status to choose the status color and which
 * buttons show with which labels. The cell is the click listener for both buttons and reports a
 * click by passing MSG_CODE_PAY or MSG_CODE_NEGATIVE to the inherited notifyHandler. ButterKnife
 * must have bound the fields in onFinishInflate before any data is attached.
 */
package com.sysania.haidai.sample.presentation.view.cell.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.entity.OrderDetailEntity;
import com.sysania.haidai.sample.presentation.utils.ProductUtils;
import com.sysania.haidai.sample.presentation.view.adapter.base.ListItem;

/**
 * FileName: OrderListItem
 * Profile: 订单列表项目
 */
public class OrderListItem extends ListItem<OrderDetailEntity> implements View.OnClickListener {

    // Message
    public static final int MSG_CODE_PAY      = 1;
    /**
     * MSG_CODE_PAY (1) is sent for the pay button and MSG_CODE_NEGATIVE (2) for the other button,
     * whatever label the status gave it.
     */
    public static final int MSG_CODE_NEGATIVE = 2;

    @Bind(R.id.iv_order_image)      ImageView ivOrderImage;
    @Bind(R.id.tv_order_status)     TextView  tvOrderStatus;
    @Bind(R.id.tv_order_title)      TextView  tvOrderTitle;
    @Bind(R.id.tv_order_type)       TextView  tvOrderType;
    @Bind(R.id.tv_order_price)      TextView  tvOrderPrice;
    @Bind(R.id.tv_order_count)      TextView  tvOrderCount;
    @Bind(R.id.tv_order_shifu)      TextView  tvOrderShifu;
    @Bind(R.id.tv_order_total_price)   TextView  tvOrderTotalPrice;
    @Bind(R.id.btn_order_pay)  Button btnOrderPay;
    @Bind(R.id.btn_order_negative) Button btnOrderNegative;

    public OrderListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachData(OrderDetailEntity data) {
        Glide.with(getContext())
                .load(data.getImg_url())
                .into(ivOrderImage);
        tvOrderTitle.setText(data.getName());
        tvOrderType.setText(data.getType_name());
        // The same total price feeds two views: stylePrice renders tvOrderPrice at that view's own
        // text size, while getFormattedPrice gives the plain text shown after the fixed label in
        // tvOrderShifu.
        tvOrderPrice.setText(ProductUtils.stylePrice(
                getContext(), data.getTotal_price(), tvOrderPrice.getTextSize()));
        tvOrderShifu.setText("实付：");
        tvOrderTotalPrice.setText(ProductUtils.getFormattedPrice(getContext(), data.getTotal_price()));
        // The count is always the literal x1 and the view is then hidden, so no quantity from the
        // entity is shown.
        tvOrderCount.setText("x1");
        tvOrderCount.setVisibility(View.GONE);
        tvOrderStatus.setText(data.getOrder_status_name());

        // Listeners are set on every attach; a second setOnClickListener replaces the first, so a
        // reused cell gets no duplicate callbacks.
        btnOrderPay.setOnClickListener(this);
        btnOrderNegative.setOnClickListener(this);

        // Both helpers read the same status; a value missing from their switches gets gray text
        // and no buttons.
        updateButtonStatusByOrderStatus(data.getOrder_status());
        updateOrderStatusColor(data.getOrder_status());
    }

    private void updateOrderStatusColor(int orderStatus) {
        // Statuses 1 and 3 get the rose color; every other value, 2 and 5 included, gets gray.
        switch (orderStatus) {
            case 1:
            case 3:
                tvOrderStatus.setTextColor(getResources().getColor(R.color.font_rose));
                break;
            default:
                tvOrderStatus.setTextColor(getResources().getColor(R.color.font_gray));
        }
    }

    /**
     * 根据订单的状态更新Button的显示状态
     */
    private void updateButtonStatusByOrderStatus(int orderStatus) {
        // Each branch sets both buttons' visibility, so a reused cell never keeps buttons from an
        // earlier order. For example, status 3 falls through to the 2 branch: the negative button
        // shows order_btn_contact and the pay button is hidden, while status 4 or any unlisted
        // value hides both.
        switch (orderStatus) {
            // 未付款
            case 1:
                btnOrderNegative.setVisibility(View.VISIBLE);
                btnOrderNegative.setText(R.string.order_btn_cancel);
                btnOrderPay.setVisibility(View.VISIBLE);
                btnOrderPay.setText(R.string.order_btn_pay);
                break;
            case 3:
            case 2:
                btnOrderNegative.setVisibility(View.VISIBLE);
                btnOrderNegative.setText(R.string.order_btn_contact);
                btnOrderPay.setVisibility(View.GONE);
                break;
            case 5:
                btnOrderNegative.setVisibility(View.VISIBLE);
                btnOrderNegative.setText(R.string.order_btn_appraise);
                btnOrderPay.setVisibility(View.GONE);
                break;
            default:
                btnOrderNegative.setVisibility(View.GONE);
                btnOrderPay.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id; a click from any other view sends no message.
        switch (v.getId()) {
            case R.id.btn_order_negative:
                notifyHandler(MSG_CODE_NEGATIVE);
                break;
            case R.id.btn_order_pay:
                notifyHandler(MSG_CODE_PAY);
                break;
        }
    }
}
