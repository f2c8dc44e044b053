/*
 * Reserves space around every item of a RecyclerView and paints a coloured divider in the trailing
 * part of that space. getItemOffsets adds the start and end spaces, converted from dp once in the
 * constructor, plus the divider size in px. onDraw paints each visible child's divider just past
 * its end space.
 */
package com.ralmelor.elves.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralmelor.elves.util.UiHelper;

/**
 * Space around each item of a list (startSpace and endSpace in dp) and a divider line of
 * dividerSize px in one colour after it; orientation 0 is a horizontal list, 1 a vertical one.
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerSize;
    private final int startSpace;
    private final int endSpace;
    private final Paint paint = new Paint();

    public ColorDividerDecoration(Context context, int orientation, int dividerSize, int colorRes, int startSpace, int endSpace) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        this.startSpace = UiHelper.dpToPx(startSpace);
        this.endSpace = UiHelper.dpToPx(endSpace);
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than 0 is treated as vertical.
        if (orientation == 0) {
            // Every item, the last one included, gets the trailing space and room for the divider.
            outRect.set(startSpace, 0, endSpace + dividerSize, 0);
        } else {
            outRect.set(0, startSpace, 0, endSpace + dividerSize);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // A size of 0 keeps the spacing but paints nothing.
        if (dividerSize <= 0) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 0) {
                int left = child.getRight() + endSpace;
                canvas.drawRect(left, child.getTop(), left + dividerSize, child.getBottom(), paint);
            } else {
                // With endSpace 16 px and dividerSize 2, a child ending at y 100 gets a line from
                // 116 to 118, inside its 18 px bottom offset.
                int top = child.getBottom() + endSpace;
                canvas.drawRect(child.getLeft(), top, child.getRight(), top + dividerSize, paint);
            }
        }
    }
}
