/*
 * Wires OrderDetailActivity's view fields and click handlers to its inflated layout. bind looks up
 * each view by resource id in source, casts it to the field's type and assigns it on target. Three
 * of those views also get a listener that forwards clicks to the target's handler methods. unbind
 * clears the same fields afterwards. The text passed alongside each id only labels the field or
 * method in Butter Knife's error messages.
 */
package com.sysania.haidai.sample.presentation.view.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysania.haidai.R;

/**
 * T is bounded by OrderDetailActivity so bind and unbind can write its package-private fields and
 * call its handler methods directly.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder abstracts how views are found in source; every lookup is required, so a layout lacking
   * any of these ids fails here instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler; the listener goes on the same view
    // the field holds.
    view = finder.findRequiredView(source, R.id.rl_order_info, "field 'rlOrderInfo' and method 'onToGoodsInfo'");
    target.rlOrderInfo = finder.castView(view, R.id.rl_order_info, "field 'rlOrderInfo'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // triggers onToGoodsInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToGoodsInfo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_order_image, "field 'ivOrderImage'");
    target.ivOrderImage = finder.castView(view, R.id.iv_order_image, "field 'ivOrderImage'");
    view = finder.findRequiredView(source, R.id.tv_order_title, "field 'tvOrderTitle'");
    target.tvOrderTitle = finder.castView(view, R.id.tv_order_title, "field 'tvOrderTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
    target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'");
    target.tvOrderPrice = finder.castView(view, R.id.tv_order_price, "field 'tvOrderPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount'");
    target.tvOrderCount = finder.castView(view, R.id.tv_order_count, "field 'tvOrderCount'");
    view = finder.findRequiredView(source, R.id.rl_bottom_btn, "field 'rlBottomBtn'");
    target.rlBottomBtn = finder.castView(view, R.id.rl_bottom_btn, "field 'rlBottomBtn'");
    // The pay and negative buttons get the same debounced forwarding as the header, to onPay and
    // onNegative.
    view = finder.findRequiredView(source, R.id.btn_order_pay, "field 'btnOrderPay' and method 'onPay'");
    target.btnOrderPay = finder.castView(view, R.id.btn_order_pay, "field 'btnOrderPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_order_negative, "field 'btnOrderNegative' and method 'onNegative'");
    target.btnOrderNegative = finder.castView(view, R.id.btn_order_negative, "field 'btnOrderNegative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegative(p0);
      }
    });
    // The order info rows are cast to OrderInfoItemView; a view of another type under this id
    // would fail in castView.
    view = finder.findRequiredView(source, R.id.oi_order_status, "field 'oiOrderStatus'");
    target.oiOrderStatus = finder.castView(view, R.id.oi_order_status, "field 'oiOrderStatus'");
    view = finder.findRequiredView(source, R.id.oi_order_no, "field 'oiOrderNo'");
    target.oiOrderNo = finder.castView(view, R.id.oi_order_no, "field 'oiOrderNo'");
    view = finder.findRequiredView(source, R.id.oi_order_time, "field 'oiOrderTime'");
    target.oiOrderTime = finder.castView(view, R.id.oi_order_time, "field 'oiOrderTime'");
    view = finder.findRequiredView(source, R.id.oi_order_person_name, "field 'oiOrderPersonName'");
    target.oiOrderPersonName = finder.castView(view, R.id.oi_order_person_name, "field 'oiOrderPersonName'");
    view = finder.findRequiredView(source, R.id.oi_order_person_phone, "field 'oiOrderPersonPhone'");
    target.oiOrderPersonPhone = finder.castView(view, R.id.oi_order_person_phone, "field 'oiOrderPersonPhone'");
    view = finder.findRequiredView(source, R.id.oi_order_person_wechat, "field 'oiOrderPersonWechat'");
    target.oiOrderPersonWechat = finder.castView(view, R.id.oi_order_person_wechat, "field 'oiOrderPersonWechat'");
    view = finder.findRequiredView(source, R.id.oi_order_person_date, "field 'oiOrderPersonDate'");
    target.oiOrderPersonDate = finder.castView(view, R.id.oi_order_person_date, "field 'oiOrderPersonDate'");
    view = finder.findRequiredView(source, R.id.oi_order_person_adult, "field 'oiOrderPersonAdult'");
    target.oiOrderPersonAdult = finder.castView(view, R.id.oi_order_person_adult, "field 'oiOrderPersonAdult'");
    view = finder.findRequiredView(source, R.id.oi_order_person_child, "field 'oiOrderPersonChild'");
    target.oiOrderPersonChild = finder.castView(view, R.id.oi_order_person_child, "field 'oiOrderPersonChild'");
    view = finder.findRequiredView(source, R.id.tv_pay_timeout, "field 'tvPayTimeout'");
    target.tvPayTimeout = finder.castView(view, R.id.tv_pay_timeout, "field 'tvPayTimeout'");
  }

  /**
   * Drops every bound view reference so the activity no longer holds the view tree; click
   * listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.rlOrderInfo = null;
    target.ivOrderImage = null;
    target.tvOrderTitle = null;
    target.tvOrderType = null;
    target.tvOrderPrice = null;
    target.tvOrderCount = null;
    target.rlBottomBtn = null;
    target.btnOrderPay = null;
    target.btnOrderNegative = null;
    target.oiOrderStatus = null;
    target.oiOrderNo = null;
    target.oiOrderTime = null;
    target.oiOrderPersonName = null;
    target.oiOrderPersonPhone = null;
    target.oiOrderPersonWechat = null;
    target.oiOrderPersonDate = null;
    target.oiOrderPersonAdult = null;
    target.oiOrderPersonChild = null;
    target.tvPayTimeout = null;
  }
}
