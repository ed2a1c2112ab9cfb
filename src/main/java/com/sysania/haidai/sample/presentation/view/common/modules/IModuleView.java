/*
 * Defines the contract module views share: Item data access plus a module Handler, the message ids
 * sent to that handler, and the event objects placed in Message.obj.
 */
package com.sysania.haidai.sample.presentation.view.common.modules;

import android.os.Handler;

import com.sysania.haidai.sample.presentation.model.HomePageModule;
import com.sysania.haidai.sample.presentation.model.HomePageModuleItem;
import com.sysania.haidai.sample.presentation.view.adapter.base.Item;

/**
 * Module({@link HomePageModule})的视图接口
 */
public interface IModuleView<T> extends Item<T> {

    /**
     * 消息Id, Module发生点击事件的消息Id
     */
    int MSG_MODULE_CLICKED = 0;

    /**
     * 消息Id, Module子项发生点击事件的消息Id
     */
    int MSG_MODULE_ITEM_CLICKED = 1;


    /**
     * 消息Id, Module发生的事件的消息Id
     */
    int MSG_MODULE_EVENT = 2;

    /**
     * ModuleViewHandler acts on MSG_MODULE_CLICKED and MSG_MODULE_ITEM_CLICKED and ignores every
     * other id.
     */
    void setModuleHandler(Handler moduleHandler);

    Handler getModuleHandler();

    /**
     * Module点击事件
     */
    class ModuleClickedEvent {
        public HomePageModule homePageModule;
    }

    /**
     * Module子项点击事件
     */
    class ModuleItemClickedEvent {
        /**
         * Both fields are filled by HomeModuleView.onClick before the event is sent.
         */
        public HomePageModule      homePageModule;
        public HomePageModuleItem  homePageModuleItem;
    }
}
