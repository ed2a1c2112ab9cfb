/*
 * Looks up the cover image and description views of a DestinationListItem by resource id, stores
 * them in its fields and clears them again on unbind; ButterKnife.bind in the item's
 * onFinishInflate drives the bind call.
 */
package com.sysania.haidai.sample.presentation.view.cell.destination;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

/**
 * A ViewBinder to inject views inside {@link DestinationListItem}.
 *
 */
public class DestinationListItem$$ViewBinder<T extends DestinationListItem> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // One View local is reused for each lookup; findRequiredView throws naming the field if
        // the id is absent, and castView throws if the view is not the field's type.
        View view;
        // Bind From Resource: R.id.iv_cover
        view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
        target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
        // Bind From Resource: R.id.tv_desc
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    }

    @Override
    public void unbind(T target) {
        // Both fields stay null until bind runs again, so the item holds no view references.
        target.ivCover = null;
        target.tvDesc = null;
    }
}
