/*
 * A free-text page that stores the typed text as a string in its Bundle. Its review row shows that
 * string, and the page counts as complete once the text is non-empty.
 */
package com.tech.freak.wizardpager.model;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * A page holding one typed text under SIMPLE_DATA_KEY.
 */
public class TextPage extends Page {

    public TextPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return PageFragment.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        dest.add(new ReviewItem(getTitle(), mData.getString(SIMPLE_DATA_KEY), getKey(), 0));
    }

    @Override
    public boolean isCompleted() {
        // An untouched page, which has no value stored, and cleared text both count as incomplete.
        return !TextUtils.isEmpty(mData.getString(SIMPLE_DATA_KEY));
    }
}
