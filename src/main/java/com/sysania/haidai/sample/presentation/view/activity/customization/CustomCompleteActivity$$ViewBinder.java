/*
 * Connects CustomCompleteActivity's three views to its fields. The copy and complete buttons are
 * looked up by id, stored, and given debounced click handlers that call copyWeChat and complete.
 * The description text view is only stored. Each lookup is required, so a missing id stops binding
 * at that view. unbind nulls the three fields but leaves the listeners on the buttons.
 */
package com.sysania.haidai.sample.presentation.view.activity.customization;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysania.haidai.R;

public class CustomCompleteActivity$$ViewBinder<T extends CustomCompleteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'copyWeChat'");
    target.btnCopy = finder.castView(view, R.id.btn_copy, "field 'btnCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.copyWeChat(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'complete'");
    target.btnComplete = finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.complete(p0);
      }
    });
    // No listener is attached; the activity only writes text into this view.
    view = finder.findRequiredView(source, R.id.tv_copy_desc, "field 'tvCopyDesc'");
    target.tvCopyDesc = finder.castView(view, R.id.tv_copy_desc, "field 'tvCopyDesc'");
  }

  @Override public void unbind(T target) {
    target.btnCopy = null;
    target.btnComplete = null;
    target.tvCopyDesc = null;
  }
}
