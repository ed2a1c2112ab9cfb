/*
 * Loads the goods category list for a travel screen and reports loading, retry, error and empty
 * states to a TravelView. initialize hides retry, shows loading and calls getCategoryList, which
 * hands goodsService.catList and a UiRpcSubscriber to manageRpcCall in BasePresenter. On success
 * loading is hidden and the categories from the response's bizObj are rendered, or the empty state
 * is shown for a null response.
 */
package com.sysania.haidai.sample.presentation.presenter.destination;

import android.support.annotation.NonNull;

import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcHttpError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.CategoryEntity;
import com.sysania.haidai.sample.data.repository.base.ResponseData;
import com.sysania.haidai.sample.data.repository.goods.RxIGoodsService;
import com.sysania.haidai.sample.presentation.presenter.BasePresenter;

import java.util.List;

public class TravelPresenter extends BasePresenter {

    /**
     * Set through setView; it must be present before initialize, since each helper and the
     * subscriber's context lookup read it.
     */
    private TravelView travelView;

    public void setView(@NonNull TravelView view) {
        this.travelView = view;
    }

    @Override
    public void initialize() {
        this.loadCategoryList();
    }

    /**
     * Loads categoryList.
     */
    private void loadCategoryList() {
        this.hideViewRetry();
        this.showViewLoading();
        this.getCategoryList();
    }

    private void showViewLoading() {
        this.travelView.showLoading();
    }

    private void hideViewLoading() {
        this.travelView.hideLoading();
    }

    private void showViewRetry() {
        this.travelView.showRetry();
    }

    private void hideViewRetry() {
        this.travelView.hideRetry();
    }

    private void showErrorMessage(String errorMessage) {
        this.travelView.showError(errorMessage);
    }

    private void showNoData() {
        this.travelView.showNoData();
    }

    private void showCategoryListInView(List<CategoryEntity> categoryEntityList) {
        this.travelView.renderCategoryList(categoryEntityList);
    }

    /**
     * Not paged: one call asks for the whole category list. It does not show loading itself, so
     * callers other than loadCategoryList handle that state.
     */
    public void getCategoryList() {
        RxIGoodsService goodsService = new RxIGoodsService();
        UiRpcSubscriber<ResponseData<List<CategoryEntity>>> subscriber = new UiRpcSubscriber<ResponseData<List<CategoryEntity>>>(this.travelView.context()) {
            @Override
            public void onSucceed(ResponseData<List<CategoryEntity>> result) {
                TravelPresenter.this.hideViewLoading();

                // Only a null response counts as empty; a response whose bizObj is null or empty
                // is still passed to renderCategoryList.
                if (result != null) {
                    TravelPresenter.this.showCategoryListInView(result.bizObj);
                } else {
                    TravelPresenter.this.showNoData();
                }
            }

            @Override
            public void onApiError(RpcApiError apiError) {
                super.onApiError(apiError);
                TravelPresenter.this.hideViewLoading();
                TravelPresenter.this.showViewRetry();
                TravelPresenter.this.showErrorMessage(apiError.getMessage());
            }

            // HTTP failures show retry without an error message, unlike API errors.
            @Override
            public void onHttpError(RpcHttpError httpError) {
                super.onHttpError(httpError);
                TravelPresenter.this.hideViewLoading();
                TravelPresenter.this.showViewRetry();
            }
        };

        manageRpcCall(goodsService.catList(), subscriber);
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
}
