package com.sysania.haidai.sample.presentation.view.common.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Third stage of the HD refresh header, shown while refreshing. HDRefreshView sets its
 * background to an animation and runs it; the view takes the size of that animation's frames.
 */
public class MeiTuanRefreshThirdStepView extends View {

    public MeiTuanRefreshThirdStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The suggested minimum size is the background's intrinsic size.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }
}
