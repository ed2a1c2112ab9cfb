package com.sysania.haidai.sample.presentation.view.adapter.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicRvListAdapter<D> extends RecyclerView.Adapter<RvViewHolder> {
    private final List<D> mList = new ArrayList<>();

    /**
     * A null or empty list adds nothing and skips the change notification.
     */
    public void addAllAndNotifyChanged(List<? extends D> list, boolean isClear){
        if (isClear){
            mList.clear();
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        else {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the backing list itself, so changes made through it trigger no notification.
     */
    public List<D> getAllList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
