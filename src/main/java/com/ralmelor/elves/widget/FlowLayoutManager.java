/*
 * Lays out RecyclerView items left to right in rows, wrapping to a new row when the next item
 * would pass the view's width. Each pass detaches all views and places every item from position 0,
 * so all items are bound and positioned, not only the visible ones.
 */
package com.ralmelor.elves.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

//自定义一个流式布局的LayoutManager
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Default constructor for FlowLayoutManager
     */
    public FlowLayoutManager() {
        // Auto-measure lets the RecyclerView size itself around this layout when its size is
        // wrap_content.
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = 0, top = 0, lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            // Widths include margins and decoration insets. For example, in a 300 px view with
            // items 120, 120 and 100 wide, the first two start at 0 and 120. The third would end
            // at 340, so it opens a new row at left 0, and left becomes 100.
            if (left + width <= getWidth()) {
                layoutDecorated(view, left + lp.leftMargin, top + lp.topMargin,
                        left + width - lp.rightMargin, top + height - lp.bottomMargin);
                left = left + width;
                lineHeight = Math.max(lineHeight, height);
            } else {
                // lineHeight is still 0 when nothing with height has been placed, as with a first
                // item wider than the view. In that case the item's own height is used as the row
                // advance.
                if (lineHeight == 0)
                    lineHeight = height;
                top = top + lineHeight;
                layoutDecorated(view, 0 + lp.leftMargin, top + lp.topMargin,
                        width - lp.rightMargin, top + height - lp.bottomMargin);
                left = width;
                lineHeight = height;
            }
        }
    }

}
