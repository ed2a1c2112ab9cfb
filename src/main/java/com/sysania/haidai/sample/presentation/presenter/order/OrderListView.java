package com.sysania.haidai.sample.presentation.presenter.order;

import com.sysania.haidai.sample.data.entity.OrderDetailEntity;
import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.sysania.haidai.sample.presentation.view.LoadDataView;

import java.util.List;

/**
 * view interface that represent a view in a
 * model-view-presenter (MVP) pattern
 */
public interface OrderListView extends LoadDataView {
    /**
     * render order list in the ui
     *
     * @param orderEntities The orders that will be shown
     */
    void renderOrderList(List<OrderDetailEntity> orderEntities, PageInfo pageInfo);

    /**
     * view a order detail
     *
     * @param userOrderEntity The order that will be shown
     */
    void viewOrder(OrderDetailEntity userOrderEntity);

    /**
     * Ends the pull-to-refresh indicator. The presenter calls this instead of hideLoading after
     * every refresh request, whether it succeeds or fails.
     */
    void refreshComplete();
}
