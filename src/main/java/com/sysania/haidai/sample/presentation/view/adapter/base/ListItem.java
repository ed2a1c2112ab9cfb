/*
 * Base row view for the list adapters. attachData stores the data, then calls the subclass hook
 * onAttachData to render it. The adapters also set position, first/last flags and a Handler on the
 * row. A row reports events by sending Handler messages whose obj is the attached data, for
 * example through setClickEvent.
 */
package com.sysania.haidai.sample.presentation.view.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;

public abstract class ListItem<D> extends RelativeLayout implements Item<D> {
    protected D mAttachedData;
    protected int mPosition;
    protected boolean bFirst = false;
    protected boolean bLast = false;
    protected boolean isEditMode = false;
    protected Handler mHandler = null;
    protected boolean isOneItem = false;
    protected HashMap statusMap;

    public ListItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachData(D data) {
        mAttachedData = data;
        onAttachData(data);
    }

    protected int onAttachView() {
        return -1;
    }

    public D getData() {
        return mAttachedData;
    }

    /**
     * CommonAdapter calls setPosition after attachData, so mPosition may still hold the old row's
     * value here. bFirst, bLast and mHandler are already set by both adapters.
     */
    protected abstract void onAttachData(D data);

    public void setHandler(Handler handler) {
            mHandler = handler;
    }

    @SuppressWarnings("unused")
    protected void notifyHandler(int what) {
        if (mHandler != null) {
            // obtainMessage takes a pooled Message with what set and the attached data as obj.
            // Nothing is sent when no Handler was set.
            Message msg = mHandler.obtainMessage(what, mAttachedData);
            mHandler.sendMessage(msg);
        }
    }
    @SuppressWarnings("unused")
    protected void notifyHandler(Message msg) {
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setFirst(boolean first) {
        bFirst = first;
    }

    public void setLast(boolean last) {
        bLast = last;
    }

    @SuppressWarnings("unused")
    public void setIsEditMode(boolean isEditMode, HashMap statusMap) {
        this.isEditMode = isEditMode;
        this.statusMap = statusMap;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * This replaces any click listener on the row. Under CommonRvAdapter, the next
     * onBindViewHolder overwrites it with its own listener.
     */
    public void setClickEvent(final int event) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyHandler(event);
            }
        });
    }

}
