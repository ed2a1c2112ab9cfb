/*
 * Declares one callback for each empty-view state change: show and hide retry, show and hide
 * loading, and show no data.
 */
package com.sysania.haidai.sample.presentation.view.component.emptyview;

public interface OnEmptyViewLoadCallback {
    void onShowRetry();

    void onShowLoading();

    void onHideRetry();

    void onHideLoading();

    void onShowNoData();
}
