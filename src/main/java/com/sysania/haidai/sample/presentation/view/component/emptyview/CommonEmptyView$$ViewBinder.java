/*
 * Fills the four view fields of a CommonEmptyView from its layout and clears them again. bind
 * looks up each required view by id within source, casts it to the field's type and assigns it.
 * unbind nulls the same four fields.
 */
package com.sysania.haidai.sample.presentation.view.component.emptyview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

public class CommonEmptyView$$ViewBinder<T extends CommonEmptyView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name labels the failure that ButterKnife raises when the id is absent
        // from source.
        view = finder.findRequiredView(source, R.id.iv_loading_end, "field 'ivLoadingEnd'");
        target.ivLoadingEnd = finder.castView(view, R.id.iv_loading_end, "field 'ivLoadingEnd'");

        view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
        target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");

        view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'");
        target.btnRefresh = finder.castView(view, R.id.btn_refresh, "field 'btnRefresh'");

        view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the target's references to the views after unbinding.
        target.ivLoadingEnd = null;
        target.tvSubject = null;
        target.btnRefresh = null;
        target.llContent = null;
    }
}
