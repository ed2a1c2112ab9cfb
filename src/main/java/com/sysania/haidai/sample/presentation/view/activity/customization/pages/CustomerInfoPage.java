/*
 * Wizard page for the customer's name and contact. createFragment builds a fragment from the page
 * key, and its two inputs store typed text in the page data. getReviewItems lists both values for
 * the review step, and isCompleted gates progress on both being filled.
 */
package com.sysania.haidai.sample.presentation.view.activity.customization.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tech.freak.wizardpager.model.ModelCallbacks;
import com.tech.freak.wizardpager.model.Page;
import com.tech.freak.wizardpager.model.PageFragment;
import com.tech.freak.wizardpager.model.ReviewItem;

import java.util.ArrayList;

/**
 * Wizard page holding the customer's name under NAME_DATA_KEY and contact under CONTACT_DATA_KEY.
 */
public class CustomerInfoPage extends Page {

    /**
     * These keys are shared by the fragment's inputs, the review rows and isCompleted, so all
     * three read and write the same entries.
     */
    public static final String NAME_DATA_KEY = "name";
    public static final String CONTACT_DATA_KEY = "contact";

    public CustomerInfoPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        // Only the key is passed, so the fragment finds this page again instead of holding a
        // reference to it.
        return CustomerInfoFragment.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        // A value not entered yet comes back as null from getString and is passed to the review
        // row as is.
        dest.add(new ReviewItem("姓名：", mData.getString(NAME_DATA_KEY), getKey(), -1));
        dest.add(new ReviewItem("联系方式：", mData.getString(CONTACT_DATA_KEY), getKey(), -1));
    }

    @Override
    public boolean isCompleted() {
        // Whitespace alone counts as filled, since TextUtils.isEmpty checks only for null or
        // length 0.
        return !TextUtils.isEmpty(mData.getString(NAME_DATA_KEY)) && !TextUtils.isEmpty(mData.getString(CONTACT_DATA_KEY));
    }

    /**
     * Two inputs, name and contact, each written into the page's data as it is typed.
     */
    public static class CustomerInfoFragment extends Fragment {
        private static final String ARG_KEY = "key";

        /**
         * The key goes into the arguments so it is still there after the fragment is recreated.
         */
        public static CustomerInfoFragment create(String key) {
            Bundle args = new Bundle();
            args.putString(ARG_KEY, key);
            CustomerInfoFragment fragment = new CustomerInfoFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The Page is resolved by key through PageFragment, so this fragment keeps no data of
            // its own.
            Page page = PageFragment.findPage(this, getArguments().getString(ARG_KEY));
            LinearLayout root = PageFragment.createPageLayout(inflater.getContext(), page);
            // TYPE_CLASS_TEXT is used for the name; the contact uses TYPE_CLASS_PHONE, which
            // brings up the phone keypad.
            EditText name = PageFragment.createInput(inflater.getContext(), page, NAME_DATA_KEY, InputType.TYPE_CLASS_TEXT);
            name.setHint("姓名");
            root.addView(name);
            EditText contact = PageFragment.createInput(inflater.getContext(), page, CONTACT_DATA_KEY, InputType.TYPE_CLASS_PHONE);
            contact.setHint("联系方式");
            root.addView(contact);
            return root;
        }
    }
}
