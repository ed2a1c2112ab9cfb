/*
 * Attaches RegisterActivity's annotated fields to the views found in `source` and gives four of
 * those views debounced click handlers that call the activity's `@OnClick` methods. `bind` has to
 * run before the activity touches any of these fields. `unbind` sets the same eleven fields back
 * to null.
 */
package com.sysania.haidai.sample.presentation.view.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysania.haidai.R;

public class RegisterActivity$$ViewBinder<T extends com.sysania.haidai.sample.presentation.view.activity.login.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // `view` is reused for each lookup, so each click listener attaches to the view found just
    // before it.
    View view;
    // `findRequiredView` throws when the id is missing from the layout. The quoted description
    // names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.sv_root, "field 'svRoot'");
    target.svRoot = finder.castView(view, R.id.sv_root, "field 'svRoot'");
    view = finder.findRequiredView(source, R.id.iv_register_logo, "field 'ivRegisterLogo'");
    target.ivRegisterLogo = finder.castView(view, R.id.iv_register_logo, "field 'ivRegisterLogo'");
    view = finder.findRequiredView(source, R.id.ed_register_phone, "field 'edRegisterPhone'");
    target.edRegisterPhone = finder.castView(view, R.id.ed_register_phone, "field 'edRegisterPhone'");
    view = finder.findRequiredView(source, R.id.ed_register_verify_code, "field 'edRegisterVerifyCode'");
    target.edRegisterVerifyCode = finder.castView(view, R.id.ed_register_verify_code, "field 'edRegisterVerifyCode'");
    view = finder.findRequiredView(source, R.id.tv_register_get_code, "field 'tvRegisterGetCode' and method 'doGetVerifyCode'");
    target.tvRegisterGetCode = finder.castView(view, R.id.tv_register_get_code, "field 'tvRegisterGetCode'");
    // `DebouncingOnClickListener` drops extra clicks until the main thread has handled its
    // re-enable post. A fast double tap on this link therefore calls `doGetVerifyCode` once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.doGetVerifyCode();
        }
      });
    // The clear-code icon's handler empties the code field. That change also passes through the
    // activity's text watcher chain.
    view = finder.findRequiredView(source, R.id.iv_clear_code, "field 'ivClearCode' and method 'clearVerifyCode'");
    target.ivClearCode = finder.castView(view, R.id.iv_clear_code, "field 'ivClearCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clearVerifyCode();
        }
      });
    view = finder.findRequiredView(source, R.id.ed_register_password, "field 'edRegisterPassword'");
    target.edRegisterPassword = finder.castView(view, R.id.ed_register_password, "field 'edRegisterPassword'");
    view = finder.findRequiredView(source, R.id.cb_register_eyes, "field 'cbRegisterEyes'");
    target.cbRegisterEyes = finder.castView(view, R.id.cb_register_eyes, "field 'cbRegisterEyes'");
    view = finder.findRequiredView(source, R.id.tv_user_protocol, "field 'tvUserProtocol'");
    target.tvUserProtocol = finder.castView(view, R.id.tv_user_protocol, "field 'tvUserProtocol'");
    view = finder.findRequiredView(source, R.id.tv_user_protocol_clicked, "field 'tvUserProtocolClicked' and method 'toUserProtocolPage'");
    target.tvUserProtocolClicked = finder.castView(view, R.id.tv_user_protocol_clicked, "field 'tvUserProtocolClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.toUserProtocolPage();
        }
      });
    // The submit button is bound with the same debouncing, so a double tap sends one presenter
    // request.
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'register'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // `register` is the only handler here that receives the clicked view (`p0`). The other
          // three take no arguments.
          target.register(p0);
        }
      });
  }

  /**
   * Only the fields are nulled. The click listeners stay set on the views, each holding a
   * reference to the target.
   */
  @Override
  public void unbind(T target) {
    target.svRoot = null;
    target.ivRegisterLogo = null;
    target.edRegisterPhone = null;
    target.edRegisterVerifyCode = null;
    target.tvRegisterGetCode = null;
    target.ivClearCode = null;
    target.edRegisterPassword = null;
    target.cbRegisterEyes = null;
    target.tvUserProtocol = null;
    target.tvUserProtocolClicked = null;
    target.btnRegister = null;
  }
}
