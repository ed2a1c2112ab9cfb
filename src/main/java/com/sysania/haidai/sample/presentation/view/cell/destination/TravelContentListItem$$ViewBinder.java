/*
 * Looks up the five views of a TravelContentListItem (image, title, description, price and sold
 * count) by resource id and stores each in the field of the same name; unbind nulls all five. The
 * lookups run in declaration order, and the first missing or mistyped view stops bind with an
 * error naming its field, leaving the later fields unset.
 */
package com.sysania.haidai.sample.presentation.view.cell.destination;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

/**
 * A ViewBinder to inject views inside {@link TravelContentListItem}.
 *
 */
public class TravelContentListItem$$ViewBinder<T extends TravelContentListItem> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // One View local carries each lookup to its cast, where castView checks the found view
        // against the field's declared type.
        View view;
        // Bind From Resource: R.id.iv_image
        view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
        // Bind From Resource: R.id.tv_title
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // Bind From Resource: R.id.tv_desc
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
        // Bind From Resource: R.id.tv_price
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        // Bind From Resource: R.id.tv_sold_count
        view = finder.findRequiredView(source, R.id.tv_sold_count, "field 'tvSoldCount'");
        target.tvSoldCount = finder.castView(view, R.id.tv_sold_count, "field 'tvSoldCount'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field releases the item's hold on its views; any use of them before the
        // next bind would throw a NullPointerException.
        target.ivImage = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.tvPrice = null;
        target.tvSoldCount = null;
    }
}
