/*
 * Wires the settings screen: it assigns the change-password text view and the logout button to
 * fields, and attaches click handlers to the about, clear-cache and feedback rows that call the
 * activity's onAbout, onClearCache and onFeedback. Unbind only sets the two fields to null; the
 * three click listeners stay on their views.
 */
package com.sysania.haidai.sample.presentation.view.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysania.haidai.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_change_pwd, "field 'tvChangePwd'");
    target.tvChangePwd = finder.castView(view, R.id.tv_change_pwd, "field 'tvChangePwd'");
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    view = finder.findRequiredView(source, R.id.tv_about, "method 'onAbout'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clear_cache, "method 'onClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCache(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_feedback, "method 'onFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedback(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvChangePwd = null;
    target.btnLogout = null;
  }
}
