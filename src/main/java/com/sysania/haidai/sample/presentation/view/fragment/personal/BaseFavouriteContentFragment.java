/*
 * Shows one page of the user's saved articles or saved goods as a paged list, with behaviour
 * chosen by an int type read from the fragment arguments. newInstance stores the type and the
 * pager position. onViewCreated reads them back, then builds the matching presenter, then sets up
 * the empty view and item clicks; this order matters because the later steps read type. The
 * presenter reaches the screen through the BaseFavouriteContentListView callbacks, and the
 * fragment's lifecycle calls are passed on to whichever presenter exists.
 */
package com.sysania.haidai.sample.presentation.view.fragment.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.entity.ArticleEntity;
import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.sysania.haidai.sample.presentation.presenter.personal.ArticleFavouritePresenter;
import com.sysania.haidai.sample.presentation.presenter.personal.BaseFavouriteContentListView;
import com.sysania.haidai.sample.presentation.presenter.personal.GoodsFavouritePresenter;
import com.sysania.haidai.sample.presentation.view.CommonWebActivity;
import com.sysania.haidai.sample.presentation.view.component.emptyview.CommonEmptyView;
import com.sysania.haidai.sample.presentation.view.fragment.base.BasicListFragment;

import java.util.List;

public class BaseFavouriteContentFragment<T> extends BasicListFragment<T> implements BaseFavouriteContentListView {
    private static final String EXTRA_KEY_POSITION = "extra_key_position";
    private static final String EXTRA_KEY_TYPE = "extra_key_type";
    /**
     * Holds FavouriteFragment.FavouriteCategory.TYPE_ARTICLE or TYPE_GOODS; any other value leaves
     * both presenters null and makes every type branch below do nothing.
     */
    private int type;
    /**
     * Index of this page in the parent pager, compared by FavouriteCategoryAdapter.getItemPosition
     * against its category list.
     */
    private int position;
    /**
     * Last page number reported through renderFavouriteContentList; it stays 0 until a page with
     * PageInfo arrives, so the first load-more asks for page 1.
     */
    private int mPageNum;
    /**
     * Only the presenter matching type is ever created; the other field stays null, which is why
     * the lifecycle methods null-check both.
     */
    ArticleFavouritePresenter articlePresenter;
    GoodsFavouritePresenter goodsPresenter;

    public int getPosition() {
        return position;
    }

    public int getCurrentType() {
        return type;
    }

    /**
     * Returns a raw-typed fragment; the int type, not the generic argument, decides what it shows.
     */
    public static BaseFavouriteContentFragment newInstance(int categoryType, int position) {
        BaseFavouriteContentFragment fragment = new BaseFavouriteContentFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_KEY_TYPE, categoryType);
        args.putInt(EXTRA_KEY_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initVariable();
        initPresenter();
        initView();
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        // Requires the arguments Bundle set by newInstance.
        position = getArguments().getInt(EXTRA_KEY_POSITION);
        type = getArguments().getInt(EXTRA_KEY_TYPE);
    }

    /**
     * Both branches pass the fragment's own type to initialize.
     */
    private void initPresenter() {
        // Each call builds a new presenter and replaces the field.
        if (type == FavouriteFragment.FavouriteCategory.TYPE_ARTICLE) {
            articlePresenter = new ArticleFavouritePresenter();
            articlePresenter.setView(this);
            articlePresenter.initialize(type);
        } else if (type == FavouriteFragment.FavouriteCategory.TYPE_GOODS) {
            goodsPresenter = new GoodsFavouritePresenter();
            goodsPresenter.setView(this);
            goodsPresenter.initialize(type);
        }
    }


    private void initView() {
        // The empty view is customised only when the base class supplies a CommonEmptyView, as the
        // layout from getEmptyViewId is expected to.
        if (getEmptyView() != null && getEmptyView() instanceof CommonEmptyView) {
            final CommonEmptyView emptyView = (CommonEmptyView) getEmptyView();
            emptyView.setEmptyIconResId(R.mipmap.icon_empty_collection);
            // Only TYPE_ARTICLE gets the article text; every other type falls to the goods text.
            emptyView.setEmptyTextResId(type == FavouriteFragment.FavouriteCategory.TYPE_ARTICLE ? R.string.empty_text_collection_article : R.string.empty_text_collection_goods);
            emptyView.setEmptyBtnResId(R.string.empty_btn_to_see);
            emptyView.setOnEmptyViewClickListener(new CommonEmptyView.OnEmptyViewClickListener() {
                @Override
                public void onRefresh() {
                    // The empty view's refresh rebuilds the presenter through initPresenter rather
                    // than calling doRefresh; the old one is destroyed first.
                    if (articlePresenter != null) articlePresenter.destroy();
                    if (goodsPresenter != null) goodsPresenter.destroy();
                    initPresenter();
                }

                @Override
                public void onBack() {
                    getActivity().onBackPressed();
                }
            });
        }
        // The adapter item at the clicked position is cast to the entity class for this type and
        // passed to that type's presenter.
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == FavouriteFragment.FavouriteCategory.TYPE_ARTICLE) {
                    ArticleEntity data = (ArticleEntity) parent.getAdapter().getItem(position);
                    articlePresenter.onDataClick(data);
                } else if (type == FavouriteFragment.FavouriteCategory.TYPE_GOODS) {
                    GoodsEntity data = (GoodsEntity) parent.getAdapter().getItem(position);
                    goodsPresenter.onDataClick(data);
                }
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        // Unknown types yield -1 as the item layout id.
        return type == FavouriteFragment.FavouriteCategory.TYPE_ARTICLE ?
                R.layout.list_item_acticle : type == FavouriteFragment.FavouriteCategory.TYPE_GOODS ?
                R.layout.list_item_travel_content : -1;
    }

    @Override
    protected int getEmptyViewId() {
        return R.layout.widget_common_empty_view;
    }

    @Override
    public void doRefresh() {
        // Pull-down refresh; with an unknown type nothing is requested.
        if (type == FavouriteFragment.FavouriteCategory.TYPE_ARTICLE) {
            articlePresenter.pullDownToRefresh(type);
        } else if (type == FavouriteFragment.FavouriteCategory.TYPE_GOODS) {
            goodsPresenter.pullDownToRefresh(type);
        }
    }

    @Override
    public void doLoadMore() {
        if (type == FavouriteFragment.FavouriteCategory.TYPE_ARTICLE) {
            // Asks for the page after the last one rendered, e.g. after page 3 arrives this
            // requests page 4.
            articlePresenter.pullUpToRefresh(mPageNum + 1, type);
        } else if (type == FavouriteFragment.FavouriteCategory.TYPE_GOODS) {
            goodsPresenter.pullUpToRefresh(mPageNum + 1, type);
        }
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
        // Hands presenters the application context rather than the activity itself.
        return getActivity().getApplicationContext();
    }

    @Override
    public void renderFavouriteContentList(List list, PageInfo pageInfo) {
        // A null PageInfo keeps the previous page number, so the refresh flag below is based on
        // the last known page.
        if (pageInfo != null) {
            mPageNum = pageInfo.curPage;
        }

        // The flag is true only for page 1, so the adapter can tell a first page apart from later
        // ones; with mPageNum still 0 it is false.
        boolean refresh = mPageNum == 1;
        getAdapter().addAllAndNotifyChanged(list, refresh);
    }

    @Override
    public void viewData(Object entity) {
        // Goods open their HTML URL and articles their H5 URL in CommonWebActivity; any other
        // object is ignored.
        if (entity instanceof GoodsEntity) {
            GoodsEntity goodsEntity = (GoodsEntity) entity;
            startActivity(CommonWebActivity.makeWebIntent(getActivity(), goodsEntity.getHtmlUrl(), false));
        } else if (entity instanceof ArticleEntity) {
            ArticleEntity articleEntity = (ArticleEntity) entity;
            startActivity(CommonWebActivity.makeWebIntent(getActivity(), articleEntity.getH5Url(), false));
        }
    }

    @Override
    public void refreshComplete() {
        // Ends the pull-to-refresh animation after a one-second delay; the null check covers a
        // layout that is gone by the time the delay runs out.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getPtrLayout() != null) {
                    getPtrLayout().onRefreshComplete();
                }
            }
        }, 1000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the presenter that exists receives resume.
        if (articlePresenter != null) articlePresenter.resume();
        if (goodsPresenter != null) goodsPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (articlePresenter != null) articlePresenter.pause();
        if (goodsPresenter != null) goodsPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the fragment is destroyed.
        if (articlePresenter != null) articlePresenter.destroy();
        if (goodsPresenter != null) goodsPresenter.destroy();
    }
}
