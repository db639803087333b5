package com.jaltavo.ew.mpos.android.util;

import android.util.DisplayMetrics;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;

/**
 * Abstract class/tool for changing pixel/dp values
 */
public abstract class DensityUtils {
    /**
     * Converts given pixel value to dp
     * @param px pixel value
     * @return dp value
     */
    public static int pxToDp(int px) {
        DisplayMetrics displayMetrics = EwMposApplication.getInstance().getResources().getDisplayMetrics();
        // The cast truncates toward zero: 100 px at density 2.75 is 36.36, giving 36 dp.
        int dp = (int) (px / displayMetrics.density);
        return dp;
    }

    /**
     * Converts given dp value to pixel
     * @param dp dp value
     * @return pixel value
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = EwMposApplication.getInstance().getResources().getDisplayMetrics();
        // Also truncated: 10 dp at density 1.5 is 15 px, so a round trip through pxToDp can lose a
        // unit.
        int px = (int) (dp * displayMetrics.density);
        return px;
    }
}
