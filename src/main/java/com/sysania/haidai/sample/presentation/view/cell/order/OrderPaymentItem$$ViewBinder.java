/*
 * Wires the three views of an OrderPaymentItem layout into its fields, and clears them again on
 * unbind. bind looks up each id in the source and casts it to its field type; if a view is absent
 * it fails with the quoted field name. unbind nulls the same three fields, so the target must not
 * touch them afterwards.
 */
package com.sysania.haidai.sample.presentation.view.cell.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

public class OrderPaymentItem$$ViewBinder<T extends com.sysania.haidai.sample.presentation.view.cell.order.OrderPaymentItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_payment_icon, "field 'ivPaymentIcon'");
    target.ivPaymentIcon = finder.<ImageView>castView(view, R.id.iv_payment_icon, "field 'ivPaymentIcon'");
    view = finder.findRequiredView(source, R.id.tv_payment_name, "field 'tvPaymentName'");
    target.tvPaymentName = finder.<TextView>castView(view, R.id.tv_payment_name, "field 'tvPaymentName'");
    view = finder.findRequiredView(source, R.id.iv_payment_status, "field 'ivPaymentStatus'");
    target.ivPaymentStatus = finder.<ImageView>castView(view, R.id.iv_payment_status, "field 'ivPaymentStatus'");
  }

  /**
   * Must null each field that bind sets, so that no view stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivPaymentIcon = null;
    target.tvPaymentName = null;
    target.ivPaymentStatus = null;
  }
}
