/*
 * Binds the nine views of a CustomerServiceActivity by resource id: a label, a value text and a
 * clickable row for each of three contact entries. bind looks up each required view in source and
 * casts it into the matching target field. Each row also gets a DebouncingOnClickListener that
 * passes the clicked view to copyQQ, copyWeChat or copyEmail, and those methods read the contact
 * entity from the view's tag. unbind nulls all nine fields and leaves the listeners on the views.
 */
package com.sysania.haidai.sample.presentation.view.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysania.haidai.R;

public class CustomerServiceActivity$$ViewBinder<T extends CustomerServiceActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final so the three anonymous listeners below can call back into the activity.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_customer_qq_label, "field 'tvCustomerQqLable'");
        target.tvCustomerQqLable = finder.castView(view, R.id.tv_customer_qq_label, "field 'tvCustomerQqLable'");
        view = finder.findRequiredView(source, R.id.tv_customer_qq, "field 'tvCustomerQq'");
        target.tvCustomerQq = finder.castView(view, R.id.tv_customer_qq, "field 'tvCustomerQq'");
        view = finder.findRequiredView(source, R.id.rl_customer_qq, "field 'rlCustomerQq' and method 'copyQQ'");
        target.rlCustomerQq = finder.castView(view, R.id.rl_customer_qq, "field 'rlCustomerQq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // Passes the clicked row so copyQQ can read the entity stored in its tag.
                target.copyQQ(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_customer_wx_label, "field 'tvCustomerWxLable'");
        target.tvCustomerWxLable = finder.castView(view, R.id.tv_customer_wx_label, "field 'tvCustomerWxLable'");
        view = finder.findRequiredView(source, R.id.tv_customer_wx, "field 'tvCustomerWx'");
        target.tvCustomerWx = finder.castView(view, R.id.tv_customer_wx, "field 'tvCustomerWx'");
        view = finder.findRequiredView(source, R.id.rl_customer_wx, "field 'rlCustomerWx' and method 'copyWeChat'");
        target.rlCustomerWx = finder.castView(view, R.id.rl_customer_wx, "field 'rlCustomerWx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // Passes the clicked row so copyWeChat can read its tag.
                target.copyWeChat(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_customer_email_label, "field 'tvCustomerEmailLable'");
        target.tvCustomerEmailLable = finder.castView(view, R.id.tv_customer_email_label, "field 'tvCustomerEmailLable'");
        view = finder.findRequiredView(source, R.id.tv_customer_email, "field 'tvCustomerEmail'");
        target.tvCustomerEmail = finder.castView(view, R.id.tv_customer_email, "field 'tvCustomerEmail'");
        view = finder.findRequiredView(source, R.id.rl_customer_email, "field 'rlCustomerEmail' and method 'copyEmail'");
        target.rlCustomerEmail = finder.castView(view, R.id.rl_customer_email, "field 'rlCustomerEmail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // Passes the clicked row so copyEmail can read its tag.
                target.copyEmail(p0);
            }
        });
    }

    /**
     * Clears only the field references; the row click listeners stay attached.
     */
    @Override public void unbind(T target) {
        target.tvCustomerQqLable = null;
        target.tvCustomerQq = null;
        target.rlCustomerQq = null;
        target.tvCustomerWxLable = null;
        target.tvCustomerWx = null;
        target.rlCustomerWx = null;
        target.tvCustomerEmailLable = null;
        target.tvCustomerEmail = null;
        target.rlCustomerEmail = null;
    }
}
