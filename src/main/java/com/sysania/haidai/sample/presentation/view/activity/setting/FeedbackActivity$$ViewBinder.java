/*
 * Binds the feedback screen's two EditTexts, for content and phone, to the activity's fields, and
 * sets both back to null on unbind. Each lookup is required, so a layout missing either id fails
 * during binding.
 */
package com.sysania.haidai.sample.presentation.view.activity.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_feedback_content, "field 'edFeedbackContent'");
    target.edFeedbackContent = finder.castView(view, R.id.ed_feedback_content, "field 'edFeedbackContent'");
    view = finder.findRequiredView(source, R.id.ed_feedback_phone, "field 'edFeedbackPhone'");
    target.edFeedbackPhone = finder.castView(view, R.id.ed_feedback_phone, "field 'edFeedbackPhone'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both references stops the target from holding its views after unbind.
    target.edFeedbackContent = null;
    target.edFeedbackPhone = null;
  }
}
