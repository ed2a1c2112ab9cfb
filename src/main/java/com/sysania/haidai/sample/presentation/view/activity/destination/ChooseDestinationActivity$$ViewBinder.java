/*
 * Binds ChooseDestinationActivity's viewPager and pageIndicator fields to the views with ids
 * centerViewPager and page_indicator. Both are looked up as required views, so binding fails if
 * either is missing from the layout. unbind clears both fields.
 */
package com.sysania.haidai.sample.presentation.view.activity.destination;

import android.view.View;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

public class ChooseDestinationActivity$$ViewBinder<T extends com.sysania.haidai.sample.presentation.view.activity.destination.ChooseDestinationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.centerViewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.centerViewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.page_indicator, "field 'pageIndicator'");
    target.pageIndicator = finder.castView(view, R.id.page_indicator, "field 'pageIndicator'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.pageIndicator = null;
  }
}
