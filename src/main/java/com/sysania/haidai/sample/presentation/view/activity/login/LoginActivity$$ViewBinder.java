/*
 * Links eight login-screen fields to their views by ID and attaches click handlers to the login
 * button, the register link and the forgot-password link. Each handler is a
 * DebouncingOnClickListener, which suppresses rapid repeat clicks and then calls the matching
 * LoginActivity method; only login receives the clicked view. LoginActivity runs this through
 * ButterKnife.bind in onCreate, after which initViews uses the bound fields. unbind clears the
 * eight fields but does not remove the click listeners from the views.
 */
package com.sysania.haidai.sample.presentation.view.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysania.haidai.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_root, "field 'svRoot'");
    target.svRoot = finder.castView(view, R.id.sv_root, "field 'svRoot'");
    view = finder.findRequiredView(source, R.id.iv_login_logo, "field 'ivLoginLogo'");
    target.ivLoginLogo = finder.castView(view, R.id.iv_login_logo, "field 'ivLoginLogo'");
    view = finder.findRequiredView(source, R.id.ed_login_phone, "field 'edLoginPhone'");
    target.edLoginPhone = finder.castView(view, R.id.ed_login_phone, "field 'edLoginPhone'");
    view = finder.findRequiredView(source, R.id.ed_login_password, "field 'edLoginPassword'");
    target.edLoginPassword = finder.castView(view, R.id.ed_login_password, "field 'edLoginPassword'");
    view = finder.findRequiredView(source, R.id.cb_login_eyes, "field 'cbLoginEyes'");
    target.cbLoginEyes = finder.castView(view, R.id.cb_login_eyes, "field 'cbLoginEyes'");
    // The description names both the field and the click method, so an error about a missing
    // btn_login view mentions both.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // target is final so the anonymous listener can reach it; each click that passes the debounce
    // calls login with that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login(p0);
      }
    });
    // Same pattern as the login button, except that the handler calls toRegisterPage without
    // arguments.
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'toRegisterPage'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toRegisterPage();
      }
    });
    // Calls toForgetPwdPage, which opens the same register screen in its forgot-password mode.
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'toForgetPwdPage'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toForgetPwdPage();
      }
    });
  }

  @Override public void unbind(T target) {
    target.svRoot = null;
    target.ivLoginLogo = null;
    target.edLoginPhone = null;
    target.edLoginPassword = null;
    target.cbLoginEyes = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvForgetPwd = null;
  }
}
