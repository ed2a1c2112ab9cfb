/*
 * Binds the ten view fields of PersonalInfoActivity and clears them again. bind looks up each view
 * by resource id in the given source and assigns it to the matching field; unbind sets the same
 * ten fields back to null. bind has to run after the activity's layout exists, which is why
 * PersonalInfoActivity calls ButterKnife.bind after super.onCreate.
 */
package com.sysania.haidai.sample.presentation.view.activity.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

public class PersonalInfoActivity$$ViewBinder<T extends com.sysania.haidai.sample.presentation.view.activity.personal.PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair works the same way: findRequiredView throws if the id is missing from the layout,
    // with the quoted field name in the message, and castView converts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.rb_male, "field 'rbMale'");
    target.rbMale = finder.castView(view, R.id.rb_male, "field 'rbMale'");
    view = finder.findRequiredView(source, R.id.rb_female, "field 'rbFemale'");
    target.rbFemale = finder.castView(view, R.id.rb_female, "field 'rbFemale'");
    view = finder.findRequiredView(source, R.id.tv_nickname_label, "field 'tvNicknameLabel'");
    target.tvNicknameLabel = finder.castView(view, R.id.tv_nickname_label, "field 'tvNicknameLabel'");
    view = finder.findRequiredView(source, R.id.ed_nickname, "field 'edNickname'");
    target.edNickname = finder.castView(view, R.id.ed_nickname, "field 'edNickname'");
    view = finder.findRequiredView(source, R.id.tv_phone_label, "field 'tvPhoneLabel'");
    target.tvPhoneLabel = finder.castView(view, R.id.tv_phone_label, "field 'tvPhoneLabel'");
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.tv_birthday_label, "field 'tvBirthdayLabel'");
    target.tvBirthdayLabel = finder.castView(view, R.id.tv_birthday_label, "field 'tvBirthdayLabel'");
    view = finder.findRequiredView(source, R.id.tv_birthday_date, "field 'tvBirthdayDate'");
    target.tvBirthdayDate = finder.castView(view, R.id.tv_birthday_date, "field 'tvBirthdayDate'");
    view = finder.findRequiredView(source, R.id.rl_birthday, "field 'rlBirthday'");
    target.rlBirthday = finder.castView(view, R.id.rl_birthday, "field 'rlBirthday'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here so the activity keeps no references to its
    // views. A field added to bind needs a matching line here.
    target.ivAvatar = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.tvNicknameLabel = null;
    target.edNickname = null;
    target.tvPhoneLabel = null;
    target.edPhone = null;
    target.tvBirthdayLabel = null;
    target.tvBirthdayDate = null;
    target.rlBirthday = null;
  }
}
