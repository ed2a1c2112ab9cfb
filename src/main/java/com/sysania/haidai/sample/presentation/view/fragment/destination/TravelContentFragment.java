/*
 * Shows one category's goods as a paged list, for use as a tab page. newInstance stores the
 * category id and tab position in the arguments; onViewCreated reads them, builds a
 * TravelContentListPresenter for that category, and routes item clicks to the presenter, which
 * answers with viewGoods to open the goods page. Pull-down refresh and load-more go through the
 * presenter, which renders pages back into renderTravelContentList and reports the page number
 * that the next load-more builds on.
 */
package com.sysania.haidai.sample.presentation.view.fragment.destination;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.sysania.haidai.sample.presentation.presenter.destination.TravelContentListPresenter;
import com.sysania.haidai.sample.presentation.presenter.destination.TravelContentListView;
import com.sysania.haidai.sample.presentation.view.CommonWebActivity;
import com.sysania.haidai.sample.presentation.view.fragment.base.BasicListFragment;

import java.util.List;

public class TravelContentFragment extends BasicListFragment<GoodsEntity> implements TravelContentListView {

    private static final String EXTRA_KEY_CATEGORY_ID = "extra_key_category_id";
    private static final String EXTRA_KEY_POSITION = "extra_key_position";

    private int categoryId;
    private int position;
    /**
     * Last page number reported by the presenter; load-more requests mPageNum + 1, and a value of
     * 1 marks the next render as the first page.
     */
    private int mPageNum;

    private TravelContentListPresenter presenter;

    /**
     * Values go into the arguments bundle rather than fields so they survive the framework
     * recreating the fragment.
     */
    public static TravelContentFragment newInstance(int categoryId, int position){
        TravelContentFragment fragment = new TravelContentFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_KEY_CATEGORY_ID,categoryId);
        args.putInt(EXTRA_KEY_POSITION,position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void onAddHeaderOrFooter(ListView view) {
        super.onAddHeaderOrFooter(view);

        // init footer view
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.logo_footer_view, view, false);
        view.addFooterView(footerView,null,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initVariable must fill categoryId before initPresenter passes it to
        // initialize.
        initVariable();
        initPresenter();
        initView();
    }

    @Override
    protected void initVariable() {
        super.initVariable();

        // getArguments() is non-null only when the fragment was built through newInstance; created
        // another way, the bundle is null and this throws.
        position = getArguments().getInt(EXTRA_KEY_POSITION);
        categoryId = getArguments().getInt(EXTRA_KEY_CATEGORY_ID);
    }

    private void initPresenter(){
        presenter = new TravelContentListPresenter();
        presenter.setView(this);
        presenter.initialize(categoryId);
    }

    private void initView(){
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodsEntity data = (GoodsEntity) parent.getAdapter().getItem(position);
                presenter.onGoodsClick(data);
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_travel_content;
    }

    @Override
    protected int getEmptyViewId() {
        return R.layout.widget_common_empty_view;
    }

    @Override
    public void doRefresh() {
        presenter.pullDownToRefresh(categoryId);
    }

    @Override
    public void doLoadMore() {
        // For example, after page 3 renders mPageNum is 3 and load-more asks for page 4; before
        // any render it is 0, so the first load-more asks for page 1.
        presenter.pullUpToRefresh(mPageNum + 1, categoryId);
    }


    @Override
    public void showLoading() {
        onShowLoading();
    }

    @Override
    public void hideLoading() {
        onHideLoading();
    }

    @Override
    public void showRetry() {
        onShowRetry();
    }

    @Override
    public void hideRetry() {
        onHideRetry();
    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
    }

    @Override
    public void showNoData() {
        onShowNoData();
    }

    @Override
    public Context context() {
        return getActivity().getApplicationContext();
    }

    @Override
    public void renderTravelContentList(List<GoodsEntity> list,PageInfo page) {
        // A null page leaves mPageNum unchanged, so the first-page test below uses the previous
        // value.
        if(page!=null){
            mPageNum = page.curPage;
        }
        // Page 1 resets the adapter contents and any other page appends, e.g. curPage 2 adds to
        // what page 1 showed.
        boolean isFirstPage = (mPageNum == 1);
        getAdapter().addAllAndNotifyChanged(list,isFirstPage);
    }

    @Override
    public void viewGoods(GoodsEntity goods) {
        startActivity(CommonWebActivity.makeWebIntent(getActivity(),goods.getHtmlUrl(),false));
    }

    @Override
    public void refreshComplete() {
        // stop pull down refresh after 1s
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getPtrLayout() != null) {
                    getPtrLayout().onRefreshComplete();
                }
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * Tab index given at creation; TravelFragment's adapter compares it with its category list to
     * decide whether this page is still current.
     */
    public int getPosition() {
        return position;
    }

    public int getCurrentCategoryId() {
        return categoryId;
    }
}
