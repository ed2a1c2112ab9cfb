/*
 * Looks up the name text and cover image of a DisplayListItem by resource id, stores each in its
 * field and nulls both on unbind.
 */
package com.sysania.haidai.sample.presentation.view.cell.display;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

/**
 * A ViewBinder to inject views inside {@link DisplayListItem}.
 *
 */
public class DisplayListItem$$ViewBinder<T extends DisplayListItem> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws naming the field when an id is missing; castView throws when the
        // view is not the field's type.
        View view;
        // Bind From Resource: R.id.tv_name
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        // Bind From Resource: R.id.iv_cover
        view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
        target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    }

    @Override
    public void unbind(T target) {
        // Both fields stay null until the next bind.
        target.tvName = null;
        target.ivCover = null;
    }
}
