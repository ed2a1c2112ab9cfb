/*
 * Loads a paged list of recommended articles and banners, and moves a DisplayListView through its
 * loading, retry, empty, error and refresh-complete states. initialize loads page 1 behind a
 * full-screen loading state. pullDownToRefresh and pullUpToRefresh reuse getRecommendList in pull
 * mode, which closes only the refresh indicator. Every request is registered with the base
 * manager, so destroy cancels any request still running. setView must come first, because every
 * helper uses the view without a null check.
 */
package com.sysania.haidai.sample.presentation.presenter;

import android.support.annotation.NonNull;

import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcHttpError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.ArticleEntity;
import com.sysania.haidai.sample.data.entity.BannerEntity;
import com.sysania.haidai.sample.data.entity.RecommendEntity;
import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.sysania.haidai.sample.data.repository.base.ResponseData;
import com.sysania.haidai.sample.data.repository.display.RxIDisplayService;
import com.sysania.haidai.sample.presentation.model.HomePageModule;
import com.sysania.haidai.sample.presentation.model.HomePageModuleItem;
import com.sysania.haidai.sample.presentation.view.DisplayListView;

import java.util.ArrayList;
import java.util.List;

public class DisplayListPresenter extends BasePresenter {

    /**
     * The page size sent with every request; the page number comes from the caller.
     */
    private static final int PAGE_SIZE = 20;

    private DisplayListView displayListView;

    public void setView(@NonNull DisplayListView view) {
        this.displayListView = view;
    }

    @Override
    public void initialize() {
        this.loadDisplayList();
    }

    /**
     * Retry is hidden before loading is shown, so the retry control from an earlier failure does
     * not stay visible during the new attempt.
     */
    private void loadDisplayList() {
        this.hideViewRetry();
        this.showViewLoading();
        this.getRecommendList(false, 1);
    }


    private void showViewLoading() {
        this.displayListView.showLoading();
    }

    private void hideViewLoading() {
        this.displayListView.hideLoading();
    }

    private void showViewRetry() {
        this.displayListView.showRetry();
    }

    private void hideViewRetry() {
        this.displayListView.hideRetry();
    }

    private void showErrorMessage(String errorMessage) {
        this.displayListView.showError(errorMessage);
    }

    private void showNoData() {
        this.displayListView.showNoData();
    }

    private void refreshComplete() {
        this.displayListView.refreshComplete();
    }

    private void showDisplayListInView(HomePageModule homePageModule, List<ArticleEntity> articles, PageInfo pageInfo) {
        this.displayListView.renderDisplayList(homePageModule, articles, pageInfo);
    }

    /**
     * The view's context is read when the subscriber is built, so the view must already be set.
     * isPullToRefresh decides which view state each callback closes, and each call creates a new
     * RxIDisplayService.
     */
    public void getRecommendList(final boolean isPullToRefresh, int pageNum) {
        RxIDisplayService rxIDisplayService = new RxIDisplayService();
        manageRpcCall(rxIDisplayService.getRecommend(pageNum, PAGE_SIZE), new UiRpcSubscriber<ResponseData<RecommendEntity>>(this.displayListView.context()) {

            @Override
            public void onSucceed(ResponseData<RecommendEntity> result) {
                // In pull mode the refresh indicator ends first, whatever the outcome. A non-empty
                // article list is rendered. An empty or null list shows the no-more-data message
                // only beyond page 1, so an empty page 1 triggers nothing further on the view.
                if (isPullToRefresh) {
                    DisplayListPresenter.this.refreshComplete();
                    // 下拉刷新或上拉加载
                    if (null != result) {
                        if ((null != result.bizObj.getArticleEntities()) && !result.bizObj.getArticleEntities().isEmpty()) {
                            DisplayListPresenter.this.showDisplayListInView(DisplayListPresenter.this.getHomePageModule(result.bizObj.getBannerEntities()), result.bizObj.getArticleEntities(), result.pageInfo);
                        } else if (pageNum > 1) {
                            DisplayListPresenter.this.showErrorMessage("没有更多数据了");
                        }
                    } else {
                        // A null result on page 1 shows the empty state; on later pages it shows
                        // the no-more-data message.
                        if (pageNum == 1) {
                            DisplayListPresenter.this.showNoData();
                        } else {
                            DisplayListPresenter.this.showErrorMessage("没有更多数据了");
                        }
                    }
                } else {
                    // 非下拉刷新
                    DisplayListPresenter.this.hideViewLoading();
                    // Outside pull mode a non-null result is rendered even when its article list
                    // is empty; only a null result shows the empty state.
                    if (null != result) {
                        DisplayListPresenter.this.showDisplayListInView(DisplayListPresenter.this.getHomePageModule(result.bizObj.getBannerEntities()), result.bizObj.getArticleEntities(), result.pageInfo);
                    } else {
                        DisplayListPresenter.this.showNoData();
                    }
                }
            }

            @Override
            public void onApiError(RpcApiError apiError) {
                super.onApiError(apiError);
                // Each error path closes the indicator that this request's mode opened; the retry
                // control appears only after a non-pull load.
                if (isPullToRefresh) {
                    DisplayListPresenter.this.refreshComplete();
                } else {
                    DisplayListPresenter.this.hideViewLoading();
                    DisplayListPresenter.this.showViewRetry();
                }
                DisplayListPresenter.this.showErrorMessage(apiError.getMessage());
            }

            @Override
            public void onHttpError(RpcHttpError httpError) {
                // Unlike onApiError, this override shows no message of its own.
                super.onHttpError(httpError);
                if (isPullToRefresh) {
                    DisplayListPresenter.this.refreshComplete();
                } else {
                    DisplayListPresenter.this.hideViewLoading();
                    DisplayListPresenter.this.showViewRetry();
                }
            }


        });
    }

    private HomePageModule getHomePageModule(List<BannerEntity> bannerList) {
        HomePageModule homePageModule = new HomePageModule();
        homePageModule.setItems(this.toHomePageModuleItems(bannerList));
        return homePageModule;
    }

    /**
     * Returns null, not an empty array, when the banner list is null or empty. Otherwise it gives
     * one item per banner in list order, so two banners give a two-element array, and each item's
     * fourth argument is an empty string.
     */
    private HomePageModuleItem[] toHomePageModuleItems(List<BannerEntity> bannerList) {
        HomePageModuleItem[] homePageModuleItems = null;

        if (bannerList != null && !bannerList.isEmpty()) {
            List<HomePageModuleItem> itemList = new ArrayList<>();
            for (BannerEntity bannerEntity : bannerList) {
                itemList.add(new HomePageModuleItem(bannerEntity.getId(), bannerEntity.getTitle(), bannerEntity.getImgUrl(), "", bannerEntity.getUrl()));
            }
            homePageModuleItems = itemList.toArray(new HomePageModuleItem[0]);
        }
        return homePageModuleItems;
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Reloads page 1 in pull mode, without the full-screen loading state.
     */
    public void pullDownToRefresh() {
        this.getRecommendList(true, 1);
    }

    /**
     * Requests the caller's page number in pull mode; the presenter keeps no page counter of its
     * own.
     */
    public void pullUpToRefresh(int pageNum) {
        this.getRecommendList(true, pageNum);
    }
}
