package com.tech.freak.wizardpager.model;

/**
 * Told when a page's data changes, and when a branch choice changes which pages follow.
 */
public interface ModelCallbacks {
    void onPageDataChanged(Page page);

    void onPageTreeChanged();
}
