/*
 * Links the activity's mPageIndicator field to the view with ID page_indicator when the activity
 * is bound, and clears the field on unbind.
 */
package com.sysania.haidai.sample.presentation.view.activity.intro;

import android.view.View;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

public class IntroPageActivity$$ViewBinder<T extends IntroPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails if the layout has no page_indicator view; the text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.page_indicator, "field 'mPageIndicator'");
    target.mPageIndicator = finder.castView(view, R.id.page_indicator, "field 'mPageIndicator'");
  }

  @Override public void unbind(T target) {
    target.mPageIndicator = null;
  }
}
