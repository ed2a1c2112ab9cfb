/*
 * Static device helpers that report whether any network is active, using the application
 * component's ConnectivityManager, and whether external storage is mounted, and that compute a
 * view height keeping a width/height ratio across the screen width minus margins.
 */
package com.sysania.haidai.sample.presentation.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.sysania.haidai.sample.presentation.AndroidApplication;

public class DeviceUtils {

    public static boolean hasNetwork(Context context) {
        // The application context must be an AndroidApplication, or this cast throws
        // ClassCastException.
        ConnectivityManager connectivityManager = ((AndroidApplication) context
                .getApplicationContext()).getApplicationComponent()
                .connectivityManager();
        return connectivityManager.getActiveNetworkInfo() != null; // any active network
    }

    public static boolean isExternalStorageAvailable() {
        boolean externalStorageAvailable;
        try {
            externalStorageAvailable = Environment.MEDIA_MOUNTED
                    .equals(Environment.getExternalStorageState());
        } catch (NullPointerException | IncompatibleClassChangeError e) {
            // Either error from the state lookup means no usable storage instead of propagating to
            // the caller.
            externalStorageAvailable = false;
        }
        return externalStorageAvailable;
    }

    /**
     * @param leftMargin  negative values count as 0
     * @param rightMargin negative values count as 0
     * @param targetRatio width/height
     * @return height for the screen width minus the margins
     */
    public static int adjustHeight(Context context, int leftMargin, int rightMargin, float targetRatio) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        int displayWidth = screenWidth - (leftMargin < 0 ? 0 : leftMargin)
                - (rightMargin < 0 ? 0 : rightMargin);
        // Example: a 1080px screen with margins 20 and -5 (which counts as 0) at ratio 1.5 gives
        // 1060 / 1.5 = 706.67, truncated to 706; a ratio of 0 gives Infinity, which the int cast
        // turns into Integer.MAX_VALUE.
        return (int) (displayWidth / targetRatio);
    }
}
