/*
 * Pull-to-refresh header built from three JYRefreshStepView instances, each driven with its own
 * Step. Below full pull, the first runs Step.FIRST with the current progress. At exactly 1.0 the
 * first is stopped and the second starts Step.SECOND. onRefreshBegin hides the first two and
 * starts Step.THIRD on the third, and onRefreshEnd shows the first again and hides the other two.
 * Each startAnimation or stopAnimation call also sets that stage's visibility.
 */
package com.sysania.haidai.sample.presentation.view.common.refreshview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.melritia.pulltorefresh.PtrHandler;
import com.melritia.pulltorefresh.utils.L;
import com.sysania.haidai.R;

public class JYRefreshView extends FrameLayout implements PtrHandler {

    private static final String TAG   = JYRefreshView.class.getSimpleName();
    private static final boolean DEBUG = true;

    JYRefreshStepView firstView;
    JYRefreshStepView secondView;
    JYRefreshStepView thirdView;
    private boolean isPullDown = true;//true代表下拉加载，false代表上拉加载, 暂无实现

    public JYRefreshView(Context context) {
        super(context);
        setUpView(context);
    }

    public JYRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpView(context);
    }

    public JYRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpView(context);
    }

    @TargetApi(21)
    public JYRefreshView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setUpView(context);
    }

    /**
     * The layout must hold JYRefreshStepView views with these three ids. Each one binds its own
     * images in onFinishInflate during this inflate.
     */
    private void setUpView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ptr_jy_refresh_view, this);
        firstView = (JYRefreshStepView) view.findViewById(R.id.first_view);
        secondView = (JYRefreshStepView) view.findViewById(R.id.second_view);
        thirdView = (JYRefreshStepView) view.findViewById(R.id.third_view);
    }

    public void setIsPullDown(boolean isPullDown) {
        this.isPullDown = isPullDown;
    }

    public void setColorSchemeColors(int[] colorSchemeColors) {
    }


    @Override
    public void onRefreshBegin() {
        firstView.setVisibility(GONE);
        // stopAnimation hides the second stage as well as stopping its animation.
        secondView.stopAnimation(JYRefreshStepView.Step.SECOND);
        thirdView.startAnimation(JYRefreshStepView.Step.THIRD);
    }

    @Override
    public void onRefreshEnd() {
        firstView.setVisibility(VISIBLE);
        secondView.setVisibility(GONE);
        thirdView.stopAnimation(JYRefreshStepView.Step.THIRD);
    }

    @Override
    public void onPercent(float percent) {
        if (DEBUG) {
            L.e(TAG, "percent=%s", percent);
        }
        if (percent == 1.0f) {
            firstView.stopAnimation(JYRefreshStepView.Step.FIRST);
            secondView.startAnimation(JYRefreshStepView.Step.SECOND);
            thirdView.setVisibility(GONE);
        } else {
            // Called on every update below 1.0; for this step it only sets visibilities.
            firstView.startAnimation(JYRefreshStepView.Step.FIRST);
            // The progress is stored before the redraw is posted, so drawChild picks the frame for
            // this value.
            firstView.setCurrentProgress(percent);
            firstView.postInvalidate();
            secondView.setVisibility(GONE);
            thirdView.setVisibility(GONE);
        }
    }
}
