/*
 * Lets an adapter that wraps another RecyclerView adapter return the inner one.
 */
package com.sysania.haidai.sample.presentation.view.common.recyclerview;

import android.support.v7.widget.RecyclerView;

public interface WrapperAdapter {

    RecyclerView.Adapter getWrappedAdapter();
}
