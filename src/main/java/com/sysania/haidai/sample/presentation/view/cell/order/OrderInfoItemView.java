package com.sysania.haidai.sample.presentation.view.cell.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysania.haidai.R;

/**
 * FileName: OrderInfoItemView
 * Profile: 订单信息项目
 */
public class OrderInfoItemView extends RelativeLayout {

    @Bind(R.id.tv_order_info_title)     TextView tvOrderInfoTitle;
    @Bind(R.id.tv_order_info_content)     TextView     tvOrderInfoContent;

    public OrderInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void bindData(String title, String content, int contentTextColor) {
        tvOrderInfoTitle.setText(title);
        tvOrderInfoContent.setText(content);
        // 0 (transparent) leaves the content text with the color it already has; any other color,
        // opaque ones included, is applied.
        if (contentTextColor != 0) {
            tvOrderInfoContent.setTextColor(contentTextColor);
        }
    }

    public void bindData(String title, String content) {
        // 0 never passes the check in the three-argument form, so the content color stays
        // unchanged.
        bindData(title, content, 0);
    }

}
