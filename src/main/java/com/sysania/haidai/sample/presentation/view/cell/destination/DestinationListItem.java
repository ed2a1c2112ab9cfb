/*
 * List cell that shows a DestEntity as a cover image with a computed height and a description
 * line. ButterKnife fills the two view fields in onFinishInflate, and onAttachData then writes one
 * entity into them, so binding must come first.
 */
package com.sysania.haidai.sample.presentation.view.cell.destination;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.entity.DestEntity;
import com.sysania.haidai.sample.presentation.UIUtils;
import com.sysania.haidai.sample.presentation.utils.log.Logger;
import com.sysania.haidai.sample.presentation.view.common.design.DesignListItem;

/**
 * FileName: DestinationListItem
 * Profile: 景点列表项目
 */
public class DestinationListItem extends DesignListItem<DestEntity> {

    @Bind(R.id.iv_cover)       ImageView ivCover;
    @Bind(R.id.tv_desc)        TextView  tvDesc;

    public DestinationListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding here runs once the children exist; onAttachData dereferences ivCover and tvDesc
        // and would throw on null fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachData(DestEntity data) {
        // 调整图片的尺寸
        int newHeight = UIUtils.adjustHeight(getContext(), 0, 0, 0.7972973f);
        Logger.d("DestinationListItem", "newHeight: " + newHeight);
        ViewGroup.LayoutParams lp = ivCover.getLayoutParams();
        lp.height = newHeight;
        ivCover.setLayoutParams(lp);
        // The image is a local resource id taken from the entity, not a URL, so no image loader is
        // involved.
        ivCover.setImageResource(data.getAreaLogoResId());
        tvDesc.setText(data.getAreaDesc());
    }

}
