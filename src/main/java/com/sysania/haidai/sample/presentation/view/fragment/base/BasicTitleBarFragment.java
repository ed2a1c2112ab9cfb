/*
 * Base fragment whose view is a fixed container holding a TitleBar above a content LinearLayout.
 * onCreateView calls initVariable, inflates base_content_container, fills it through initRootView
 * and then passes the root to the subclass's initializeViews. The title setters go through a
 * TitleBarDelegateImpl created in initRootView. The empty-view callbacks map loading to
 * BaseFragment's progress dialog, and map the retry and no-data states to the optional EmptyView.
 */
package com.sysania.haidai.sample.presentation.view.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.view.component.emptyview.EmptyView;
import com.sysania.haidai.sample.presentation.view.component.emptyview.OnEmptyViewLoadCallback;
import com.sysania.haidai.sample.presentation.view.component.titlebar.TitleBar;
import com.sysania.haidai.sample.presentation.view.component.titlebar.TitleBarDelegate;
import com.sysania.haidai.sample.presentation.view.component.titlebar.TitleBarDelegateImpl;
import com.sysania.haidai.sample.presentation.view.fragment.BaseFragment;

/**
 * 带标题栏的Fragment基类
 */
public abstract class BasicTitleBarFragment extends BaseFragment implements TitleBarDelegate, OnEmptyViewLoadCallback{

  //根view
  private View rootView;

  //标题栏
  private TitleBar titleBar;

  //内容容器
  private LinearLayout contentContainer;

  /**
   * Created in onCreateView, so the title setters below throw NullPointerException if called
   * before it.
   */
  private TitleBarDelegateImpl impl;

  //emptyView
  private EmptyView emptyView;


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The base result is ignored; the view returned here always comes from base_content_container.
    super.onCreateView(inflater, container, savedInstanceState);
    initVariable();

    //整个布局的容器
    rootView = inflater.inflate(R.layout.base_content_container, null);

    //初始化根View
    initRootView(rootView);

    //初始化界面
    initializeViews(rootView);

    return rootView;
  }

  /**
   * 初始化变量，在onCreateView中加载布局前调用
   */
  protected void initVariable() {

  }

  /**
   * 初始化ContainerView
   * @param view
   */
  private void initRootView(View view) {
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    //设置titleBar
    titleBar = (TitleBar) view.findViewById(R.id.tb_title_bar);
    contentContainer = (LinearLayout) view.findViewById(R.id.ll_content_container);
    impl = new TitleBarDelegateImpl(titleBar);
    // The style is applied even when the bar is hidden right after.
    titleBar.setTitleBarStyle(getTitleBarStyle());
    // With the default initializeTitleBar of false the bar is hidden, so a subclass must return
    // true to keep it.
    if(!initializeTitleBar()) {   //直接隐藏掉TitleBar
      titleBar.hideTitleBar();
    }
    //添加空view
    if (getEmptyViewId() > 0) {
      // The empty view is added before the content view, so it is the container's first child.
      emptyView = (EmptyView) inflater.inflate(getEmptyViewId(), null);
      contentContainer.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    //设置界面
    if (getLayoutId() > 0) {
      // A layout ID of 0 adds no content, leaving only the optional empty view.
      View contentView = inflater.inflate(getLayoutId(), null);
      contentContainer.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }
  /**
   * 空View的布局ID，返回0时不添加空View
   * @return
   */
  protected int getEmptyViewId(){
    return 0;
  }

  /**
   * 初始化界面
   */
  protected abstract void initializeViews(View rootView);

  /**
   * 获取页面布局ID
   * @return
   */
  protected abstract int getLayoutId();

  /**
   * 设置组件的样式，子类重写即可
   * @return
   */
  public TitleBar.TitleBarStyle getTitleBarStyle() {
    return TitleBar.TitleBarStyle.WHITE;
  }

  /**
   * 子类选择是否实现初始化标题栏
   * @return
   */
  public boolean initializeTitleBar() {
    return false;
  }


  @Override
  public void setLeftTitle(String text, int imgId, View.OnClickListener clickListener) {
    impl.setLeftTitle(text, imgId, clickListener);
  }

  @Override
  public void setCenterTitle(String text, int imgId, View.OnClickListener clickListener) {
    impl.setCenterTitle(text, imgId, clickListener);
  }

  @Override
  public void setRightTitle(String text, int imgId, View.OnClickListener clickListener) {
    impl.setRightTitle(text, imgId, clickListener);
  }

  @Override
  public void onShowLoading() {
    // Any progress dialog already showing is replaced by a new cancelable one.
    showProgressDialog();
  }

  @Override
  public void onHideLoading() {
    dismissProgressDialog();
  }

  @Override
  public void onShowRetry() {
    // Retry and no-data calls are ignored when getEmptyViewId returned 0 and so no empty view
    // exists.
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

  public EmptyView getEmptyView() {
    return emptyView;
  }
}
