/*
 * Connects the eight views of the personal page layout to the matching PersonalFragment fields,
 * and releases them again. bind finds each id as a required view, so a layout missing one of them
 * fails during bind with a message that names the field, and then casts the view to the field's
 * declared type. unbind sets all eight fields to null. PersonalFragment reaches it through
 * ButterKnife.unbind in onDestroyView, so the fragment keeps no views after they are torn down.
 */
package com.sysania.haidai.sample.presentation.view.fragment.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_personal_info, "field 'tvPersonalInfo'");
    target.tvPersonalInfo = finder.castView(view, R.id.tv_personal_info, "field 'tvPersonalInfo'");
    view = finder.findRequiredView(source, R.id.tv_personal_order, "field 'tvPersonalOrder'");
    target.tvPersonalOrder = finder.castView(view, R.id.tv_personal_order, "field 'tvPersonalOrder'");
    view = finder.findRequiredView(source, R.id.tv_personal_collect, "field 'tvPersonalCollect'");
    target.tvPersonalCollect = finder.castView(view, R.id.tv_personal_collect, "field 'tvPersonalCollect'");
    view = finder.findRequiredView(source, R.id.tv_personal_feedback, "field 'tvPersonalFeedback'");
    target.tvPersonalFeedback = finder.castView(view, R.id.tv_personal_feedback, "field 'tvPersonalFeedback'");
    view = finder.findRequiredView(source, R.id.iv_set, "field 'ivSet'");
    target.ivSet = finder.castView(view, R.id.iv_set, "field 'ivSet'");
  }

  /**
   * Clears the same eight fields that bind set; any use of them before the next bind finds null.
   */
  @Override public void unbind(T target) {
    target.ivCover = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvPersonalInfo = null;
    target.tvPersonalOrder = null;
    target.tvPersonalCollect = null;
    target.tvPersonalFeedback = null;
    target.ivSet = null;
  }
}
