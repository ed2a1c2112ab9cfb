/*
 * ViewHolder whose constructor accepts only ListItem row views.
 */
package com.sysania.haidai.sample.presentation.view.adapter.base;

import android.support.v7.widget.RecyclerView;

public class RvViewHolder extends RecyclerView.ViewHolder{
    public RvViewHolder(ListItem itemView) {
        super(itemView);
    }
}
