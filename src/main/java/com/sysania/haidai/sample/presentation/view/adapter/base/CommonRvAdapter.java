/*
 * RecyclerView version of CommonAdapter: each row is a ListItem inflated from one layout. The row
 * is bound with its position, first/last flags, the shared Handler and its entry from the
 * inherited list. Row taps go to an optional OnItemClickListener, which receives the row's
 * attached data and position.
 */
package com.sysania.haidai.sample.presentation.view.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonRvAdapter<D> extends BasicRvListAdapter<D> {

    public interface OnItemClickListener<D>{
        void onItemClicked(D data,int position);
    }

    private Context context;
    private Handler handler;
    private int layoutId;
    private OnItemClickListener<D> onItemClickListener;

    public CommonRvAdapter(Context context,Handler handler,int layoutId) {
        this.context = context;
        this.handler = handler;
        this.layoutId = layoutId;
    }

    @Override
    public RvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a ListItem, because the casts here and in onBindViewHolder
        // depend on it.
        ListItem<D> view = (ListItem<D>) LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new RvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RvViewHolder holder, final int position) {
        final ListItem<D> view = (ListItem<D>) holder.itemView;
        view.setFirst(position == 0);
        view.setPosition(position);
        view.setHandler(handler);
        view.setLast(position == getItemCount() - 1);
        view.attachData(getAllList().get(position));
        // Every bind installs a new listener. The listener reads onItemClickListener at click
        // time, so a listener set after binding still receives taps.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClicked(view.getData(),position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener<D> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
