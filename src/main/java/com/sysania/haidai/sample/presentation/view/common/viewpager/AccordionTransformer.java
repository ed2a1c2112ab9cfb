/*
 * Squeezes pages horizontally as a ViewPager scrolls. Each call first resets the page's rotations,
 * pivot and vertical offset, translates it back by width times position to cancel the pager's own
 * slide, and hides pages one or more pages away. It then scales the page's width toward zero.
 */
package com.sysania.haidai.sample.presentation.view.common.viewpager;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 手风琴特效
 */
public class AccordionTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        onPreTransform(view, position);
        onTransform(view, position);
    }

    @SuppressLint("NewApi")
    protected void onTransform(View view, float position) {
        // This pivot overrides the zero pivot set in onPreTransform, so onPreTransform must run
        // first. Left pages shrink toward their left edge and right pages toward their right edge;
        // at position -0.25 the scaleX is 0.75, anchored at x = 0.
        view.setPivotX(position < 0 ? 0 : view.getWidth());
        if (position < 0 && position >= -1) {
            view.setScaleX(1 + position);
        } else if (position > 0 && position <= 1) {
            view.setScaleX(1 - position);
        } else if (position == 0) {
            view.setScaleX(1);
        }
    }

    @SuppressLint("NewApi")
    protected void onPreTransform(View view, float position) {
        final float width = view.getWidth();

        view.setRotationX(0);
        view.setRotationY(0);
        view.setRotation(0);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationY(0);
        // This keeps the page in place instead of sliding. For example, with width 400 and
        // position 0.5 the translation is -200, exactly undoing the pager's offset.
        view.setTranslationX(-width * position);
        view.setAlpha(position <= -1.0f || position >= 1.0f ? 0 : 1);
    }
}
