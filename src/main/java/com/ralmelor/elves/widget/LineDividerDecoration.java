/*
 * Draws a divider drawable between neighbouring RecyclerView children: under each child for a
 * vertical list, at the right edge of each child otherwise. Each pass reloads the drawable and
 * clips to the padding when the list clips to padding. It skips the last visible child, so no line
 * trails the final row.
 */
package com.ralmelor.elves.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralmelor.elves.R;

/**
 * RecyclerView 中 item 之间的分隔线
 */
public class LineDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Orientation codes; any value other than VERTICAL makes onDraw take the horizontal path.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * One Rect shared by every child and every draw pass; it is overwritten before each use.
     */
    private final Rect bounds = new Rect();
    private Drawable divider;
    private Context context;

    private int orientation;
    /**
     * The default drawable, replaced by the three-argument constructor.
     */
    private int dividerRes = R.drawable.line_divider;

    public LineDividerDecoration(Context context, int style) {
        this.context = context;
        this.orientation = style;
    }

    /** The same line, drawn with the given drawable. */
    public LineDividerDecoration(Context context, int style, int dividerRes) {
        this(context, style);
        this.dividerRes = dividerRes;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn until a layout manager is attached.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (orientation == VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // save and restore bracket the clip, so it does not carry into later drawing on the
        // canvas.
        canvas.save();
        int left;
        int right;
        // The getDrawable overload that takes a theme needs API 21, hence the TargetApi
        // annotation.
        divider = context.getResources().getDrawable(dividerRes, null);

        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        int childCount = parent.getChildCount();
        // Stops one short of the child count, so n visible children get n - 1 lines.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding the translation keeps the line attached to a child that is animating.
            int bottom = bounds.bottom + Math.round(child.getTranslationY());
            // The line fills the last intrinsic-height pixels inside the child's decorated bounds;
            // for example, bottom 200 with a 2-pixel drawable gives top 198.
            int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int top;
        int bottom;
        divider = context.getResources().getDrawable(dividerRes, null);
        canvas.save();
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            // Mirrors the vertical case along the x axis: the line ends at the decorated right
            // edge and is as wide as the drawable's intrinsic width.
            int right = bounds.right + Math.round(child.getTranslationX());
            int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }
}
