/*
 * Connects the order payment screen's layout to its fields and click handlers. bind looks up each
 * view by resource id in source, casts it to the field's type and stores it on the target
 * activity. For the Alipay row, the WeChat row and the pay button it also installs a click
 * listener that calls the matching activity method. unbind nulls the same eleven fields so the
 * activity no longer holds the views.
 */
package com.sysania.haidai.sample.presentation.view.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.view.cell.order.OrderPaymentItem;

public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener must be attached to the found view, not
    // to the cast field.
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so a
    // layout lacking any of these ids fails at bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.order_pay_info, "field 'orderPayInfo'");
    target.orderPayInfo = finder.castView(view, R.id.order_pay_info, "field 'orderPayInfo'");
    view = finder.findRequiredView(source, R.id.tv_selected_date_content, "field 'tvSelectedDateContent'");
    target.tvSelectedDateContent = finder.castView(view, R.id.tv_selected_date_content, "field 'tvSelectedDateContent'");
    view = finder.findRequiredView(source, R.id.tv_adult_count, "field 'tvAdultCount'");
    target.tvAdultCount = finder.castView(view, R.id.tv_adult_count, "field 'tvAdultCount'");
    view = finder.findRequiredView(source, R.id.tv_adult_price, "field 'tvAdultPrice'");
    target.tvAdultPrice = finder.castView(view, R.id.tv_adult_price, "field 'tvAdultPrice'");
    view = finder.findRequiredView(source, R.id.tv_children_count, "field 'tvChildrenCount'");
    target.tvChildrenCount = finder.castView(view, R.id.tv_children_count, "field 'tvChildrenCount'");
    view = finder.findRequiredView(source, R.id.tv_children_price, "field 'tvChildrenPrice'");
    target.tvChildrenPrice = finder.castView(view, R.id.tv_children_price, "field 'tvChildrenPrice'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'");
    target.tvOrderTotalPrice = finder.castView(view, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'");
    // The description names both the field and the method, because this view serves both.
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'alipayView' and method 'clickAlipay'");
    target.alipayView = finder.castView(view, R.id.rl_alipay, "field 'alipayView'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap triggers the selection or
    // payment handler once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickAlipay(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wechat, "field 'wechatView' and method 'clickWeChat'");
    target.wechatView = finder.castView(view, R.id.rl_wechat, "field 'wechatView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickWeChat(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_order_pay, "field 'btnOrderPay' and method 'clickOrderPay'");
    target.btnOrderPay = finder.castView(view, R.id.btn_order_pay, "field 'btnOrderPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickOrderPay(view);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.orderPayInfo = null;
    target.tvSelectedDateContent = null;
    target.tvAdultCount = null;
    target.tvAdultPrice = null;
    target.tvChildrenCount = null;
    target.tvChildrenPrice = null;
    target.tvTotalPrice = null;
    target.tvOrderTotalPrice = null;
    target.alipayView = null;
    target.wechatView = null;
    target.btnOrderPay = null;
  }
}
