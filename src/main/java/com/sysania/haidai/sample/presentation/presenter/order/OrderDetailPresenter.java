/*
 * Loads one order's detail into an OrderDetailView. initialize(orderId) clears retry, shows
 * loading and starts the order service call through manageRpcCall, and the subscriber hides
 * loading itself in each outcome. A non-null result is rendered and a null one shows the no-data
 * state. An API error shows retry plus the server message, and an HTTP error shows retry only.
 * setView must come before initialize, because every helper reads the view.
 */
package com.sysania.haidai.sample.presentation.presenter.order;

import android.support.annotation.NonNull;

import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcHttpError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.OrderDetailEntity;
import com.sysania.haidai.sample.data.repository.order.RxIOrderService;
import com.sysania.haidai.sample.presentation.presenter.BasePresenter;

public class OrderDetailPresenter extends BasePresenter {
    private OrderDetailView orderDetailView;

    public void setView(@NonNull OrderDetailView view) {
        this.orderDetailView = view;
    }

    /**
     * This takes the order id, so it overloads rather than overrides the no-argument initialize,
     * and it never calls super.initialize().
     */
    public void initialize(String orderId) {
        loadOrderDetail(orderId);
    }

    private void loadOrderDetail(String orderId) {
        hideViewRetry();
        showViewLoading();
        getOrderDetial(orderId);
    }

    private void showViewLoading() {
        this.orderDetailView.showLoading();
    }

    private void hideViewLoading() {
        this.orderDetailView.hideLoading();
    }

    private void showViewRetry() {
        this.orderDetailView.showRetry();
    }

    private void hideViewRetry() {
        this.orderDetailView.hideRetry();
    }

    private void showErrorMessage(String errorMessage) {
        this.orderDetailView.showError(errorMessage);
    }

    private void showNoData() {
        this.orderDetailView.showNoData();
    }

    private void showOrderDetailInView(OrderDetailEntity entity) {
        this.orderDetailView.renderOrderDetail(entity);
    }

    /**
     * Called directly, this skips the hideViewRetry and showViewLoading steps that loadOrderDetail
     * runs first.
     */
    public void getOrderDetial(String orderId) {
        manageRpcCall(new RxIOrderService().orderDetail(orderId), new UiRpcSubscriber<OrderDetailEntity>(orderDetailView.context()) {
            @Override
            public void onSucceed(OrderDetailEntity result) {
                hideViewLoading();
                if (result != null) {
                    showOrderDetailInView(result);
                } else {
                    showNoData();
                }
            }

            @Override
            public void onApiError(RpcApiError apiError) {
                super.onApiError(apiError);
                hideViewLoading();
                showViewRetry();
                // The message is passed through as it is, with no fallback when it is empty.
                showErrorMessage(apiError.getMessage());
            }

            @Override
            public void onHttpError(RpcHttpError httpError) {
                // No error text is shown here; the retry state alone signals the failure.
                super.onHttpError(httpError);
                hideViewLoading();
                showViewRetry();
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
