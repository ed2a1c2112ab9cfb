/*
 * List cell that shows a GoodsEntity: an image loaded from a URL, a name, a description, a styled
 * price and a sold-count line. ButterKnife fills the view fields in onFinishInflate, and
 * onAttachData then writes one entity into them.
 */
package com.sysania.haidai.sample.presentation.view.cell.destination;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.presentation.utils.ProductUtils;
import com.sysania.haidai.sample.presentation.view.adapter.base.ListItem;

/**
 * FileName: TravelContentListItem
 * Profile: 附录到商品列表
 */
public class TravelContentListItem extends ListItem<GoodsEntity> {

    @Bind(R.id.iv_image)         ImageView ivImage;
    @Bind(R.id.tv_title)         TextView  tvTitle;
    @Bind(R.id.tv_desc)          TextView  tvDesc;
    @Bind(R.id.tv_price)         TextView  tvPrice;
    @Bind(R.id.tv_sold_count)    TextView  tvSoldCount;

    public TravelContentListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachData(GoodsEntity data) {
        // Glide fetches the image from the entity's URL and puts it into ivImage asynchronously,
        // scoped to this view's context.
        Glide.with(getContext())
                .load(data.getImg_url())
                .into(ivImage);
        tvTitle.setText(data.getName());
        tvDesc.setText(data.getDescr());
        // ProductUtils.stylePrice gets tvPrice's current text size (pixels, as
        // TextView.getTextSize returns) so the price text can be styled to the size the layout
        // set.
        tvPrice.setText(ProductUtils.stylePrice(
                getContext(), data.getPrice(), tvPrice.getTextSize()));

        // The sold count fills the format argument of the destination_goods_sold_count string
        // resource.
        tvSoldCount.setText(getContext().getString(R.string.destination_goods_sold_count, data.getSold()));
    }

}
