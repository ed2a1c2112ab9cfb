/*
 * Binds the about screen's version TextView to the activity's tvVersionName field on bind, and
 * sets that field back to null on unbind.
 */
package com.sysania.haidai.sample.presentation.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup is required, so a layout without tv_version_name fails here, and the quoted
    // field name appears in the error.
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'");
    target.tvVersionName = finder.castView(view, R.id.tv_version_name, "field 'tvVersionName'");
  }

  @Override
  public void unbind(T target) {
    target.tvVersionName = null;
  }
}
