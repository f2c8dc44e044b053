/*
 * Detects when a RecyclerView backed by a BaseQuickAdapter has been scrolled to its end, then asks
 * for more data. The single shared instance keeps the last visible position and one
 * OnLoadMoreListener. Every scroll listener it creates therefore reads and writes the same state.
 * Set the listener before scrolling reaches the end.
 */
package com.ralmelor.elves.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LoadMoreHelper {

    /**
     * Written only when the layout manager is a LinearLayoutManager. With any other layout manager
     * it keeps its previous value, which starts at 0.
     */
    public int lastVisiblePosition;
    private OnLoadMoreListener loadMoreListener;
    private static LoadMoreHelper instance;

    /**
     * Creates the one instance lazily on the first call; later calls return the same object.
     */
    public static LoadMoreHelper getInstance() {
        if (instance == null) {
            instance = new LoadMoreHelper();
        }
        return instance;
    }

    public RecyclerView.OnScrollListener createScrollListener(final BaseQuickAdapter adapter) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    //上拉加载更多
                    LinearLayoutManager manager = ((LinearLayoutManager) layoutManager);
                    lastVisiblePosition = manager.findLastVisibleItemPosition();
                }
                // Fires when scrolling stops with the last item visible. Example: 20 items, last
                // visible index 19. adapter.setEnableLoadMore(true) runs before the listener.
                if (adapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    adapter.setEnableLoadMore(true);
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        };
    }

    /**
     * Replaces any earlier listener. With null, adapter.setEnableLoadMore(true) still runs.
     */
    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Implemented by callers to fetch more data. It is called on each idle scroll-state change
     * while the last item is visible.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
