package com.melritia.pulltorefresh.utils;

import android.util.Log;

/**
 * Log helper taking a format string and its arguments.
 */
public final class L {

    private L() {
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
