/*
 * Binds DzInfoItemView's two TextView fields to the views with ids tv_dz_info_title and
 * tv_dz_info_content found in source, and clears them on unbind. findRequiredView throws when a
 * view is missing and names the field in its message.
 */
package com.sysania.haidai.sample.presentation.view.cell.customization;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

public class DzInfoItemView$$ViewBinder<T extends com.sysania.haidai.sample.presentation.view.cell.customization.DzInfoItemView> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_dz_info_title, "field 'tvDzInfoTitle'");
    target.tvDzInfoTitle = finder.castView(view, R.id.tv_dz_info_title, "field 'tvDzInfoTitle'");
    view = finder.findRequiredView(source, R.id.tv_dz_info_content, "field 'tvDzInfoContent'");
    target.tvDzInfoContent = finder.castView(view, R.id.tv_dz_info_content, "field 'tvDzInfoContent'");
  }

  /**
   * After unbind, the view's text methods throw NullPointerException until it is bound again.
   */
  @Override public void unbind(T target) {
    target.tvDzInfoTitle = null;
    target.tvDzInfoContent = null;
  }
}
