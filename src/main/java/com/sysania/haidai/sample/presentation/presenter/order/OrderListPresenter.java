/*
 * Loads orders into an OrderListView in pages of 20 through three entry points: initialize for the
 * first load, pullDownToRefresh for page 1 again and pullUpToRefresh for a page the caller picks.
 * All three go through getOrderList, whose refresh flag decides how the view is settled. A first
 * load hides the loading indicator and shows retry on failure, while a refresh only calls
 * refreshComplete. The presenter keeps no page counter, so the view must track the next page, for
 * example from the PageInfo passed to renderOrderList. setView must come first.
 */
package com.sysania.haidai.sample.presentation.presenter.order;

import android.support.annotation.NonNull;

import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcHttpError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.OrderDetailEntity;
import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.sysania.haidai.sample.data.repository.base.ResponseData;
import com.sysania.haidai.sample.data.repository.order.RxIOrderService;
import com.sysania.haidai.sample.presentation.presenter.BasePresenter;

import java.util.List;

public class OrderListPresenter extends BasePresenter {

    /**
     * Page size sent with every orderList request, whatever page is asked for.
     */
    private static final int PAGE_SIZE = 20;

    private OrderListView orderListView;

    public void setView(@NonNull OrderListView view) {
        this.orderListView = view;
    }

    @Override
    public void initialize() {
        loadOrderList();
    }

    private void loadOrderList() {
        hideViewRetry();
        showViewLoading();
        // The initial load is never a refresh and always asks for page 1.
        getOrderList(false, 1);
    }

    private void showViewLoading() {
        this.orderListView.showLoading();
    }

    private void hideViewLoading() {
        this.orderListView.hideLoading();
    }

    private void showViewRetry() {
        this.orderListView.showRetry();
    }

    private void hideViewRetry() {
        this.orderListView.hideRetry();
    }

    private void showErrorMessage(String errorMessage) {
        this.orderListView.showError(errorMessage);
    }

    private void showNoData() {
        this.orderListView.showNoData();
    }

    private void refreshComplete() {
        this.orderListView.refreshComplete();
    }

    private void showOrderListInView(List<OrderDetailEntity> orderEntities, PageInfo pageInfo) {
        this.orderListView.renderOrderList(orderEntities, pageInfo);
    }

    public void onOrderClick(OrderDetailEntity entity) {
        this.orderListView.viewOrder(entity);
    }

    /**
     * 获取订单列表
     *
     * @param pageNum
     */
    public void getOrderList(final boolean refresh, final int pageNum) {
        // Example: pullUpToRefresh(3) arrives here as refresh true and pageNum 3, and requests
        // page 3 with size 20.
        manageRpcCall(new RxIOrderService().orderList(pageNum, PAGE_SIZE), new UiRpcSubscriber<ResponseData<List<OrderDetailEntity>>>(orderListView.context()) {
            @Override
            public void onSucceed(ResponseData<List<OrderDetailEntity>> result) {
                if (refresh) {
                    refreshComplete();
                    // Only a null result counts as empty; a non-null result with an empty bizObj
                    // list is still rendered.
                    if (result != null) {
                        showOrderListInView(result.bizObj, result.pageInfo);
                    } else {
                        // A null result on page 1 means there are no orders at all, while on a
                        // later page it means the list has ended, so only a message is shown.
                        if (pageNum == 1) {
                            showNoData();
                        } else {
                            showErrorMessage("no more date");
                        }
                    }
                } else {
                    hideViewLoading();
                    if (result != null) {
                        showOrderListInView(result.bizObj, result.pageInfo);
                    } else {
                        showNoData();
                    }
                }
            }

            @Override
            public void onApiError(RpcApiError apiError) {
                super.onApiError(apiError);
                if (refresh) {
                    refreshComplete();
                } else {
                    hideViewLoading();
                    showViewRetry();
                }
                // Unlike an HTTP error, an API error shows its message in both modes.
                showErrorMessage(apiError.getMessage());
            }

            @Override
            public void onHttpError(RpcHttpError httpError) {
                super.onHttpError(httpError);
                if (refresh) {
                    refreshComplete();
                } else {
                    hideViewLoading();
                    showViewRetry();
                }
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

    public void pullDownToRefresh() {
        getOrderList(true, 1);
    }

    public void pullUpToRefresh(int pageNum) {
        getOrderList(true, pageNum);
    }
}
