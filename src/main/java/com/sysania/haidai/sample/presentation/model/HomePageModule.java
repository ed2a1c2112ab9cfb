/*
 * Holds one home page section's child items; the getter returns the very array the setter stored.
 */
package com.sysania.haidai.sample.presentation.model;

public class HomePageModule {

    /**
     * 子项
     */
    private HomePageModuleItem[] items;

    public void setItems(HomePageModuleItem[] items) {
        this.items = items;
    }

    public HomePageModuleItem[] getItems() {
        return items;
    }


}
