// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A FrameLayout around one content child. It refreshes when autoRefresh() is called or the user
 * drags down past the trigger distance while the content is at its top, and loads more on
 * autoLoadMore() or a drag up while the content is at its bottom. Each calls its listener at once
 * (no animation); the state stays Refreshing / Loading until finishRefresh / finishLoadMore.
 * While refreshing the header is shown over the top of the content, while loading the footer over
 * its bottom. As in 1.1, load more is off until a load-more listener is set (or
 * setEnableLoadMore(true)), and finishRefresh clears the "no more data" mark while
 * finishRefreshWithNoMoreData / finishLoadMoreWithNoMoreData set it; with it set, load more does
 * not start.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshHeader header;
    private RefreshFooter footer;
    private RefreshState state = RefreshState.None;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollBounce = true;
    private boolean enableOverScrollDrag = false;
    private boolean noMoreData = false;
    private int[] primaryColorIds;

    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---- configuration ----

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore && listener != null) {
            enableLoadMore = true;
        }
        return this;
    }

    /** Colour resources for header and footer backgrounds (first) and text (second). */
    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        primaryColorIds = primaryColorId;
        applyColors(header == null ? null : header.getView());
        applyColors(footer == null ? null : footer.getView());
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    /** Kept only; this stand-in does not start loading by itself when the list hits its end. */
    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** Kept only; there is no over-scroll animation. */
    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    /** Kept only; there is no over-scroll drag. */
    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    // ---- finishing ----

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** Ends a refresh (success or not) and clears "no more data". */
    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        endRefresh();
        setNoMoreData(false);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefreshWithNoMoreData() {
        endRefresh();
        setNoMoreData(true);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        endLoadMore();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        endLoadMore();
        setNoMoreData(true);
        return this;
    }

    private void endRefresh() {
        if (state == RefreshState.Refreshing) {
            state = RefreshState.None;
        }
        showIndicators();
    }

    private void endLoadMore() {
        if (state == RefreshState.Loading) {
            state = RefreshState.None;
        }
        showIndicators();
    }

    // ---- starting ----

    /** Starts a refresh and calls the refresh listener; false if disabled or already busy. */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        state = RefreshState.Refreshing;
        showIndicators();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    /** Starts loading more and calls the load-more listener; false if disabled, busy or no more data. */
    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || state != RefreshState.None) {
            return false;
        }
        state = RefreshState.Loading;
        showIndicators();
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    // ---- queries ----

    @Override
    public RefreshState getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    @Override
    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    @Override
    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        ensureIndicators();
        return header;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        ensureIndicators();
        return footer;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    // ---- header / footer views ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureIndicators();
    }

    /** Creates the default header and footer once and adds them after the content child. */
    private void ensureIndicators() {
        if (header == null && sHeaderCreator != null) {
            header = sHeaderCreator.createRefreshHeader(getContext(), this);
            addIndicator(header == null ? null : header.getView(), Gravity.TOP);
        }
        if (footer == null && sFooterCreator != null) {
            footer = sFooterCreator.createRefreshFooter(getContext(), this);
            addIndicator(footer == null ? null : footer.getView(), Gravity.BOTTOM);
            if (footer != null) {
                footer.setNoMoreData(noMoreData);
            }
        }
        showIndicators();
    }

    private void addIndicator(View view, int gravity) {
        if (view == null || view.getParent() != null) {
            return;
        }
        applyColors(view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
    }

    private void applyColors(View view) {
        if (view == null || primaryColorIds == null || primaryColorIds.length == 0) {
            return;
        }
        view.setBackgroundColor(getResources().getColor(primaryColorIds[0]));
        if (primaryColorIds.length > 1 && view instanceof android.widget.TextView) {
            ((android.widget.TextView) view).setTextColor(getResources().getColor(primaryColorIds[1]));
        }
    }

    private void showIndicators() {
        if (header != null && header.getView() != null) {
            header.getView().setVisibility(state == RefreshState.Refreshing ? VISIBLE : GONE);
        }
        if (footer != null && footer.getView() != null) {
            footer.getView().setVisibility(state == RefreshState.Loading ? VISIBLE : GONE);
        }
    }

    /** The content: the first child that is not the header or footer view. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    // ---- drag gesture ----

    private boolean canDragDown() {
        View c = content();
        return enableRefresh && state == RefreshState.None && (c == null || !c.canScrollVertically(-1));
    }

    private boolean canDragUp() {
        View c = content();
        return enableLoadMore && !noMoreData && state == RefreshState.None
                && (c == null || !c.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canDragDown()) || (dy < -touchSlop && canDragUp())) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                dragging = false;
                if (dy > triggerDistance && canDragDown()) {
                    autoRefresh();
                } else if (dy < -triggerDistance && canDragUp()) {
                    autoLoadMore();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
