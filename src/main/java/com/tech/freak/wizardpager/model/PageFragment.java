/*
 * Builds a wizard page's view in code. The page is found through the hosting activity, which must
 * implement Callbacks, using the key stored in the arguments. Fixed-choice pages get a single- or
 * multiple-choice ListView, and other pages get an EditText. Both restore the page's stored value
 * when built. Every user change is written straight into the page's Bundle under SIMPLE_DATA_KEY,
 * followed by notifyDataChanged, so model listeners always see the current answer.
 */
package com.tech.freak.wizardpager.model;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows a built-in page, with views built in code: a choice list for the fixed-choice pages, an
 * input for TextPage and NumberPage. Each answer is written into the page's data at once.
 */
public class PageFragment extends Fragment {
    private static final String ARG_KEY = "key";

    /**
     * Implemented by the activity showing the wizard: gives the page of a key.
     */
    public interface Callbacks {
        /**
         * Returns the page for a key, as given by Page.getKey.
         */
        Page onGetPage(String key);
    }

    /**
     * Only the key is kept in the arguments. The page itself is looked up again each time the view
     * is created.
     */
    public static PageFragment create(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The page of the given key, asked from the activity. */
    public static Page findPage(Fragment fragment, String key) {
        // Throws ClassCastException if the activity does not implement Callbacks.
        return ((Callbacks) fragment.getActivity()).onGetPage(key);
    }

    /** A vertical layout starting with the page's title. */
    public static LinearLayout createPageLayout(Context context, Page page) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp of padding on every side; at density 3 this is 48px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(page.getTitle());
        title.setTextSize(20);
        root.addView(title);
        return root;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        final Page page = findPage(this, getArguments().getString(ARG_KEY));
        LinearLayout root = createPageLayout(context, page);
        // BranchPage and MultipleFixedChoicePage are subclasses, so they take this path too, with
        // their own getOptionAt and getOptionCount.
        if (page instanceof SingleFixedChoicePage) {
            final SingleFixedChoicePage choicePage = (SingleFixedChoicePage) page;
            final boolean multiple = page instanceof MultipleFixedChoicePage;
            ArrayList<String> choices = new ArrayList<String>();
            for (int i = 0; i < choicePage.getOptionCount(); i++) {
                choices.add(choicePage.getOptionAt(i));
            }
            final ListView listView = new ListView(context);
            listView.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(new ArrayAdapter<String>(context, multiple ? android.R.layout.simple_list_item_multiple_choice
                    : android.R.layout.simple_list_item_single_choice, android.R.id.text1, choices));
            // Only a multiple-choice page stores a list. A single-choice page is compared against
            // its stored string in the loop below.
            ArrayList<String> selected = multiple ? page.getData().getStringArrayList(Page.SIMPLE_DATA_KEY) : null;
            for (int i = 0; i < choices.size(); i++) {
                // Restores checks from the saved data. With multiple choice a row is checked if it
                // is in the saved list, which may be null. With single choice a row is checked if
                // it equals the saved string.
                listView.setItemChecked(i, multiple ? selected != null && selected.contains(choices.get(i))
                        : choices.get(i).equals(page.getData().getString(Page.SIMPLE_DATA_KEY)));
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (multiple) {
                        // The whole selection is rebuilt from the checked positions on each click,
                        // rather than toggling the clicked row. Entries whose value is false are
                        // rows that were unchecked.
                        ArrayList<String> selections = new ArrayList<String>();
                        SparseBooleanArray checked = listView.getCheckedItemPositions();
                        for (int i = 0; i < checked.size(); i++) {
                            if (checked.valueAt(i)) {
                                selections.add(choicePage.getOptionAt(checked.keyAt(i)));
                            }
                        }
                        page.getData().putStringArrayList(Page.SIMPLE_DATA_KEY, selections);
                    } else {
                        page.getData().putString(Page.SIMPLE_DATA_KEY, choicePage.getOptionAt(position));
                    }
                    // For a BranchPage this also reports a tree change, which may change the pages
                    // that follow.
                    page.notifyDataChanged();
                }
            });
            // Zero height with weight 1 makes the list fill the space left below the title.
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            root.addView(createInput(context, page, Page.SIMPLE_DATA_KEY,
                    page instanceof NumberPage ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT));
        }
        return root;
    }

    /** An input showing the page's value under dataKey and writing every change back into it. */
    public static EditText createInput(Context context, final Page page, final String dataKey, int inputType) {
        EditText editText = new EditText(context);
        editText.setInputType(inputType);
        // The text is set before the watcher is added, so filling in the saved value writes
        // nothing back and notifies no one.
        editText.setText(page.getData().getString(dataKey));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit stores the full current text and notifies the page at once.
                page.getData().putString(dataKey, s != null ? s.toString() : null);
                page.notifyDataChanged();
            }
        });
        return editText;
    }
}
