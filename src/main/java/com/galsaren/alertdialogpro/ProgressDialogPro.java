/*
 * Shows a progress dialog whose only content is a spinner: either the platform ProgressBar or a
 * white half circle that an indicator controller draws and animates inside a small custom view.
 * The content is built in onCreate from the style held at that moment, so setProgressStyle must be
 * called before the dialog is first shown.
 */
package com.galsaren.alertdialogpro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galsaren.alertdialogpro.av.indicator.BaseIndicatorController;
import com.galsaren.alertdialogpro.av.indicator.SemiCircleSpinIndicator;

/**
 * A dialog showing an indeterminate progress. Its content is built when it is first shown, from
 * the progress style set before.
 */
public class ProgressDialogPro extends AlertDialogPro {

    /** The platform spinning progress bar. */
    public static final int STYLE_SPINNER = 0;
    /** A spinning half circle ({@link SemiCircleSpinIndicator}). */
    public static final int STYLE_INDICATOR = 2;

    /**
     * Any value other than STYLE_INDICATOR, unknown ones included, leads to the platform spinner
     * in onCreate.
     */
    private int progressStyle = STYLE_SPINNER;

    public ProgressDialogPro(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setProgressStyle(int style) {
        progressStyle = style;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Context context = getContext();
        // Sizes are dp turned into pixels: at density 2.0 the padding is 32 px and the indicator
        // 90 px square.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        layout.setPadding(padding, padding, padding, padding);
        if (progressStyle == STYLE_INDICATOR) {
            int size = (int) (45 * density);
            layout.addView(new IndicatorView(context, new SemiCircleSpinIndicator()),
                    new LinearLayout.LayoutParams(size, size));
        } else {
            layout.addView(new ProgressBar(context));
        }
        // The view must be set before super.onCreate, where the platform alert dialog builds its
        // layout around it.
        setView(layout);
        super.onCreate(savedInstanceState);
    }

    /**
     * Draws its indicator and runs the indicator's animation while attached to a window.
     */
    private static class IndicatorView extends View {
        private final BaseIndicatorController indicator;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndicatorView(Context context, BaseIndicatorController indicator) {
            super(context);
            this.indicator = indicator;
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            // Gives the indicator its view, which it needs for getWidth and getHeight while
            // drawing.
            indicator.setTarget(this);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            indicator.draw(canvas, paint);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Animators are created on the first attach and reused; detaching cancels them so they
            // stop while the view is off the window.
            indicator.startAnimation();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            indicator.cancelAnimation();
        }
    }
}
