package com.tech.freak.wizardpager.model;

import android.content.Context;

/**
 * Builds the page tree with onNewRootPageList. Nothing in the app listens to its page changes.
 */
public abstract class AbstractWizardModel implements ModelCallbacks {
    protected Context mContext;

    public AbstractWizardModel(Context context) {
        mContext = context;
        onNewRootPageList();
    }

    protected abstract PageList onNewRootPageList();

    @Override
    public void onPageDataChanged(Page page) {
    }

    @Override
    public void onPageTreeChanged() {
    }
}
