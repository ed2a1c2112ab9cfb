/*
 * Fetches the resources of a given type through RxIDisplayService and hands them to a CustomView,
 * clearing the view's loading state on success and on both kinds of error. setView must be called
 * before performGetResourceList, because the subscriber is built with the view's context at call
 * time. The request is registered with the base manager, so destroy cancels it if it is still
 * running.
 */
package com.sysania.haidai.sample.presentation.presenter.customization;

import android.support.annotation.NonNull;

import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcHttpError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.ResourceEntity;
import com.sysania.haidai.sample.data.repository.display.RxIDisplayService;
import com.sysania.haidai.sample.presentation.presenter.BasePresenter;

import java.util.List;

public class CustomPresenter extends BasePresenter {

    private CustomView customView;

    public void setView(@NonNull CustomView view) {
        customView = view;
    }

    /**
     * Adds nothing beyond the empty base method, so no request starts until performGetResourceList
     * is called.
     */
    @Override
    public void initialize() {
        super.initialize();
    }

    private void showViewLoading() {
        this.customView.showLoading();
    }

    private void hideViewLoading() {
        this.customView.hideLoading();
    }

    private void showViewRetry() {
        this.customView.showRetry();
    }

    private void hideViewRetry() {
        this.customView.hideRetry();
    }

    private void showErrorMessage(String errorMessage) {
        this.customView.showError(errorMessage);
    }

    private void showNoData() {
        this.customView.showNoData();
    }

    private void showResourceListInView(String type, List<ResourceEntity> resourceList) {
        this.customView.showResourceWindow(type, resourceList);
    }

    public void performGetResourceList(final String type) {
        RxIDisplayService rxIDisplayService = new RxIDisplayService();

        // The type is captured and passed back with the result, so the view can tell which request
        // a list answers. Each call builds a new service.
        manageRpcCall(rxIDisplayService.getResourceList(type), new UiRpcSubscriber<List<ResourceEntity>>(this.customView.context()) {
            @Override
            public void onSucceed(List<ResourceEntity> result) {
                hideViewLoading();
                // A null result only clears the loading state and shows nothing.
                if (null != result) {
                    CustomPresenter.this.showResourceListInView(type, result);
                }
            }

            @Override
            public void onApiError(RpcApiError apiError) {
                super.onApiError(apiError);
                hideViewLoading();
                showErrorMessage(apiError.getMessage());
            }

            @Override
            public void onHttpError(RpcHttpError httpError) {
                // This override adds no message of its own; it only clears the loading state.
                super.onHttpError(httpError);
                hideViewLoading();
            }
        });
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
