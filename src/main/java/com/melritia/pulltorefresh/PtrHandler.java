package com.melritia.pulltorefresh;

/**
 * Implemented by a header or footer view of {@link PtrLayout} to follow the pull and the refresh.
 */
public interface PtrHandler {

    /**
     * The view was pulled far enough and released: the refresh starts.
     */
    void onRefreshBegin();

    /**
     * {@link PtrLayout#onRefreshComplete()} ended the refresh.
     */
    void onRefreshEnd();

    /**
     * How far the view is pulled out, from 0 to exactly 1.0f once pulled out fully (release then
     * refreshes).
     */
    void onPercent(float percent);
}
