/*
 * Draws a fixed 120-degree arc over the whole view and makes the target view spin a full turn
 * every 600 ms for as long as the animator runs. draw supplies the shape and createAnimation
 * supplies the motion, so the arc appears to turn.
 */
package com.galsaren.alertdialogpro.av.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 半圆旋转动画指示器
 */
public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0,0,getWidth(),getHeight());
        // Angles are in degrees, with 0 at three o'clock and increasing clockwise, so the arc runs
        // from -60 to +60 around the right side; false means no lines are drawn to the centre.
        canvas.drawArc(rectF,-60,120,false,paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();

        // Animating the view's rotation turns the whole drawing. With three evenly spaced
        // keyframes over 600 ms, the view is at 180 degrees at 300 ms.
        ObjectAnimator circleSemiRotationAnimation = ObjectAnimator.ofFloat(getTarget(), "rotation",0f,180f,360f);
        circleSemiRotationAnimation.setDuration(600);
        // Repeats forever; the animator is started here, before it is returned.
        circleSemiRotationAnimation.setRepeatCount(ValueAnimator.INFINITE);
        circleSemiRotationAnimation.start();
        animators.add(circleSemiRotationAnimation);

        return animators;
    }
}
