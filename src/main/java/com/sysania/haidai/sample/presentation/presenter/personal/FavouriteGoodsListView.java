/*
 * Contract the favourite-goods presenter drives: beyond LoadDataView it renders a page with paging
 * info, opens a clicked item, and ends a refresh gesture.
 */
package com.sysania.haidai.sample.presentation.presenter.personal;

import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.sysania.haidai.sample.presentation.view.LoadDataView;

import java.util.List;

/**
 * Favourite goods list view
 */

public interface FavouriteGoodsListView extends LoadDataView {

    void renderFavouriteContentList(List<GoodsEntity> goodsEntities, PageInfo pageInfo);

    void viewGoods(GoodsEntity entity);

    void refreshComplete();
}
