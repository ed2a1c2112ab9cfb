/*
 * List adapter that inflates one layout resource per row and fills the row as a ListItem. The item
 * list and getCount/getItem come from the BasicListAdapter superclass. getView reuses the recycled
 * view when one is given. It then marks the first and last rows, passes on the shared Handler,
 * attaches the row's data and sets its position.
 */
package com.sysania.haidai.sample.presentation.view.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CommonAdapter<T> extends BasicListAdapter<T> {
    private int mLayoutId;
    private Context mContext;
    private Handler mHandler;
    @SuppressWarnings("unchecked")
    public CommonAdapter(Context c, Handler handler, int layoutId) {
        mLayoutId = layoutId;
        mContext = c;
        mHandler = handler;
    }

    public CommonAdapter(Context c, Handler handler, int layoutId, List<T> list) {
        super(list);
        mLayoutId = layoutId;
        mContext = c;
        mHandler = handler;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem<Object> view = null;
        if (convertView == null) {
            // The layout's root view must be a ListItem subclass, or this cast throws
            // ClassCastException.
            view = (ListItem<Object>) LayoutInflater.from(mContext).inflate(mLayoutId, parent,
                    false);
        } else {
            view = (ListItem<Object>) convertView;
        }
        view.setFirst(position==0);
        // With getCount() of 3, position 2 is marked last; a single-row list is both first and
        // last.
        view.setLast(position==getCount()-1);
        view.setHandler(mHandler);
        view.attachData(getItem(position));
        view.setPosition(position);
        return view;
    }
}
