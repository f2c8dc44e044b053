// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout.SwipeRevealLayout): the first child
// is the secondary view that lies behind, the last child is the main view that slides sideways to
// reveal it.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Only left and right edges exist here, with the secondary view fixed behind while the main view
 * slides over it; the library's SwipeRevealLayout also offers top and bottom edges and a
 * same-level mode in which both views move.
 */
public class SwipeRevealLayout extends ViewGroup {

    public static final int DRAG_EDGE_LEFT = 0x1;
    public static final int DRAG_EDGE_RIGHT = 0x1 << 1;

    /** Told when the layout comes to rest open or closed (used by ViewBinderHelper). */
    interface DragStateChangeListener {
        void onDragStateChanged(boolean opened);
    }

    private View mainView;
    private View secondaryView;
    private final ViewDragHelper dragHelper;
    private final int touchSlop;
    private int dragEdge = DRAG_EDGE_LEFT;
    private boolean opened;
    private boolean lockDrag;
    private float downX;
    private float downY;
    /**
     * The library also reports drags to callers through a public SwipeListener set with
     * setSwipeListener; this stub reports open and closed state only through this package-private
     * listener.
     */
    private DragStateChangeListener dragStateChangeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // This stub reads only dragEdge, matched by attribute name in any namespace, and
                // ignores the library's mode attribute.
                if ("dragEdge".equals(attrs.getAttributeName(i))) {
                    String value = attrs.getAttributeValue(i);
                    if ("right".equalsIgnoreCase(value)) {
                        dragEdge = DRAG_EDGE_RIGHT;
                    } else if (!"left".equalsIgnoreCase(value)) {
                        try {
                            dragEdge = Integer.decode(value) == DRAG_EDGE_RIGHT ? DRAG_EDGE_RIGHT : DRAG_EDGE_LEFT;
                        } catch (NumberFormatException ignored) {
                            // keep the default
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private void findChildren() {
        int count = getChildCount();
        mainView = count > 0 ? getChildAt(count - 1) : null;
        secondaryView = count > 1 ? getChildAt(0) : null;
    }

    void setDragStateChangeListener(DragStateChangeListener listener) {
        dragStateChangeListener = listener;
    }

    public void setDragEdge(int dragEdge) {
        this.dragEdge = dragEdge;
        requestLayout();
    }

    public int getDragEdge() {
        return dragEdge;
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public boolean isDragLocked() {
        return lockDrag;
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isClosed() {
        return !opened;
    }

    public void open(boolean animation) {
        moveTo(true, animation);
    }

    public void close(boolean animation) {
        moveTo(false, animation);
    }

    private void moveTo(boolean open, boolean animation) {
        boolean changed = opened != open;
        opened = open;
        if (mainView == null) {
            findChildren();
        }
        if (mainView == null) {
            return;
        }
        int target = getPaddingLeft() + (open ? openOffset() : 0);
        if (animation && ViewCompat.isLaidOut(this)) {
            dragHelper.smoothSlideViewTo(mainView, target, mainView.getTop());
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        dragHelper.abort();
        mainView.offsetLeftAndRight(target - mainView.getLeft());
        requestLayout();
        invalidate();
        if (changed && dragStateChangeListener != null) {
            dragStateChangeListener.onDragStateChanged(open);
        }
    }

    private int openOffset() {
        int width = secondaryView == null ? 0 : secondaryView.getMeasuredWidth();
        return dragEdge == DRAG_EDGE_RIGHT ? -width : width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mainView == null) {
            findChildren();
        }
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            if (lp.height == LayoutParams.MATCH_PARENT || lp.width == LayoutParams.MATCH_PARENT) {
                int w = lp.width == LayoutParams.MATCH_PARENT ? innerWidth : child.getMeasuredWidth();
                int h = lp.height == LayoutParams.MATCH_PARENT ? innerHeight : child.getMeasuredHeight();
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        if (secondaryView != null) {
            int w = secondaryView.getMeasuredWidth();
            int h = secondaryView.getMeasuredHeight();
            if (dragEdge == DRAG_EDGE_RIGHT) {
                secondaryView.layout(right - w, top, right, top + h);
            } else {
                secondaryView.layout(left, top, left + w, top + h);
            }
        }
        if (mainView != null) {
            int offset;
            if (dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
                offset = mainView.getLeft() - left;
            } else {
                offset = opened ? openOffset() : 0;
            }
            mainView.layout(left + offset, top, left + offset + mainView.getMeasuredWidth(),
                    top + mainView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag || mainView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && opened
                && Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
                && ev.getX() >= mainView.getLeft() && ev.getX() < mainView.getRight()) {
            // a tap on the main view of an open layout closes it
            dragHelper.cancel();
            close(true);
            return true;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !lockDrag && child == mainView && secondaryView != null;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // once the row really slides, the list must not take the gesture away
            if (dx != 0 && getParent() != null
                    && dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int closed = getPaddingLeft();
            int open = closed + openOffset();
            return Math.max(Math.min(closed, open), Math.min(Math.max(closed, open), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child == mainView && secondaryView != null ? secondaryView.getWidth() : 0;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int closed = getPaddingLeft();
            int openLeft = closed + openOffset();
            float minVelocity = dragHelper.getMinVelocity();
            boolean open;
            float towardsOpen = dragEdge == DRAG_EDGE_RIGHT ? -xvel : xvel;
            if (towardsOpen > minVelocity) {
                open = true;
            } else if (towardsOpen < -minVelocity) {
                open = false;
            } else {
                open = Math.abs(mainView.getLeft() - openLeft) < Math.abs(mainView.getLeft() - closed);
            }
            opened = open;
            dragHelper.settleCapturedViewAt(open ? openLeft : closed, mainView.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && mainView != null) {
                opened = mainView.getLeft() != getPaddingLeft();
                if (dragStateChangeListener != null) {
                    dragStateChangeListener.onDragStateChanged(opened);
                }
            }
        }
    }
}
