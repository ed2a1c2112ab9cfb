/*
 * List cell for an ArticleEntity that shows a cover image sized from a fixed ratio and loaded from
 * the entity's URL. ButterKnife binds the name and cover views in onFinishInflate; onAttachData
 * resizes the cover first, then starts the image load.
 */
package com.sysania.haidai.sample.presentation.view.cell.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.entity.ArticleEntity;
import com.sysania.haidai.sample.presentation.utils.DeviceUtils;
import com.sysania.haidai.sample.presentation.view.adapter.base.ListItem;

/**
 * FileName: DisplayListItem
 * Profile: 发现页的城市列表
 */
public class DisplayListItem extends ListItem<ArticleEntity> {

    /**
     * Ratio passed to DeviceUtils.adjustHeight to derive the cover's height; as a public constant
     * it can be read outside this class.
     */
    public static final float SCALE_IVCOVER = 1.059322f;

    @Bind(R.id.tv_name)            TextView  tvName;
    @Bind(R.id.iv_cover)           ImageView ivCover;

    public DisplayListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachData(ArticleEntity data) {
        // 调整图片的尺寸
        int newHeight =
                DeviceUtils.adjustHeight(getContext(), 0, 0, SCALE_IVCOVER);
        // The computed height goes into the cover's existing layout params, which are set back so
        // the view is laid out again at the new height.
        ViewGroup.LayoutParams lp = ivCover.getLayoutParams();
        lp.height = newHeight;
        ivCover.setLayoutParams(lp);

        // Application-context Glide load: the no-wifi drawable shows while loading and again on
        // failure, and Priority.LOW ranks this request below normal ones.
        Glide.with(getContext().getApplicationContext())
                .load(data.getImageUrl())
                .placeholder(R.drawable.image_nowifi_big)
                .error(R.drawable.image_nowifi_big)
                .priority(Priority.LOW)
                .into(ivCover);
    }

}
