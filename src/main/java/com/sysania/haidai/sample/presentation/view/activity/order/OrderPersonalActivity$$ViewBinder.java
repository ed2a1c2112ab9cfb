/*
 * Wires the order contact screen's views to its fields and click handlers. bind looks up each view
 * by id in the source through the finder and casts it into the matching field on the target. For
 * the get-code, clear-code and create-order views it also attaches a click listener that forwards
 * to the target's method. unbind sets each of those ten fields back to null so the target stops
 * holding its views. The target must not read these fields before bind has run or after unbind.
 */
package com.sysania.haidai.sample.presentation.view.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysania.haidai.R;

public class OrderPersonalActivity$$ViewBinder<T extends OrderPersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error if the id is missing from the layout, and the description
    // string names the field in that error, so a layout without one of these ids fails at bind
    // time rather than later.
    view = finder.findRequiredView(source, R.id.order_pay_info, "field 'orderPayInfo'");
    target.orderPayInfo = finder.castView(view, R.id.order_pay_info, "field 'orderPayInfo'");
    view = finder.findRequiredView(source, R.id.ed_personal_name, "field 'edPersonalName'");
    target.edPersonalName = finder.castView(view, R.id.ed_personal_name, "field 'edPersonalName'");
    view = finder.findRequiredView(source, R.id.ed_personal_phone, "field 'edPersonalPhone'");
    target.edPersonalPhone = finder.castView(view, R.id.ed_personal_phone, "field 'edPersonalPhone'");
    view = finder.findRequiredView(source, R.id.ed_personal_verify_code, "field 'edPersonalVerifyCode'");
    target.edPersonalVerifyCode = finder.castView(view, R.id.ed_personal_verify_code, "field 'edPersonalVerifyCode'");
    view = finder.findRequiredView(source, R.id.tv_personal_get_code, "field 'tvPersonalGetCode' and method 'doGetVerifyCode'");
    target.tvPersonalGetCode = finder.castView(view, R.id.tv_personal_get_code, "field 'tvPersonalGetCode'");
    // The debouncing listener drops a second click that lands right after the first, so one quick
    // double tap requests a single verify code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doGetVerifyCode();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_code, "field 'ivClearCode' and method 'clearVerifyCode'");
    target.ivClearCode = finder.castView(view, R.id.iv_clear_code, "field 'ivClearCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearVerifyCode();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_personal_verify_code, "field 'llPersonalVerifyCode'");
    target.llPersonalVerifyCode = finder.castView(view, R.id.ll_personal_verify_code, "field 'llPersonalVerifyCode'");
    view = finder.findRequiredView(source, R.id.ed_personal_wechat, "field 'edPersonalWechat'");
    target.edPersonalWechat = finder.castView(view, R.id.ed_personal_wechat, "field 'edPersonalWechat'");
    view = finder.findRequiredView(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'");
    target.tvOrderTotalPrice = finder.castView(view, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'");
    // A debounced click here keeps a double tap from reaching createOrder twice and submitting two
    // orders.
    view = finder.findRequiredView(source, R.id.btn_create_order, "field 'btnCreateOrder' and method 'createOrder'");
    target.btnCreateOrder = finder.castView(view, R.id.btn_create_order, "field 'btnCreateOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.createOrder();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.orderPayInfo = null;
    target.edPersonalName = null;
    target.edPersonalPhone = null;
    target.edPersonalVerifyCode = null;
    target.tvPersonalGetCode = null;
    target.ivClearCode = null;
    target.llPersonalVerifyCode = null;
    target.edPersonalWechat = null;
    target.tvOrderTotalPrice = null;
    target.btnCreateOrder = null;
  }
}
