/*
 * Looks up the image, title and author views of an ArticleListItem by resource id and stores them
 * in its fields, clearing them again on unbind.
 */
package com.sysania.haidai.sample.presentation.view.cell.display;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

/**
 * A ViewBinder to inject views inside {@link ArticleListItem}.
 *
 */
public class ArticleListItem$$ViewBinder<T extends ArticleListItem> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Every lookup is required: a missing id or a view of the wrong class makes bind throw
        // with the field name in the message, before any later field is set.
        View view;
        // Bind From Resource: R.id.iv_image
        view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
        // Bind From Resource: R.id.tv_title
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // Bind From Resource: R.id.tv_author
        view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
        target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
    }

    @Override
    public void unbind(T target) {
        // After these assignments the item holds no view references until it is bound again.
        target.ivImage = null;
        target.tvTitle = null;
        target.tvAuthor = null;
    }
}
