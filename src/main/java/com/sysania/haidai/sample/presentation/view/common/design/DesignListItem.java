/*
 * Scales a list item's own padding and each direct child's fixed size and margins by the ratio of
 * screen width to a 720-pixel design width, so layouts written in design pixels fit the screen.
 * The ratio is computed once by the first instance and shared by all of them. Scaling runs in
 * onFinishInflate, followed by onChildInflated for each child; a subclass must call
 * setDesignMode(false) before inflation finishes to skip it.
 */
package com.sysania.haidai.sample.presentation.view.common.design;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.sysania.haidai.sample.presentation.view.adapter.base.ListItem;

public class DesignListItem<D> extends ListItem<D> {

    public static final float DESIGN_WIDTH = 720.0f;
    private static boolean sCalculated = false;
    /**
     * For example, a 1080-pixel-wide screen gives 1080 / 720 = 1.5; it is never recalculated, even
     * if the width later changes.
     */
    private static float sScale = 0;

    private boolean mDesignMode = true;

    public DesignListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!sCalculated) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            sScale = dm.widthPixels / DESIGN_WIDTH;
            sCalculated = true;
        }
    }

    /**
     * Empty by default; subclasses fill in their views from the data.
     */
    @Override
    protected void onAttachData(D data) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mDesignMode) {
            scalePadding(this);

            int childCount = getChildCount();
            // Only direct children are scaled; nested views keep their design sizes unless a
            // subclass handles them in onChildInflated.
            for (int index = 0; index < childCount; index ++) {
                View child = getChildAt(index);
                scale(child);
                onChildInflated(child);
            }
        }
    }

    protected void onChildInflated(View child) {
        //default to do nothing
    }

    /**
     * Each child must carry RelativeLayout.LayoutParams, or the cast fails. Only positive sizes
     * are scaled, so MATCH_PARENT, WRAP_CONTENT and zero are kept; at 1.5 a width of 201 becomes
     * 301, because the fraction is truncated.
     */
    private void scale(View view) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (lp.height > 0) lp.height = (int) (lp.height * sScale);
        if (lp.width > 0) lp.width = (int) (lp.width * sScale);

        lp.leftMargin = (int) (lp.leftMargin * sScale);
        lp.rightMargin = (int) (lp.rightMargin * sScale);
        lp.topMargin = (int) (lp.topMargin * sScale);
        lp.bottomMargin = (int) (lp.bottomMargin * sScale);

        view.setLayoutParams(lp);
    }

    private void scalePadding(View view) {
        view.setPadding((int) (view.getPaddingLeft() * sScale), (int) (view.getPaddingTop() * sScale),
                        (int) (view.getPaddingRight() * sScale), (int) (view.getPaddingBottom() * sScale));
    }

    protected void setDesignMode(boolean designMode) {
        this.mDesignMode = designMode;
    }
}
