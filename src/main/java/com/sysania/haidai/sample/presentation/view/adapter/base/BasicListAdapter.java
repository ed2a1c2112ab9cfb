package com.sysania.haidai.sample.presentation.view.adapter.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over one list of data. Subclasses supply getView.
 */
public abstract class BasicListAdapter<T> extends BaseAdapter {
    private final List<T> mList = new ArrayList<>();

    public BasicListAdapter() {
    }

    /**
     * Copies the given items; a null list starts empty.
     */
    public BasicListAdapter(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * Clears first when isClear is set; a null or empty list adds nothing but a clear is still
     * shown.
     */
    public void addAllAndNotifyChanged(List<? extends T> list, boolean isClear) {
        if (isClear) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
