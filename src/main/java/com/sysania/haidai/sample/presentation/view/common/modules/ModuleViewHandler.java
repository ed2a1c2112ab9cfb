/*
 * Receives module messages on the thread whose Looper it was created on. For an item click, it
 * opens the item's link URL in CommonWebActivity, starting it from the Activity given at
 * construction.
 */
package com.sysania.haidai.sample.presentation.view.common.modules;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sysania.haidai.sample.presentation.model.HomePageModule;
import com.sysania.haidai.sample.presentation.model.HomePageModuleItem;
import com.sysania.haidai.sample.presentation.view.CommonWebActivity;

public class ModuleViewHandler  extends Handler {

    private Activity activity;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * built on a thread that has one, such as the main thread.
     */
    public ModuleViewHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // MSG_MODULE_EVENT and any other id fall through with no action.
        switch (msg.what) {

            case IModuleView.MSG_MODULE_CLICKED: {
                // Module的点击事件处理
                onModuleClicked((IModuleView.ModuleClickedEvent) msg.obj);
                break;
            }

            case IModuleView.MSG_MODULE_ITEM_CLICKED: {
                // Module的子项的点击事件处理
                onModuleItemClicked((IModuleView.ModuleItemClickedEvent) msg.obj);
                break;
            }
        }
    }


    private void onModuleClicked(IModuleView.ModuleClickedEvent moduleClickedEvent) {
        HomePageModule module = moduleClickedEvent.homePageModule;
    }

    private void onModuleItemClicked(IModuleView.ModuleItemClickedEvent moduleItemClickedEvent) {
        HomePageModuleItem moduleItem = moduleItemClickedEvent.homePageModuleItem;
        // HomeModuleView only sends items that hold data, so the item is non-null on that path; a
        // null or empty URL opens nothing.
        if (!TextUtils.isEmpty(moduleItem.getLinkUrl())) {
            activity.startActivity(CommonWebActivity.makeWebIntent(activity, moduleItem.getLinkUrl(), true));
        }
    }
}
