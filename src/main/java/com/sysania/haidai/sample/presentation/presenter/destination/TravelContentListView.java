package com.sysania.haidai.sample.presentation.presenter.destination;

import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.sysania.haidai.sample.presentation.view.LoadDataView;

import java.util.List;

/**
 * View contract for a category's goods list. It adds paged rendering, refresh completion and item
 * opening to LoadDataView.
 */
public interface TravelContentListView extends LoadDataView {
    /**
     * Render a travel content list in the UI.
     *
     * @param goodsEntityList The collection of {@link GoodsEntity} that will be shown.
     * @param pageInfo        The paging information of the loaded list.
     */
    void renderTravelContentList(List<GoodsEntity> goodsEntityList, PageInfo pageInfo);

    /**
     * Called when a pull request ends, whether it succeeded or failed.
     */
    void refreshComplete();

    /**
     * The presenter forwards clicks here without any checks.
     */
    void viewGoods(GoodsEntity goodsEntity);
}
