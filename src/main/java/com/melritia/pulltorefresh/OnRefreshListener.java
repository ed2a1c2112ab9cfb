package com.melritia.pulltorefresh;

/**
 * Called when a pull is released far enough: pull-down refreshes, pull-up loads more.
 */
public interface OnRefreshListener {

    void onRefresh();
}
