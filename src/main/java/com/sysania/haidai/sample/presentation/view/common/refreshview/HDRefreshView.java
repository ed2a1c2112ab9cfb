/*
 * Pull-to-refresh header that shows one of three stage views plus a text label and switches them
 * as the PtrHandler callbacks arrive. While the pull is below full, onPercent shows the first
 * stage and passes it the progress. At exactly 1.0 it swaps to the second stage's frame animation.
 * onRefreshBegin switches to the third stage's animation, and onRefreshEnd returns to the first
 * stage. setUpView takes the two AnimationDrawables from the views' backgrounds once, and every
 * callback reuses them.
 */
package com.sysania.haidai.sample.presentation.view.common.refreshview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melritia.pulltorefresh.PtrHandler;
import com.melritia.pulltorefresh.utils.L;
import com.sysania.haidai.R;

public class HDRefreshView extends FrameLayout implements PtrHandler {

    private static final String TAG   = HDRefreshView.class.getSimpleName();

    private static final boolean DEBUG = true;


    MeiTuanRefreshFirstStepView firstView;
    MeiTuanRefreshSecondStepView secondView;
    MeiTuanRefreshThirdStepView thirdView;
    TextView tvPullToRefresh;
    private AnimationDrawable secondAnim;
    private AnimationDrawable thirdAnim;
    private boolean isPullDown = true;//true代表下拉加载，false代表上拉加载, 暂无实现

    public HDRefreshView(Context context) {
        super(context);
        setUpView(context);
    }

    public HDRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpView(context);
    }

    public HDRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpView(context);
    }

    @TargetApi(21)
    public HDRefreshView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setUpView(context);
    }

    /**
     * Every constructor calls this. The layout is inflated into this view, and the backgrounds are
     * set before getBackground is cast. Those two drawables must therefore be frame animations, or
     * the casts throw ClassCastException here.
     */
    private void setUpView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ptr_refresh_view, this);
        firstView = (MeiTuanRefreshFirstStepView) view.findViewById(R.id.first_view);
        secondView = (MeiTuanRefreshSecondStepView) view.findViewById(R.id.second_view);
        secondView.setBackgroundResource(R.drawable.ptr_loading_meituan);
        thirdView = (MeiTuanRefreshThirdStepView) view.findViewById(R.id.third_view);
        thirdView.setBackgroundResource(R.drawable.ptr_loading_meituan_second);
        tvPullToRefresh = (TextView) view.findViewById(R.id.tv_pull_to_refresh);
        secondAnim = (AnimationDrawable) secondView.getBackground();
        thirdAnim = (AnimationDrawable) thirdView.getBackground();
    }

    public void setIsPullDown(boolean isPullDown) {
        this.isPullDown = isPullDown;
    }

    public void setColorSchemeColors(int[] colorSchemeColors) {
    }


    @Override
    public void onRefreshBegin() {
        tvPullToRefresh.setText("正在刷新");
        firstView.setVisibility(GONE);
        secondView.setVisibility(GONE);
        thirdView.setVisibility(VISIBLE);
        // The second stage's animation is stopped as well as hidden, so it does not keep running
        // during the refresh.
        secondAnim.stop();
        thirdAnim.start();
    }

    @Override
    public void onRefreshEnd() {
        // The label keeps its last text; the next onPercent call sets it again.
        firstView.setVisibility(VISIBLE);
        secondView.setVisibility(GONE);
        secondAnim.stop();
        thirdView.setVisibility(GONE);
        thirdAnim.stop();
    }

    @Override
    public void onPercent(float percent) {
        // With DEBUG set, every progress update is logged.
        if (DEBUG) {
            L.e(TAG, "percent=%s", percent);
        }
        // Only an exact 1.0 counts as fully pulled, so 0.99 still shows the first stage.
        if (percent == 1.0f) {
            tvPullToRefresh.setText("放开刷新");
            firstView.setVisibility(GONE);
            secondView.setVisibility(VISIBLE);
            secondAnim.start();
            thirdView.setVisibility(GONE);
            thirdAnim.stop();
        } else {
            tvPullToRefresh.setText("下拉刷新");
            firstView.setVisibility(VISIBLE);
            // The progress is stored before postInvalidate, so the posted redraw uses it.
            firstView.setCurrentProgress(percent);
            firstView.postInvalidate();
            secondView.setVisibility(GONE);
            secondAnim.stop();
            thirdView.setVisibility(GONE);
            thirdAnim.stop();
        }
    }


    private void changeText(float percent) {
        if (percent == 1.0f) {
            tvPullToRefresh.setText("放开刷新");
        } else {
            tvPullToRefresh.setText(isPullDown ? "下拉刷新" : "上拉加载");
        }
    }
}
