/*
 * A single-choice page whose options are its branches, each one owning a PageList of child pages.
 * Looking up a key and flattening the page sequence both go into the branches. Flattening only
 * goes into the branch matching the stored choice, so the wizard's page sequence follows the
 * current answer. Changing the choice reports a tree change before the usual data change.
 */
package com.tech.freak.wizardpager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice page whose choices are branches; the pages of the chosen branch follow it.
 */
public class BranchPage extends SingleFixedChoicePage {
    private List<Branch> mBranches = new ArrayList<Branch>();

    public BranchPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Page findByKey(String key) {
        // Checks its own key first, then each branch in the order they were added. The first match
        // wins.
        if (getKey().equals(key)) {
            return this;
        }
        for (Branch branch : mBranches) {
            Page found = branch.childPageList.findByKey(key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void flattenCurrentPageSequence(ArrayList<Page> dest) {
        super.flattenCurrentPageSequence(dest);
        for (Branch branch : mBranches) {
            // Only the first branch whose choice equals the stored answer adds its pages. If
            // nothing is chosen yet, or no branch matches, only this page is added.
            if (branch.choice.equals(mData.getString(SIMPLE_DATA_KEY))) {
                branch.childPageList.flattenCurrentPageSequence(dest);
                break;
            }
        }
    }

    public BranchPage addBranch(String choice, Page... childPages) {
        PageList childPageList = new PageList(childPages);
        for (Page page : childPageList) {
            // Each child's key becomes "choice:title". With choice "Yes" and title "Size" the key
            // is "Yes:Size", so the same title under different branches still gets distinct keys.
            page.setParentKey(choice);
        }
        mBranches.add(new Branch(choice, childPageList));
        return this;
    }

    @Override
    public String getOptionAt(int position) {
        return mBranches.get(position).choice;
    }

    @Override
    public int getOptionCount() {
        return mBranches.size();
    }

    @Override
    public void notifyDataChanged() {
        // A new choice changes which pages follow.
        mCallbacks.onPageTreeChanged();
        // The tree change is reported first, then the page's own data change.
        super.notifyDataChanged();
    }

    private static class Branch {
        public String choice;
        public PageList childPageList;

        private Branch(String choice, PageList childPageList) {
            this.choice = choice;
            this.childPageList = childPageList;
        }
    }
}
