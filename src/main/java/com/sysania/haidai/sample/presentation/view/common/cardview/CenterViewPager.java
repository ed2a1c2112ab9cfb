package com.sysania.haidai.sample.presentation.view.common.cardview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager whose pages can be narrower than the pager and locked to its centre, with the
 * neighbouring cards showing at both sides.
 */
public class CenterViewPager extends ViewPager {

    /**
     * Share of the pager's width left free at each side of the centred page.
     */
    private static final float SIDE_RATIO = 0.12f;

    private boolean centerLock;

    public CenterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pages then take the width between two side paddings, so the current page sits in the
     * centre, and the pages beside it are drawn into the paddings.
     */
    public void enableCenterLockOfChilds() {
        centerLock = true;
        setClipToPadding(false);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (centerLock) {
            int side = (int) (MeasureSpec.getSize(widthMeasureSpec) * SIDE_RATIO);
            if (getPaddingLeft() != side || getPaddingRight() != side) {
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
