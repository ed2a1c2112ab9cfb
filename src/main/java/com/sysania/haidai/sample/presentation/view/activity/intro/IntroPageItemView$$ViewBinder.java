/*
 * Links the slide view's background image, foreground image and go-into button fields to the views
 * with the matching IDs, and nulls all three on unbind. IntroPageItemView triggers this through
 * ButterKnife.bind in onFinishInflate, so the item layout must contain all three IDs.
 */
package com.sysania.haidai.sample.presentation.view.activity.intro;

import android.view.View;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

public class IntroPageItemView$$ViewBinder<T extends IntroPageItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if its ID is missing from the slide layout; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.intro_page_image, "field 'mBootPageImage'");
    target.mBootPageImage = finder.castView(view, R.id.intro_page_image, "field 'mBootPageImage'");
    view = finder.findRequiredView(source, R.id.intro_page_fg_image, "field 'mBootPageFgImage'");
    target.mBootPageFgImage = finder.castView(view, R.id.intro_page_fg_image, "field 'mBootPageFgImage'");
    view = finder.findRequiredView(source, R.id.intro_page_go_btn, "field 'mBootPageGoIntoBtn'");
    target.mBootPageGoIntoBtn = finder.castView(view, R.id.intro_page_go_btn, "field 'mBootPageGoIntoBtn'");
  }

  @Override public void unbind(T target) {
    target.mBootPageImage = null;
    target.mBootPageFgImage = null;
    target.mBootPageGoIntoBtn = null;
  }
}
