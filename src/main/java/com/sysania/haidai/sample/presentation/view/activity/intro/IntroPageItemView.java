/*
 * Displays one intro slide. Once its layout finishes inflating, it binds its two image views and
 * its button. Each IntroPage attached to it sets the background and foreground drawables. A tap on
 * the go-into button is sent as MSG_GOINTO_APP through the handler that the adapter set, and
 * IntroPageActivity handles it by leaving the intro.
 */
package com.sysania.haidai.sample.presentation.view.activity.intro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.view.adapter.base.ListItem;

public class IntroPageItemView extends ListItem<IntroPage> implements View.OnClickListener {

    /**去App主界面的消息ID*/
    public static final int MSG_GOINTO_APP = 1;

    /**启动页背景图*/
    @Bind(R.id.intro_page_image)
    ImageView mBootPageImage;

    /**启动页前景图*/
    @Bind(R.id.intro_page_fg_image)
    ImageView mBootPageFgImage;

    @Bind(R.id.intro_page_go_btn)
    ImageButton mBootPageGoIntoBtn;

    public IntroPageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding happens here because child views exist only after inflation ends;
        // setGoIntoBtnVisible and onAttachData use these fields, so they must run after this.
        ButterKnife.bind(this);

        mBootPageGoIntoBtn.setOnClickListener(this);
    }

    @Override
    protected void onAttachData(IntroPage data) {
        mBootPageImage.setImageResource(data.getBgImgRes());
        mBootPageFgImage.setImageResource(data.getFgImgRes());
    }

    /**
     * set go into button's visual state
     * @param flag
     */
    public void setGoIntoBtnVisible(boolean flag) {
        // GONE removes the button from layout entirely on the non-final slides, rather than
        // leaving an empty space.
        mBootPageGoIntoBtn.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.intro_page_go_btn:
                // The message code is the only payload; the activity does not read which slide
                // sent it.
                notifyHandler(MSG_GOINTO_APP);
                break;
        }
    }
}
