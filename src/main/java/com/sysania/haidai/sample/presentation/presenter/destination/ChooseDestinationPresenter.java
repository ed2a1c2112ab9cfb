/*
 * Loads the destination list for a choose-destination screen and drives the screen's loading,
 * retry, error and empty states. A caller attaches a ChooseDestinationView with setView, then
 * calls initialize, which hides retry, shows loading and starts the request through getDestList.
 * getDestList hands the display-service call to manageRpcCall from BasePresenter together with a
 * UiRpcSubscriber. The subscriber's callbacks hide loading and then render the list, show the
 * empty state, or show retry.
 */
package com.sysania.haidai.sample.presentation.presenter.destination;

import android.support.annotation.NonNull;

import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcHttpError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.DestEntity;
import com.sysania.haidai.sample.data.repository.display.RxIDisplayService;
import com.sysania.haidai.sample.presentation.presenter.BasePresenter;

import java.util.List;

public class ChooseDestinationPresenter extends BasePresenter {

    /**
     * Set by setView and read by every show/hide helper and by getDestList for its context, so it
     * must be assigned before initialize or getDestList is called.
     */
    private ChooseDestinationView chooseDestinationView;

    public void setView(@NonNull ChooseDestinationView view) {
        this.chooseDestinationView = view;
    }

    @Override
    public void initialize() {
        this.loadDestList();
    }

    /**
     * Loads destList.
     */
    private void loadDestList() {
        // Retry is hidden before loading is shown so a repeated load does not leave both visible;
        // loading stays on until one of the subscriber callbacks hides it.
        this.hideViewRetry();
        this.showViewLoading();
        this.getDestList();
    }

    private void showViewLoading() {
        this.chooseDestinationView.showLoading();
    }

    private void hideViewLoading() {
        this.chooseDestinationView.hideLoading();
    }

    private void showViewRetry() {
        this.chooseDestinationView.showRetry();
    }

    private void hideViewRetry() {
        this.chooseDestinationView.hideRetry();
    }

    private void showErrorMessage(String errorMessage) {
        this.chooseDestinationView.showError(errorMessage);
    }

    private void showNoData() {
        this.chooseDestinationView.showNoData();
    }

    private void showDestListInView(List<DestEntity> destList) {
        this.chooseDestinationView.renderDestList(destList);
    }

    /**
     * Public and callable on its own, but unlike loadDestList it neither hides retry nor shows
     * loading, so a caller that uses it directly must set those states itself.
     */
    public void getDestList() {
        RxIDisplayService displayService = new RxIDisplayService();
        UiRpcSubscriber<List<DestEntity>> subscriber = new UiRpcSubscriber<List<DestEntity>>(this.chooseDestinationView.context()) {
            @Override
            public void onSucceed(List<DestEntity> result) {
                ChooseDestinationPresenter.this.hideViewLoading();

                // Only a null result shows the no-data state; an empty non-null list is passed to
                // renderDestList unchanged.
                if (result != null) {
                    ChooseDestinationPresenter.this.showDestListInView(result);
                } else {
                    ChooseDestinationPresenter.this.showNoData();
                }
            }

            @Override
            public void onApiError(RpcApiError apiError) {
                super.onApiError(apiError);
                ChooseDestinationPresenter.this.hideViewLoading();
                ChooseDestinationPresenter.this.showViewRetry();
                ChooseDestinationPresenter.this.showErrorMessage(apiError.getMessage());
            }

            // HTTP failures show retry but, unlike API errors, pass no message to showError.
            @Override
            public void onHttpError(RpcHttpError httpError) {
                super.onHttpError(httpError);
                ChooseDestinationPresenter.this.hideViewLoading();
                ChooseDestinationPresenter.this.showViewRetry();
            }
        };

        manageRpcCall(displayService.getDests(), subscriber);
    }

    /**
     * These lifecycle overrides add nothing beyond BasePresenter's behaviour.
     */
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
