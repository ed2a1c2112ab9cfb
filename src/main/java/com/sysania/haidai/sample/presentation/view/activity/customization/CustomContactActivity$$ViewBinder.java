/*
 * Connects CustomContactActivity's two EditText fields and two ImageButton fields to the views
 * with matching ids in the given source. It also routes clicks on the prev and next buttons to
 * clickPrev and clickNext. bind must run before the activity reads any of those fields. unbind
 * sets all four fields to null so the activity no longer holds the views.
 */
package com.sysania.haidai.sample.presentation.view.activity.customization;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysania.haidai.R;

public class CustomContactActivity$$ViewBinder<T extends com.sysania.haidai.sample.presentation.view.activity.customization.CustomContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_dz_phone, "field 'edDzPhone'");
    target.edDzPhone = finder.castView(view, R.id.ed_dz_phone, "field 'edDzPhone'");
    view = finder.findRequiredView(source, R.id.ed_dz_wechat, "field 'edDzWechat'");
    target.edDzWechat = finder.castView(view, R.id.ed_dz_wechat, "field 'edDzWechat'");
    view = finder.findRequiredView(source, R.id.prev_button, "field 'prevButton' and method 'clickPrev'");
    target.prevButton = finder.castView(view, R.id.prev_button, "field 'prevButton'");
    // The listener is a ButterKnife DebouncingOnClickListener, so a click that arrives right after
    // another is dropped before doClick. The view is passed on to the same target that bind
    // received.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickPrev(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'clickNext'");
    target.nextButton = finder.castView(view, R.id.next_button, "field 'nextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickNext(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edDzPhone = null;
    target.edDzWechat = null;
    target.prevButton = null;
    target.nextButton = null;
  }
}
