/*
 * Base for a placeholder view that switches among retry, loading and no-data states. setStatus
 * makes the view visible, records the status code in a field that subclasses can read, and calls
 * the matching abstract show or hide method.
 */
package com.sysania.haidai.sample.presentation.view.component.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 公共加载失败View视图
 */
public abstract class EmptyView extends RelativeLayout {
    /**
     * The codes 1 to 5 are the only values setStatus acts on.
     */
    public static final int STATUS_SHOW_RETRY = 0X01;
    public static final int STATUS_SHOW_LOADING = 0X02;
    public static final int STATUS_HIDE_RETRY = 0X03;
    public static final int STATUS_HIDE_LOADING = 0X04;
    public static final int STATUS_SHOW_NO_DATA = 0X05;
    /**
     * Stays 0 until the first recognised setStatus call; unknown codes leave the previous value in
     * place.
     */
    protected int status;

    public EmptyView( Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置状态
     *
     * @param status 要切换到的状态
     */
    public void setStatus(int status) {
        // Visibility is set before dispatch, so a hide method that wants the view gone must set
        // GONE itself. Any unrecognised code still makes the view visible without changing its
        // content or status.
        setVisibility(VISIBLE);
        switch (status) {
            case STATUS_SHOW_RETRY:
                this.status = STATUS_SHOW_RETRY;
                showRetryView();
                break;
            case STATUS_SHOW_LOADING:
                this.status = STATUS_SHOW_LOADING;
                showLoadingView();
                break;
            case STATUS_HIDE_RETRY:
                this.status = STATUS_HIDE_RETRY;
                hideRetryView();
                break;
            case STATUS_HIDE_LOADING:
                this.status = STATUS_HIDE_LOADING;
                hideLoadingView();
                break;
            case STATUS_SHOW_NO_DATA:
                this.status = STATUS_SHOW_NO_DATA;
                showNoDataView();
                break;
        }
    }

    /**
     * 显示加载视图
     * */
    public abstract void showLoadingView();

    /**
     * 隐藏加载视图
     */
    public abstract void hideLoadingView();

    /**
     * 显示失败视图
     */
    public abstract void showRetryView();

    /**
     * 隐藏失败试图
     */
    public abstract void hideRetryView();

    /**
     * 显示无数据时的页面
     */
    public abstract void showNoDataView();
}
