/*
 * Looks up the ten views of an OrderListItem, from the product image and status text through the
 * price lines to the two action buttons, and assigns each to its field; unbind clears all ten. The
 * lookups run in the order the fields are listed, so a missing or mistyped view stops bind at that
 * point with an error naming the field, and later fields stay unset.
 */
package com.sysania.haidai.sample.presentation.view.cell.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

/**
 * A ViewBinder to inject views inside {@link OrderListItem}.
 *
 */
public class OrderListItem$$ViewBinder<T extends OrderListItem> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // The single View local holds each found view only until castView has checked it against
        // the field's type.
        View view;
        // Bind From Resource: R.id.iv_order_image
        view = finder.findRequiredView(source, R.id.iv_order_image, "field 'ivOrderImage'");
        target.ivOrderImage = finder.castView(view, R.id.iv_order_image, "field 'ivOrderImage'");
        // Bind From Resource: R.id.tv_order_status
        view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
        target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
        // Bind From Resource: R.id.tv_order_title
        view = finder.findRequiredView(source, R.id.tv_order_title, "field 'tvOrderTitle'");
        target.tvOrderTitle = finder.castView(view, R.id.tv_order_title, "field 'tvOrderTitle'");
        // Bind From Resource: R.id.tv_order_type
        view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
        target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
        // Bind From Resource: R.id.tv_order_price
        view = finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'");
        // tvOrderPrice and tvOrderTotalPrice are separate views, but OrderListItem.onAttachData
        // fills both from the same total price, one styled and one formatted.
        target.tvOrderPrice = finder.castView(view, R.id.tv_order_price, "field 'tvOrderPrice'");
        // Bind From Resource: R.id.tv_order_count
        view = finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount'");
        // tvOrderCount must exist in the layout even though onAttachData hides it, because every
        // lookup here is required.
        target.tvOrderCount = finder.castView(view, R.id.tv_order_count, "field 'tvOrderCount'");
        // Bind From Resource: R.id.tv_order_shifu
        view = finder.findRequiredView(source, R.id.tv_order_shifu, "field 'tvOrderShifu'");
        target.tvOrderShifu = finder.castView(view, R.id.tv_order_shifu, "field 'tvOrderShifu'");
        // Bind From Resource: R.id.tv_order_total_price
        view = finder.findRequiredView(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'");
        target.tvOrderTotalPrice = finder.castView(view, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'");
        // Bind From Resource: R.id.btn_order_pay
        view = finder.findRequiredView(source, R.id.btn_order_pay, "field 'btnOrderPay'");
        // Both buttons are cast to Button; OrderListItem sets itself as their click listener and
        // tells them apart by these same ids.
        target.btnOrderPay = finder.castView(view, R.id.btn_order_pay, "field 'btnOrderPay'");
        // Bind From Resource: R.id.btn_order_negative
        view = finder.findRequiredView(source, R.id.btn_order_negative, "field 'btnOrderNegative'");
        target.btnOrderNegative = finder.castView(view, R.id.btn_order_negative, "field 'btnOrderNegative'");
    }

    @Override
    public void unbind(T target) {
        // Nulling all ten fields drops the item's hold on its views; onAttachData would throw if
        // called before the next bind.
        target.ivOrderImage = null;
        target.tvOrderStatus = null;
        target.tvOrderTitle = null;
        target.tvOrderType = null;
        target.tvOrderPrice = null;
        target.tvOrderCount = null;
        target.tvOrderShifu = null;
        target.tvOrderTotalPrice = null;
        target.btnOrderPay = null;
        target.btnOrderNegative = null;
    }
}
