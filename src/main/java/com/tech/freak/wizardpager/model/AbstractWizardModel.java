package com.tech.freak.wizardpager.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the page tree built by onNewRootPageList and passes every page change on to the
 * registered listeners.
 */
public abstract class AbstractWizardModel implements ModelCallbacks {
    protected Context mContext;

    private List<ModelCallbacks> mListeners = new ArrayList<ModelCallbacks>();
    private PageList mRootPageList;

    public AbstractWizardModel(Context context) {
        mContext = context;
        mRootPageList = onNewRootPageList();
    }

    protected abstract PageList onNewRootPageList();

    @Override
    public void onPageDataChanged(Page page) {
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onPageDataChanged(page);
        }
    }

    @Override
    public void onPageTreeChanged() {
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onPageTreeChanged();
        }
    }

    public Page findByKey(String key) {
        return mRootPageList.findByKey(key);
    }

    public void registerListener(ModelCallbacks listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(ModelCallbacks listener) {
        mListeners.remove(listener);
    }

    /**
     * The pages shown now: the root pages, each branch followed by the pages of its chosen branch.
     */
    public List<Page> getCurrentPageSequence() {
        ArrayList<Page> flattened = new ArrayList<Page>();
        mRootPageList.flattenCurrentPageSequence(flattened);
        return flattened;
    }
}
