/*
 * Base RecyclerView adapter that owns the item list. Subclasses read the list through getAllList()
 * to bind rows, and getItemCount() reports its size. Callers supply data with
 * addAllAndNotifyChanged, which appends to or replaces the list and asks the view to redraw.
 */
package com.sysania.haidai.sample.presentation.view.adapter.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicRvListAdapter<D> extends RecyclerView.Adapter<RvViewHolder> {
    private final List<D> mList = new ArrayList<>();

    /**
     * A null or empty list adds nothing; the change is notified only if the list was cleared.
     */
    public void addAllAndNotifyChanged(List<? extends D> list, boolean isClear){
        if (isClear){
            mList.clear();
        }
        if (list == null || list.isEmpty()) {
            if (isClear) notifyDataSetChanged();
            return;
        }
        else {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<D> getAllList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
