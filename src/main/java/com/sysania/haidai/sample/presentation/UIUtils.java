/*
 * Derives a view height from the screen width. Negative paddings count as zero, and the remaining
 * width is divided by scale and truncated. Example: width 1080, paddings 20 and -5, scale 0.5
 * gives (1080 - 20) / 0.5 = 2120.
 */
package com.sysania.haidai.sample.presentation;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {
    public static final float SCALE_DESTINATION_IMAGE = 0.7972973F;

    public static int adjustHeight(Context context, int paddingLeft, int paddingRight, float scale) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int displayWidth = screenWidth - (paddingLeft < 0 ? 0 : paddingLeft) -
                (paddingRight < 0 ? 0 : paddingRight);

        return (int)(displayWidth / scale);
    }
}
