package com.sysania.haidai.sample.presentation.view.common.refreshview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.sysania.haidai.R;

/**
 * First stage of the HD refresh header: the first frame of the loading animation, drawn at a size
 * that grows with the pull progress, from nothing to full size at 1.
 */
public class MeiTuanRefreshFirstStepView extends View {

    private final Drawable image;
    private float mCurrentProgress;

    public MeiTuanRefreshFirstStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = ((AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.ptr_loading_meituan)).getFrame(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sized like the later stages, which show the same animation at full size.
        setMeasuredDimension(resolveSize(image.getIntrinsicWidth(), widthMeasureSpec),
                resolveSize(image.getIntrinsicHeight(), heightMeasureSpec));
    }

    public void setCurrentProgress(float percent) {
        mCurrentProgress = percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = (int) (getWidth() * mCurrentProgress);
        int height = (int) (getHeight() * mCurrentProgress);
        int left = (getWidth() - width) / 2;
        // Grows from the bottom centre, the edge nearest the content being pulled.
        int top = getHeight() - height;
        image.setBounds(left, top, left + width, top + height);
        image.draw(canvas);
    }
}
