/*
 * Loads a paged goods list for one category and reports loading, retry, error and empty states to
 * a TravelContentListView. initialize requests page 1 in normal mode. pullDownToRefresh requests
 * page 1 and pullUpToRefresh a given page in refresh mode. Each goes through getGoodsList, which
 * pairs goodsService.goodsList with a UiRpcSubscriber via manageRpcCall. The category id is not
 * stored, so every call must pass it again, and onGoodsClick forwards a tapped item to the view.
 */
package com.sysania.haidai.sample.presentation.presenter.destination;

import android.support.annotation.NonNull;

import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcHttpError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.sysania.haidai.sample.data.repository.base.ResponseData;
import com.sysania.haidai.sample.data.repository.goods.RxIGoodsService;
import com.sysania.haidai.sample.presentation.presenter.BasePresenter;

import java.util.List;

public class TravelContentListPresenter extends BasePresenter {

    /**
     * Item count requested per page for every goodsList call.
     */
    private static final int PAGE_SIZE = 20;
    private TravelContentListView travelContentListView;

    public void setView(@NonNull TravelContentListView view) {
        this.travelContentListView = view;
    }

    /**
     * Takes the category id to load and does not override BasePresenter's initialize; setView must
     * have been called first because every view helper reads travelContentListView.
     */
    public void initialize(int categoryId) {
        this.loadGoodsList(categoryId);
    }

    /**
     * Loads goodsList.
     */
    private void loadGoodsList(int categoryId) {
        this.hideViewRetry();
        this.showViewLoading();
        this.getGoodsList(false, 1, categoryId);
    }

    private void showViewLoading() {
        this.travelContentListView.showLoading();
    }

    private void hideViewLoading() {
        this.travelContentListView.hideLoading();
    }

    private void showViewRetry() {
        this.travelContentListView.showRetry();
    }

    private void hideViewRetry() {
        this.travelContentListView.hideRetry();
    }

    private void showErrorMessage(String errorMessage) {
        this.travelContentListView.showError(errorMessage);
    }

    private void showNoData() {
        this.travelContentListView.showNoData();
    }

    private void refreshComplete() {
        this.travelContentListView.refreshComplete();
    }

    private void showGoodsListInView(List<GoodsEntity> goodsEntityList, PageInfo pageInfo) {
        this.travelContentListView.renderTravelContentList(goodsEntityList, pageInfo);
    }

    public void onGoodsClick(GoodsEntity goodsEntity) {
        this.travelContentListView.viewGoods(goodsEntity);
    }

    /**
     * Pages start at 1 here, and page 1 is the one whose null result shows the empty state in
     * refresh mode. isPullToRefresh decides whether callbacks end the refresh indicator or hide
     * loading and show retry.
     */
    public void getGoodsList(final boolean isPullToRefresh, final int pageNum, int categoryId) {
        RxIGoodsService goodsService = new RxIGoodsService();
        UiRpcSubscriber<ResponseData<List<GoodsEntity>>> subscriber = new UiRpcSubscriber<ResponseData<List<GoodsEntity>>>(this.travelContentListView.context()) {
            @Override
            public void onSucceed(ResponseData<List<GoodsEntity>> result) {
                if (isPullToRefresh) {
                    TravelContentListPresenter.this.refreshComplete();

                    if (result != null) {
                        TravelContentListPresenter.this.showGoodsListInView(result.bizObj, result.pageInfo);
                    } else {
                        // For pageNum 1 a null result shows no data; for a later page, e.g. 3, it
                        // is shown as an error message instead.
                        if (pageNum == 1) {
                            TravelContentListPresenter.this.showNoData();
                        } else {
                            TravelContentListPresenter.this.showErrorMessage("no more date");
                        }
                    }
                } else {
                    // Normal mode always hides loading first, then renders the list or the empty
                    // state.
                    TravelContentListPresenter.this.hideViewLoading();

                    if (result != null) {
                        TravelContentListPresenter.this.showGoodsListInView(result.bizObj, result.pageInfo);
                    } else {
                        TravelContentListPresenter.this.showNoData();
                    }
                }
            }

            @Override
            public void onApiError(RpcApiError apiError) {
                super.onApiError(apiError);

                // Refresh failures only end the refresh indicator; normal-mode failures hide
                // loading and show retry. Both modes then show the API message.
                if (isPullToRefresh) {
                    TravelContentListPresenter.this.refreshComplete();
                } else {
                    TravelContentListPresenter.this.hideViewLoading();
                    TravelContentListPresenter.this.showViewRetry();
                }

                TravelContentListPresenter.this.showErrorMessage(apiError.getMessage());
            }

            @Override
            public void onHttpError(RpcHttpError httpError) {
                super.onHttpError(httpError);

                // Same split as for API errors, but no message is shown.
                if (isPullToRefresh) {
                    TravelContentListPresenter.this.refreshComplete();
                } else {
                    TravelContentListPresenter.this.hideViewLoading();
                    TravelContentListPresenter.this.showViewRetry();
                }
            }
        };

        manageRpcCall(goodsService.goodsList(categoryId, pageNum, PAGE_SIZE), subscriber);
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

    public void pullDownToRefresh(int categoryId) {
        this.getGoodsList(true, 1, categoryId);
    }

    /**
     * The caller supplies the page number; nothing here tracks which page was last loaded.
     */
    public void pullUpToRefresh(final int pageNum, int categoryId) {
        this.getGoodsList(true, pageNum, categoryId);
    }
}
