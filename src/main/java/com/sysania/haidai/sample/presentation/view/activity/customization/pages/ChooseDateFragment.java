/*
 * Fragment for the date page of the wizard. create puts the page key into the arguments;
 * onCreateView resolves the Page from that key and adds the stored date and a button that opens a
 * DatePickerDialog preset to today. onDateSet formats the choice, stores it, notifies the page and
 * refreshes the text.
 */
package com.sysania.haidai.sample.presentation.view.activity.customization.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.tech.freak.wizardpager.model.Page;
import com.tech.freak.wizardpager.model.PageFragment;

import java.util.Calendar;

/**
 * Shows the date of a ChooseDatePage and a button opening the date picker; the picked date is
 * written into the page's data as "year-month-day".
 */
public class ChooseDateFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    private static final String ARG_KEY = "key";

    private Page mPage;
    private TextView mDateView;

    /**
     * Passing the key through the arguments lets it survive when the system recreates the
     * fragment.
     */
    public static ChooseDateFragment create(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        ChooseDateFragment fragment = new ChooseDateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Page is looked up again each time the view is created; only its key lives in the
        // arguments.
        mPage = PageFragment.findPage(this, getArguments().getString(ARG_KEY));
        LinearLayout root = PageFragment.createPageLayout(inflater.getContext(), mPage);
        mDateView = new TextView(inflater.getContext());
        // Shows empty text until a date is picked, because getString returns null for an absent
        // key.
        mDateView.setText(mPage.getData().getString(ChooseDatePage.DATE_DATA_KEY));
        root.addView(mDateView);
        Button button = new Button(inflater.getContext());
        button.setText("选择日期");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // Shown through the child fragment manager, so the dialog belongs to this fragment
                // rather than to the activity.
                DatePickerDialog.newInstance(ChooseDateFragment.this, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                        .show(getChildFragmentManager(), "date_picker");
            }
        });
        root.addView(button);
        return root;
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // Calendar months are 0-based, hence the +1. Nothing is zero-padded, so month index 0 and
        // day 7 give "Y-1-7".
        String date = year + "-" + (month + 1) + "-" + day;
        mPage.getData().putString(ChooseDatePage.DATE_DATA_KEY, date);
        // The notify call comes after the put, so listeners read the new value.
        mPage.notifyDataChanged();
        mDateView.setText(date);
    }
}
