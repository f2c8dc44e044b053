/*
 * Forwards each scroll change to one optional listener, after ScrollView has handled it. It also
 * holds a stickTop value that callers set and read; the view's own scrolling never uses that
 * value.
 */
package com.ralmelor.elves.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports its scrolling and knows the height under which its sticky header stays. */
public class StickyScrollView extends ScrollView {

    public interface OnStickyScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnStickyScrollListener listener;
    private int stickTop;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnStickyScrollListener listener) {
        this.listener = listener;
    }

    public void setStickTop(int stickTop) {
        this.stickTop = stickTop;
    }

    public int getStickTop() {
        return stickTop;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling behaves as in a plain ScrollView.
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
