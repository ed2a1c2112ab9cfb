package com.sysania.haidai;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting for every test and the launcher (robolectric.properties): Robolectric's ShadowTabHost
 * adds tab indicators to the TabHost instead of its TabWidget, so the tab bar stays empty. These
 * shadows let the platform's own TabHost run.
 */
public final class PlatformTabs {

    private PlatformTabs() {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
