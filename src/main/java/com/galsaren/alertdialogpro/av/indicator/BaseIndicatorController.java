package com.galsaren.alertdialogpro.av.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.nineoldandroids.animation.Animator;

import java.util.List;

/**
 * Draws a loading indicator into its target view and animates it. Subclasses draw one frame and
 * create the animators, which run on the target.
 */
public abstract class BaseIndicatorController {

    private View mTarget;
    private List<Animator> mAnimators;

    public void setTarget(View target) {
        mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * Creates (and may start) the animators of this indicator.
     */
    public abstract List<Animator> createAnimation();

    /**
     * Creates the animators once and starts any that are not running.
     */
    public void startAnimation() {
        if (mAnimators == null) {
            mAnimators = createAnimation();
        }
        for (Animator animator : mAnimators) {
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    public void cancelAnimation() {
        if (mAnimators != null) {
            for (Animator animator : mAnimators) {
                animator.cancel();
            }
        }
    }
}
