package com.ralmelor.elves.util;

import android.graphics.Color;

public class ColorUtil {

    /** The colour with its alpha scaled by alpha (0..1). */
    public static int applyAlpha(int color, float alpha) {
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }
}
