/*
 * Row of banner indicator dots. setCount rebuilds one plain View per image and selects the first,
 * and setSelectPosition restyles every dot, giving the chosen one a wide, opaque white shape and
 * the rest small, half-transparent ones.
 */
package com.ralmelor.elves.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** A row of dots, one per banner image; the selected one is drawn wider and white. */
public class BannerIndicatorView extends LinearLayout {

    public BannerIndicatorView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            addView(new View(getContext()));
        }
        // With a count of 0 there are no children, so this does nothing.
        setSelectPosition(0);
    }

    public void setSelectPosition(int position) {
        float d = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == position;
            GradientDrawable dot = new GradientDrawable();
            dot.setCornerRadius(3 * d);
            dot.setColor(selected ? 0xFFFFFFFF : 0x80FFFFFF);
            View child = getChildAt(i);
            child.setBackground(dot);
            // Sizes are dp times density: at density 2 the selected dot is 24 by 12 px and the
            // others 12 by 12, each with 6 px side margins. A position out of range leaves every
            // dot unselected.
            LayoutParams lp = new LayoutParams((int) ((selected ? 12 : 6) * d), (int) (6 * d));
            lp.setMargins((int) (3 * d), 0, (int) (3 * d), 0);
            child.setLayoutParams(lp);
            child.setSelected(selected);
        }
    }
}
