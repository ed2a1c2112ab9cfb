/*
 * List cell that shows an ArticleEntity's title and image, with the author line set to a fixed
 * text. Views are bound in onFinishInflate before onAttachData writes into them.
 */
package com.sysania.haidai.sample.presentation.view.cell.display;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.entity.ArticleEntity;
import com.sysania.haidai.sample.presentation.view.adapter.base.ListItem;

/**
 * FileName: ArticleListItem
 * Profile: 文章风向
 */
public class ArticleListItem extends ListItem<ArticleEntity> {

    @Bind(R.id.iv_image)           ImageView ivImage;
    @Bind(R.id.tv_title)           TextView  tvTitle;

    @Bind(R.id.tv_author)  TextView tvAuthor;

    public ArticleListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachData(ArticleEntity data) {
        tvTitle.setText(data.getTitle());
        // Glide is given the application context, so this request is not tied to the lifecycle of
        // the screen hosting the list.
        Glide.with(getContext().getApplicationContext())
                .load(data.getImageUrl())
                .into(ivImage);
        // The author text is the same literal for every article; no entity value is read for it.
        tvAuthor.setText("岛主精推");
    }

}
