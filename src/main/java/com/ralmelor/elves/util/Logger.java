/*
 * Thin wrappers over android.util.Log at each level. info uses the fixed tag elves, and
 * traceForClass uses the class's simple name as a verbose tag.
 */
package com.ralmelor.elves.util;

import android.util.Log;

/**
 * 日志输出：未指定tag时统一使用 "elves"
 */
public class Logger {

    private static final String TAG = "elves";

    public static void info(String msg) {
        // String.valueOf turns a null message into the text null, so Log never receives null.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void infoTagged(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debugTagged(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void warnTagged(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void errorTagged(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void traceForClass(Class<?> cls, String msg) {
        Log.v(cls.getSimpleName(), String.valueOf(msg));
    }
}
