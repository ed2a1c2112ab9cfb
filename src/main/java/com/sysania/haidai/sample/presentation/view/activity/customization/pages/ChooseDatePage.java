/*
 * A wizard page whose answer is one date string stored in the page's data bundle under
 * DATE_DATA_KEY. Its screen is a ChooseDateFragment created with this page's key.
 */
package com.sysania.haidai.sample.presentation.view.activity.customization.pages;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tech.freak.wizardpager.model.ModelCallbacks;
import com.tech.freak.wizardpager.model.Page;
import com.tech.freak.wizardpager.model.ReviewItem;

import java.util.ArrayList;

public class ChooseDatePage extends Page {

    public static final String DATE_DATA_KEY = "date";

    public ChooseDatePage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return ChooseDateFragment.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        // Adds a single review row that shows the stored date string.
        dest.add(new ReviewItem("出行日期：", mData.getString(DATE_DATA_KEY), getKey(), -1));
    }

    @Override
    public boolean isCompleted() {
        // The page is complete only when the stored date is non-empty; both null and "" leave it
        // incomplete.
        return !TextUtils.isEmpty(mData.getString(DATE_DATA_KEY));
    }
}
