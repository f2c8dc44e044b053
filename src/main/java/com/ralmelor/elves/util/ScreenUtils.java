/*
 * Screen measurements; the status bar height comes from the system dimension status_bar_height and
 * is 0 when that resource is not found.
 */
package com.ralmelor.elves.util;

import android.app.Activity;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenHeight(Activity activity) {
        return CommonUtils.getScreenHeight(activity);
    }
}
