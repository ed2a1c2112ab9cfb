/*
 * Scales a container's own padding, and each direct child's fixed width, height and margins, from
 * a 720-pixel design width to the real screen width. The ratio is held statically in this class
 * and set by the first instance. Scaling happens once, in onFinishInflate, where onChildInflated
 * lets subclasses handle each child; setDesignMode(false) before then leaves sizes as written.
 */
package com.sysania.haidai.sample.presentation.view.common.design;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

public class DesignView extends RelativeLayout {
    public static final float DESIGN_WIDTH = 720.0f;
    private static boolean sCalculated = false;
    private static float sScale = 0;

    private boolean mDesignMode = true;

    public DesignView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!sCalculated) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // For example, a 540-pixel-wide screen gives 540 / 720 = 0.75, reused by every later
            // instance.
            sScale = dm.widthPixels / DESIGN_WIDTH;
            sCalculated = true;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mDesignMode) {
            scalePadding(this);

            int childCount = getChildCount();
            // Only direct children change; deeper views keep their design values.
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
     * Children need RelativeLayout.LayoutParams for this cast. Negative sizes such as MATCH_PARENT
     * or WRAP_CONTENT are left alone; at 0.75 a 100-pixel margin becomes 75.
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
