/*
 * Binds JYRefreshStepView's two ImageView fields by id from the given source, and clears them
 * again on unbind.
 */
package com.sysania.haidai.sample.presentation.view.common.refreshview;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

public class JYRefreshStepView$$ViewBinder<T extends JYRefreshStepView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the field description is used in that error
    // message.
    view = finder.findRequiredView(source, R.id.iv_refresh_jy, "field 'ivRefreshJy'");
    target.ivRefreshJy = finder.castView(view, R.id.iv_refresh_jy, "field 'ivRefreshJy'");
    view = finder.findRequiredView(source, R.id.iv_refresh_ps, "field 'ivRefreshPs'");
    target.ivRefreshPs = finder.castView(view, R.id.iv_refresh_ps, "field 'ivRefreshPs'");
  }

  @Override public void unbind(T target) {
    target.ivRefreshJy = null;
    target.ivRefreshPs = null;
  }
}
