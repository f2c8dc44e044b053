/*
 * Keeps the refresh layout from taking a gesture while a registered child can still scroll up, so
 * the child scrolls first and a pull starts only at its top.
 */
package com.ralmelor.elves.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** A refresh layout whose pull starts only while its scrolling child is at the top. */
public class VerticalSmartRefreshLayout extends SmartRefreshLayout {
    private View scrollChild;

    public VerticalSmartRefreshLayout(Context context) {
        super(context);
    }

    public VerticalSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChild(View scrollChild) {
        this.scrollChild = scrollChild;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // canScrollVertically(-1) is true while the child is not at its top; with no child set,
        // the layout intercepts as usual.
        if (scrollChild != null && scrollChild.canScrollVertically(-1)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
