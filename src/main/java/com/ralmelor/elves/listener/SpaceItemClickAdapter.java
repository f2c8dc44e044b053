/*
 * Places a space container inside a FrameLayout grid. setup must run first to store the container
 * and cell geometry. layoutSpace then turns that geometry into a size and margins for the given
 * column and row.
 */
package com.ralmelor.elves.listener;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SpaceItemClickAdapter implements TimetableCallbacks.SpaceRenderer {
    private static final String TAG = "OnSpaceItemClickAdapter";
    protected LinearLayout container;
    protected int itemHeight;
    protected int itemWidth;
    protected int leftOffset;
    protected int topOffset;
    protected int horizontalPadding;

    @Override
    public void layoutSpace(int cl, int clt) {
        // Before setup, or after setup with a null container, layoutSpace returns without changing
        // anything.
        if (container == null) {
            return;
        }
        // Example: leftOffset 40, itemWidth 100, padding 5, itemHeight 60, topOffset 4, column 2,
        // row 3. This gives width 90, left margin 245 and top margin 132, because rows count from
        // 1.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemWidth - horizontalPadding * 2, itemHeight);
        lp.setMargins(leftOffset + cl * itemWidth + horizontalPadding,
                topOffset + (clt - 1) * (itemHeight + topOffset), 0, 0);
        container.setLayoutParams(lp);

    }

    @Override
    public void setup(LinearLayout container, int leftOffset, int itemWidth, int itemHeight, int topOffset, int horizontalPadding) {
        this.container = container;
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
        this.leftOffset = leftOffset;
        this.topOffset = topOffset;
        this.horizontalPadding = horizontalPadding;
    }
}
