/*
 * View contract for a destination list screen: besides the loading states it inherits, it renders
 * a page module with goods and paging info, opens one goods item, and is told when a refresh ends.
 */
package com.sysania.haidai.sample.presentation.view.fragment.destination.bridge;

import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.sysania.haidai.sample.presentation.model.support.ExperienceHomePageModule;
import com.sysania.haidai.sample.presentation.view.LoadDataView;

import java.util.List;

public interface DestinationListView extends LoadDataView {

    void renderDisplayList(ExperienceHomePageModule pageModule, List<GoodsEntity> goodsList, PageInfo pageInfo);

    void viewDisplay(GoodsEntity goodsEntity);
    void refreshComplete();
}
