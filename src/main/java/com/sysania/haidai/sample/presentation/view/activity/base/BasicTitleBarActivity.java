/*
 * Serves as a base activity that wraps subclass content in a layout containing a title bar. It can
 * also place an empty-state view in a shared container. onCreate runs the initVariable hook, picks
 * the container layout from the title bar style, and sets up the bar. It then inflates the empty
 * view followed by the content view into the container, each only when its hook returns a positive
 * id. Title setters forward to a delegate wrapping the bar. Loading callbacks show or dismiss a
 * progress dialog, and retry and no-data callbacks set the empty view's status.
 */
package com.sysania.haidai.sample.presentation.view.activity.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.view.activity.BaseActivity;
import com.sysania.haidai.sample.presentation.view.component.ImageTextButton;
import com.sysania.haidai.sample.presentation.view.component.emptyview.EmptyView;
import com.sysania.haidai.sample.presentation.view.component.emptyview.OnEmptyViewLoadCallback;
import com.sysania.haidai.sample.presentation.view.component.titlebar.TitleBar;
import com.sysania.haidai.sample.presentation.view.component.titlebar.TitleBar.TitleBarStyle;
import com.sysania.haidai.sample.presentation.view.component.titlebar.TitleBarDelegate;
import com.sysania.haidai.sample.presentation.view.component.titlebar.TitleBarDelegateImpl;

public class BasicTitleBarActivity extends BaseActivity implements TitleBarDelegate, OnEmptyViewLoadCallback {

    private TitleBar titleBar;
    private LinearLayout contentContainer;
    private EmptyView emptyView;
    private TitleBarDelegateImpl impl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This hook runs before setContentView, so an override can set fields that the layout
        // hooks read, but no views exist yet.
        initVariable();
        initTitleBarViews();

        // This lookup only works after initTitleBarViews has set the content view, and each
        // container layout must define ll_content_container.
        contentContainer = (LinearLayout) findViewById(R.id.ll_content_container);

        // A return of 0 leaves emptyView null, so the retry and no-data callbacks below then do
        // nothing.
        if (getEmptyViewId() > 0) {
            emptyView = (EmptyView) getLayoutInflater().inflate(getEmptyViewId(), null);
            contentContainer.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The empty view is added before the content view, so the content always comes after it in
        // the container; both are added with MATCH_PARENT width and height.
        if (getLayoutId() > 0) {
            View contentView = getLayoutInflater().inflate(getLayoutId(), null);
            contentContainer.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

    }

    /**
     * Subclasses override this to return their content layout; the default 0 adds no content.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected int getEmptyViewId() {
        return 0;
    }

    protected void initVariable() {
    }

    /**
     * getTitleBarStyle is called here and again below, so an override should return the same style
     * both times.
     */
    private void initTitleBarViews() {
        TitleBarStyle titleBarStyle = getTitleBarStyle();
        switch (titleBarStyle) {
            case WHITE:
                setContentView(R.layout.base_content_container);
                break;
            case TRANSPARENT:
                setContentView(R.layout.base_content_container_trans);
                break;
            // Any style other than the two handled above falls back to the white container layout.
            default:
                setContentView(R.layout.base_content_container);
                break;
        }
        titleBar = (TitleBar) findViewById(R.id.tb_title_bar);
        impl = new TitleBarDelegateImpl(titleBar);
        titleBar.setTitleBarStyle(getTitleBarStyle());
        // The delegate already exists at this point, so an override of initializeTitleBar can call
        // setLeftTitle and the other setters. The default returns false, which hides the bar.
        if (!initializeTitleBar()) {
            titleBar.hideTitleBar();
        }
    }

    /**
     * 当activity的布局里有titlebar的时候，使用此方法自定义titlebar的样式
     */
    public TitleBarStyle getTitleBarStyle() {
        return TitleBarStyle.WHITE;
    }

    /**
     * 初始化titlebar
     */
    public boolean initializeTitleBar() {
        return false;
    }

    @Override
    public void setLeftTitle(String text, int iconResId, View.OnClickListener onClickListener) {
        impl.setLeftTitle(text, iconResId, onClickListener);
    }

    @Override
    public void setCenterTitle(String text, int iconResId, View.OnClickListener onClickListener) {
        impl.setCenterTitle(text, iconResId, onClickListener);
    }

    @Override
    public void setRightTitle(String text, int iconResId, View.OnClickListener onClickListener) {
        impl.setRightTitle(text, iconResId, onClickListener);
    }

    /**
     * These getters read titleBar directly, so they are only usable after onCreate has run.
     */
    public ImageTextButton getLeftTitle() {
        return titleBar.getLeftTitle();
    }

    public ImageTextButton getCenterTitle() {
        return titleBar.getCenterTitle();
    }

    public ImageTextButton getRightTitle() {
        return titleBar.getRightTitle();
    }

    @Override
    public void onShowLoading() {
        // Loading state is shown through the progress dialog, not through the empty view.
        showProgressDialog();
    }

    @Override
    public void onHideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onShowRetry() {
        if (emptyView != null)
            emptyView.setStatus(EmptyView.STATUS_SHOW_RETRY);
    }

    @Override
    public void onHideRetry() {
        if (emptyView != null)
            emptyView.setStatus(EmptyView.STATUS_HIDE_RETRY);
    }

    @Override
    public void onShowNoData() {
        if (emptyView != null)
            emptyView.setStatus(EmptyView.STATUS_SHOW_NO_DATA);
    }

    /**
     * Returns null when getEmptyViewId returns 0.
     */
    public EmptyView getEmptyView() {
        return emptyView;
    }
}
