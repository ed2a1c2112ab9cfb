/*
 * An item view that holds a HomePageModuleItem through Item and also keeps the module it belongs
 * to; HomeModuleView sets that parent each time it attaches an item.
 */
package com.sysania.haidai.sample.presentation.view.common.modules;

import com.sysania.haidai.sample.presentation.model.HomePageModule;
import com.sysania.haidai.sample.presentation.model.HomePageModuleItem;
import com.sysania.haidai.sample.presentation.view.adapter.base.Item;

/**
 * Module中的({@link HomePageModuleItem})子项的视图接口
 */
public interface IModuleItemView extends Item<HomePageModuleItem> {

    void setParentModule(HomePageModule homePageModule);

    HomePageModule getParentModule();
}
