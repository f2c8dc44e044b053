/*
 * Returns the running device's API level from Build.VERSION.SDK_INT.
 */
package com.ralmelor.elves.util;

import android.os.Build;

/**
 * 系统版本号（API level）
 */
public class AndroidVersionUtils {

    public static int getVersion() {
        return Build.VERSION.SDK_INT;
    }
}
