package com.tech.freak.wizardpager.model;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * A page where any of a fixed list of choices are picked; they are stored as a string list
 * under SIMPLE_DATA_KEY.
 */
public class MultipleFixedChoicePage extends SingleFixedChoicePage {

    public MultipleFixedChoicePage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        ArrayList<String> selections = mData.getStringArrayList(SIMPLE_DATA_KEY);
        dest.add(new ReviewItem(getTitle(), selections == null ? "" : TextUtils.join(", ", selections), getKey(), 0));
    }

    @Override
    public boolean isCompleted() {
        ArrayList<String> selections = mData.getStringArrayList(SIMPLE_DATA_KEY);
        return selections != null && selections.size() > 0;
    }
}
