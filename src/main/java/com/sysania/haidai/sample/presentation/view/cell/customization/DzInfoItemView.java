/*
 * Title-and-content row view whose two TextViews are looked up by ButterKnife once inflation
 * finishes. Its bind and get methods only set or read their text.
 */
package com.sysania.haidai.sample.presentation.view.cell.customization;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysania.haidai.R;

public class DzInfoItemView extends RelativeLayout {

    @Bind(R.id.tv_dz_info_title)
    TextView tvDzInfoTitle;
    @Bind(R.id.tv_dz_info_content)
    TextView tvDzInfoContent;

    public DzInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to wait for onFinishInflate, when the child views exist; calling the setters
        // before this throws NullPointerException.
        ButterKnife.bind(this);
    }

    public void bindTitle(String title) {
        tvDzInfoTitle.setText(title);
    }

    public void bindContent(String s) {
        tvDzInfoContent.setText(s);
    }

    public String getContent() {
        // Reads back whatever text the content view currently shows, including text set through
        // bindContent or bindData.
        return tvDzInfoContent.getText().toString();
    }

    public void bindData(String title, String content) {
        tvDzInfoTitle.setText(title);
        tvDzInfoContent.setText(content);
    }
}
