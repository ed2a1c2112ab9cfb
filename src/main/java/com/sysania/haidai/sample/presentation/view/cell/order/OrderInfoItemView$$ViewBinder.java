/*
 * Finds the title and content text views of an OrderInfoItemView by resource id and assigns them
 * to its fields, which bindData then writes into; unbind clears both.
 */
package com.sysania.haidai.sample.presentation.view.cell.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

/**
 * A ViewBinder to inject views inside {@link OrderInfoItemView}.
 *
 */
public class OrderInfoItemView$$ViewBinder<T extends OrderInfoItemView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Both lookups are required, so a layout without either id, or with a non-TextView under
        // it, makes bind throw before bindData can be used.
        View view;
        // Bind From Resource: R.id.tv_order_info_title
        view = finder.findRequiredView(source, R.id.tv_order_info_title, "field 'tvOrderInfoTitle'");
        target.tvOrderInfoTitle = finder.castView(view, R.id.tv_order_info_title, "field 'tvOrderInfoTitle'");
        // Bind From Resource: R.id.tv_order_info_content
        view = finder.findRequiredView(source, R.id.tv_order_info_content, "field 'tvOrderInfoContent'");
        target.tvOrderInfoContent = finder.castView(view, R.id.tv_order_info_content, "field 'tvOrderInfoContent'");
    }

    @Override
    public void unbind(T target) {
        // With the fields null, a later bindData call would throw a NullPointerException until
        // bind runs again.
        target.tvOrderInfoTitle = null;
        target.tvOrderInfoContent = null;
    }
}
