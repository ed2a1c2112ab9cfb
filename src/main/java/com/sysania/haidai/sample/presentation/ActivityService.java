/*
 * Holds no state and does nothing beyond its empty public constructor.
 */
package com.sysania.haidai.sample.presentation;

public class ActivityService {

    public ActivityService() {
    }
}
