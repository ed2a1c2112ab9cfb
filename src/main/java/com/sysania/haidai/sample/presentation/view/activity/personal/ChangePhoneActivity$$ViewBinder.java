/*
 * Binds four views of a ChangePhoneActivity by resource id and connects two of them to its click
 * methods. bind looks up each required view in source and casts it into the target's field. The
 * get-code text and the clear-code image also get a DebouncingOnClickListener that calls
 * doGetVerifyCode or clearVerifyCode.
 */
package com.sysania.haidai.sample.presentation.view.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysania.haidai.R;

public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ed_change_phone, "field 'edPhone'");
        target.edPhone = finder.castView(view, R.id.ed_change_phone, "field 'edPhone'");
        view = finder.findRequiredView(source, R.id.ed_change_phone_verify_code, "field 'edVerifyCode'");
        target.edVerifyCode = finder.castView(view, R.id.ed_change_phone_verify_code, "field 'edVerifyCode'");
        view = finder.findRequiredView(source, R.id.tv_change_phone_get_code, "field 'tvGetCode' and method 'doGetVerifyCode'");
        target.tvGetCode = finder.castView(view, R.id.tv_change_phone_get_code, "field 'tvGetCode'");
        // target is final so this anonymous listener can call back into the activity on each click
        // that the debouncing listener lets through.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.doGetVerifyCode();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_clear_code, "field 'ivClearCode' and method 'clearVerifyCode'");
        target.ivClearCode = finder.castView(view, R.id.iv_clear_code, "field 'ivClearCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clearVerifyCode();
            }
        });
    }

    /**
     * Nulls the four fields only; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.edPhone = null;
        target.edVerifyCode = null;
        target.tvGetCode = null;
        target.ivClearCode = null;
    }
}
