/*
 * Base list fragment with pull-to-refresh. BasicTitleBarFragment inflates fragment_basic_list into
 * its content area; initializeViews then binds ptrLayout and listView, sets up the pull layout and
 * attaches an adapter. Pulling down calls doRefresh and pulling up calls doLoadMore, each only if
 * its header or footer view is non-null. Subclasses supply those two methods and the item layout.
 */
package com.sysania.haidai.sample.presentation.view.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melritia.pulltorefresh.OnRefreshListener;
import com.melritia.pulltorefresh.PtrLayout;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.view.adapter.base.BasicListAdapter;
import com.sysania.haidai.sample.presentation.view.adapter.base.CommonAdapter;
import com.sysania.haidai.sample.presentation.view.common.refreshview.JYRefreshView;

/**
 * 支持上拉下拉抽象列表类
 */
public abstract class BasicListFragment<T> extends BasicTitleBarFragment {

  /**
   * 首页的页码
   */
  public static final int PAGE_NUM_REFRESH = 1;

  @Bind(R.id.ptr_layout)
  PtrLayout ptrLayout;
  @Bind(R.id.list_view)
  ListView listView;

  private BasicListAdapter<T> adapter;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_basic_list;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  protected void initializeViews(View rootView) {
    // Binding must come first, since both setup steps read the bound fields.
    ButterKnife.bind(this, rootView);
    setupPtrLayout();
    setupListView();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After super has run BaseFragment's teardown, the view fields are cleared and must not be
    // used until the next bind.
    ButterKnife.unbind(this);
  }

  private void setupListView() {
    // Headers and footers are added before setAdapter, as older ListView versions require.
    onAddHeaderOrFooter(listView);
    adapter = buildAdapter(getActivity());
    listView.setAdapter(adapter);
  }

  /**
   * 可以在这里设置headerView和footerView
   */
  protected void onAddHeaderOrFooter(ListView listView) {
  }

  private void setupPtrLayout() {
    ptrLayout.setMode(getPtrLayoutMode());
    View headerView = getPtrHeaderView(getActivity());
    // If an override of getPtrHeaderView returns null, no pull-down listener is set;
    // getPtrFooterView works the same way for pull-up.
    if (headerView != null) {
      ptrLayout.setHeaderView(headerView);
      ptrLayout.setOnPullDownRefreshListener(new OnRefreshListener() {
        @Override
        public void onRefresh() {
          doRefresh();
        }
      });
    }
    View footerView = getPtrFooterView(getActivity());
    if (footerView != null) {
      ptrLayout.setFooterView(footerView);
      ptrLayout.setOnPullUpRefreshListener(new OnRefreshListener() {
        @Override
        public void onRefresh() {
          doLoadMore();
        }
      });
    }
  }

  protected BasicListAdapter<T> buildAdapter(Context context) {
    // Each adapter built here receives the fragment's main-thread Handler.
    return new CommonAdapter<T>(context, getHandler(), getItemLayoutId());
  }

  protected int getPtrLayoutMode() {
    // The flags are combined with bitwise OR, so an override can drop MODE_PULL_UP to allow only
    // pull-down.
    return PtrLayout.MODE_PULL_DOWN | PtrLayout.MODE_PULL_UP | PtrLayout.MODE_HOLD;
  }


  protected View getPtrHeaderView(Context context) {
    return buildDefaultRefreshView(context, true);
  }

  protected View getPtrFooterView(Context context) {
    return buildDefaultRefreshView(context, false);
  }

  protected ListView getListView() {
    return listView;
  }

  protected BasicListAdapter getAdapter() {
    return adapter;
  }

  protected PtrLayout getPtrLayout() {
    return ptrLayout;
  }

  /**
   * 获取默认的刷新view
   * @param context
   * @param isPullDown
   * @return
   */
  private View buildDefaultRefreshView(Context context, boolean isPullDown) {
    JYRefreshView view = new JYRefreshView(context);
    view.setIsPullDown(isPullDown);
    return view;
  }

  /**
   * 子类实现刷新的方法
   */
  public abstract void doRefresh();

  /**
   * 加载更多的操作
   */
  public abstract void doLoadMore();

  /**
   * 指定ListView列表的itemView
   *
   * @return
   */
  public abstract int getItemLayoutId();
}
