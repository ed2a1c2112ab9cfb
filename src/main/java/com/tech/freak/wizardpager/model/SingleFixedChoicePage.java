/*
 * A page whose options are the strings in mChoices. The picked option is kept as a single string
 * in the page's Bundle, and the page counts as complete once that string is non-empty. Its
 * fragment is a PageFragment keyed by this page's key.
 */
package com.tech.freak.wizardpager.model;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A page where one of a fixed list of choices is picked; the choice is stored under SIMPLE_DATA_KEY.
 */
public class SingleFixedChoicePage extends Page {
    protected ArrayList<String> mChoices = new ArrayList<String>();

    public SingleFixedChoicePage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return PageFragment.create(getKey());
    }

    public String getOptionAt(int position) {
        return mChoices.get(position);
    }

    public int getOptionCount() {
        return mChoices.size();
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        // The display value is null while nothing has been chosen.
        dest.add(new ReviewItem(getTitle(), mData.getString(SIMPLE_DATA_KEY), getKey(), 0));
    }

    @Override
    public boolean isCompleted() {
        // Complete only when a choice is stored; null and an empty string both count as not done.
        return !TextUtils.isEmpty(mData.getString(SIMPLE_DATA_KEY));
    }

    public SingleFixedChoicePage setChoices(String... choices) {
        // Appends to the existing options, so a second call adds more rather than replacing them.
        mChoices.addAll(Arrays.asList(choices));
        return this;
    }

    public SingleFixedChoicePage setValue(String value) {
        // Stores the value without calling notifyDataChanged, so no listeners are told about it.
        mData.putString(SIMPLE_DATA_KEY, value);
        return this;
    }
}
