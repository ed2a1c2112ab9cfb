/*
 * A two-image refresh stage whose behaviour depends on the Step it is driven with. In the first
 * step, the jy image shows one frame of a frame animation, picked from the pull progress on every
 * draw. In the second and third steps, it shows the R.drawable.jy_024 image while the ps image
 * runs its own frame animation. ButterKnife binds the images in onFinishInflate, so drawing and
 * the start and stop calls need inflation to have finished.
 */
package com.sysania.haidai.sample.presentation.view.common.refreshview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysania.haidai.R;

public class JYRefreshStepView extends RelativeLayout {

    @Bind(R.id.iv_refresh_jy)
    ImageView ivRefreshJy;

    @Bind(R.id.iv_refresh_ps)
    ImageView ivRefreshPs;

    private AnimationDrawable jyAnimationDrawable;
    private AnimationDrawable psAnimationDrawable;
    private float mCurrentProgress;

    public enum Step {
        FIRST,
        SECOND,
        THIRD,
    }


    public JYRefreshStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);

        ivRefreshJy.setImageResource(R.drawable.ptr_loading_jy_first);
        // The animation is kept so its frames can still be read after drawChild replaces the image
        // view's drawable with a single frame.
        jyAnimationDrawable = (AnimationDrawable) ivRefreshJy.getDrawable();
    }

    public void startAnimation(Step step) {
        setVisibility(View.VISIBLE);
        if (step == Step.FIRST) {
            ivRefreshJy.setVisibility(View.VISIBLE);
            ivRefreshPs.setVisibility(View.INVISIBLE);
        } else if (step == Step.SECOND) {
            ivRefreshJy.setVisibility(View.VISIBLE);
            ivRefreshJy.setImageResource(R.drawable.jy_024);
            ivRefreshPs.setVisibility(View.VISIBLE);
            ivRefreshPs.setImageResource(R.drawable.ptr_loading_ps_second);
            // Each call loads a fresh drawable and replaces psAnimationDrawable, which
            // stopAnimation later stops.
            psAnimationDrawable = (AnimationDrawable) ivRefreshPs.getDrawable();
            psAnimationDrawable.start();
        } else if (step == Step.THIRD) {
            ivRefreshJy.setVisibility(View.VISIBLE);
            ivRefreshJy.setImageResource(R.drawable.jy_024);
            ivRefreshPs.setVisibility(View.VISIBLE);
            ivRefreshPs.setImageResource(R.drawable.ptr_loading_ps_third);
            psAnimationDrawable = (AnimationDrawable) ivRefreshPs.getDrawable();
            psAnimationDrawable.start();
        }
    }

    public void stopAnimation(Step step) {
        // The whole stage is hidden first. The null checks cover a stop that comes before any
        // start, which is what JYRefreshView.onRefreshBegin does to the second stage.
        setVisibility(View.GONE);
        if (step == Step.FIRST) {
            if (jyAnimationDrawable != null) {
                jyAnimationDrawable.stop();
            }
        } else if (step == Step.SECOND) {
            if (psAnimationDrawable != null) {
                psAnimationDrawable.stop();
            }
        } else if (step == Step.THIRD) {
            if (psAnimationDrawable != null) {
                psAnimationDrawable.stop();
            }
        }
    }


    public void setCurrentProgress(float percent) {
        mCurrentProgress = percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Runs for each child drawn, so the frame shown follows the latest setCurrentProgress value
     * whenever the view is invalidated.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {

        // 根据下拉进度显示对应的帧
        if (jyAnimationDrawable != null) {
            int frameIndex = getFrameIndex();

            if (frameIndex >= 0 && frameIndex < jyAnimationDrawable.getNumberOfFrames()) {
                ivRefreshJy.setImageDrawable(jyAnimationDrawable.getFrame(frameIndex));
            } else {
                // An index outside the frames, such as -1 at progress 0, shows the
                // R.drawable.jy_024 image instead. The second and third stages never receive a
                // progress, so they stay at 0 here.
                ivRefreshJy.setImageResource(R.drawable.jy_024);
            }
        }

        return super.drawChild(canvas, child, drawingTime);
    }

    private int getFrameIndex() {

        if (jyAnimationDrawable == null) {
            return 0;
        }

        // The cast truncates toward zero. With 10 frames, progress 0.55 gives 5.5 - 1 = 4.5, so
        // frame 4; 0.05 gives -0.5, so frame 0; progress 0 gives -1.
        return (int) (mCurrentProgress * jyAnimationDrawable.getNumberOfFrames() - 1.0f);
    }
}
