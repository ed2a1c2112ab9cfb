/*
 * Shows a HomePageModule by handing its items, in order, to the child views that implement
 * IModuleItemView. A click on one of those children becomes a MSG_MODULE_ITEM_CLICKED message that
 * carries both the module and the clicked item. Children are collected as they are inflated, data
 * arrives through attachData, and clicks leave through the module handler held by the base class.
 */
package com.sysania.haidai.sample.presentation.view.common.modules;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.sysania.haidai.sample.presentation.model.HomePageModule;
import com.sysania.haidai.sample.presentation.model.HomePageModuleItem;
import com.sysania.haidai.sample.presentation.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class HomeModuleView extends DesignModuleView<HomePageModule> implements View.OnClickListener {

    private static final String TAG = HomeModuleView.class.getSimpleName();

    private HomePageModuleItem[] mHomePageModuleItems;
    /**
     * Item views in the order onChildInflated reported them; the view at position i shows the
     * model's item i.
     */
    private List<IModuleItemView> mModuleItemViews = new ArrayList<>();

    public HomeModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onChildInflated(View child) {
        super.onChildInflated(child);
        if (child instanceof IModuleItemView) {
            mModuleItemViews.add((IModuleItemView) child);
            child.setOnClickListener(this);
            Logger.d(TAG, "" + child.getId());
        }
    }

    @Override
    public void attachData(HomePageModule model) {
        super.attachData(model);
        // A null model keeps any item array stored earlier, while the base class still records
        // null as the module.
        if (model != null) {
            mHomePageModuleItems = model.getItems();
        }
        displayModuleItems();
    }

    private void displayModuleItems() {

        int modelCount = 0;
        if (mHomePageModuleItems != null) {
            modelCount = mHomePageModuleItems.length;
        }

        int viewCount = mModuleItemViews.size();

        if (modelCount != viewCount) {
            Logger.w(TAG, "服务器返回数据的长度与定义的不一致!");
        }

        for (int i = 0; i < viewCount; i++) {
            // Views past the item count get null, and extra items are dropped. With 3 items and 4
            // views, view 3 is given null; with 5 items and 4 views, item 4 is never shown.
            HomePageModuleItem model = (i < modelCount ? mHomePageModuleItems[i] : null);
            displayModuleItem(mModuleItemViews.get(i), model);
        }
    }

    private void displayModuleItem(IModuleItemView view, HomePageModuleItem model) {
        view.attachData(model);
        view.setParentModule(getData());
    }

    @Override
    public void onClick(View v) {
        if (v instanceof IModuleItemView) {
            IModuleItemView view = (IModuleItemView) v;
            HomePageModuleItem model = view.getData();
            // Views that displayModuleItems gave null send no event.
            if (model != null) {
                ModuleItemClickedEvent event = new ModuleItemClickedEvent();
                event.homePageModule = getData();
                event.homePageModuleItem = model;
                // If no module handler has been set, notifyHandler sends nothing.
                Message msg = getHandler().obtainMessage(MSG_MODULE_ITEM_CLICKED, event);
                notifyHandler(msg);
            }
        }
    }

}
