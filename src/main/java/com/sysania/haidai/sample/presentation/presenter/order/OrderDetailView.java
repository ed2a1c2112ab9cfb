package com.sysania.haidai.sample.presentation.presenter.order;

import com.sysania.haidai.sample.data.entity.OrderDetailEntity;
import com.sysania.haidai.sample.presentation.view.LoadDataView;

/**
 * view interface that represent a view in a
 * model-view-presenter (MVP) pattern
 */
public interface OrderDetailView extends LoadDataView {
    /**
     * render a order detail in the ui
     *
     * @param entity the order detail entity to be shown
     */
    void renderOrderDetail(OrderDetailEntity entity);
}
