/*
 * Wraps another RecyclerView adapter and places header views before its rows and footer views
 * after them. Positions run as headers first, then the inner rows shifted by the header count,
 * then footers. getItemViewType marks header rows with -1 and footer rows with -2. Those rows get
 * an empty FrameLayout holder, which bindExtra fills with the stored view. Every other type and
 * position is passed on to the inner adapter.
 */
package com.ralmelor.elves.headerfooter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class HeaderFooterAdapter extends RecyclerView.Adapter {

    private RecyclerView.Adapter innerAdapter;

    ArrayList<View> headers;

    ArrayList<View> footers;

    /**
     * A null header or footer list becomes an empty list, and given lists are kept by reference.
     * The inner adapter may be null, which leaves only headers and footers.
     */
    public HeaderFooterAdapter(ArrayList<View> headers, ArrayList<View> footers, RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
        if (headers == null) {
            this.headers = new ArrayList<>();
        } else
            this.headers = headers;
        if (footers == null) {
            this.footers = new ArrayList<>();
        } else
            this.footers = footers;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer rows get an empty container; the view for the row is put in at bind.
        if (viewType == -1) {
            return new HeaderViewHolder(new FrameLayout(parent.getContext()));
        }

        if (viewType == -2) {
            return new HeaderViewHolder(new FrameLayout(parent.getContext()));
        }

        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int numHeaders = headerCount();
        if (position < numHeaders) {
            // Header rows only need their own view put in.
            bindExtra(holder, headers.get(position));
            return;
        }

        // Adjust for the contents after shifting their positions to accommodate headers.
        position -= numHeaders;

        // With 2 headers, 5 inner rows and 1 footer, position 7 becomes 5 after the shift. That is
        // past the inner rows, so it binds footer 7 - 2 - 5 = 0.
        if (innerAdapter == null || position >= innerAdapter.getItemCount()) {
            // Footer rows only need their own view put in.
            bindExtra(holder, footers.get(innerAdapter == null ? position : position - innerAdapter.getItemCount()));
            return;
        }

        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (innerAdapter != null) {
            return headers.size() + footers.size() + innerAdapter.getItemCount();
        } else {
            return headers.size() + footers.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        int numHeaders = headerCount();
        if (position < numHeaders) {
            return -1;
        }

        // Adjust for the contents after shifting their positions to accommodate headers.
        position -= numHeaders;

        // The inner adapter's own view types must stay clear of -1 and -2, since those values get
        // a header or footer holder.
        if (innerAdapter == null || position >= innerAdapter.getItemCount()) {
            return -2;
        }
        return innerAdapter.getItemViewType(position);
    }

    public int headerCount() {
        return headers.size();
    }

    public int footerCount() {
        return footers.size();
    }

    /**
     * The view's width and height go onto the container so the row sizes like the view. A recycled
     * container may hold a different extra view, so it is emptied first. A view can have only one
     * parent, so the view is detached from wherever it sits before being added.
     */
    private static void bindExtra(RecyclerView.ViewHolder holder, View view) {
        ViewGroup container = (ViewGroup) holder.itemView;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            container.setLayoutParams(new RecyclerView.LayoutParams(lp.width, lp.height));
        }
        if (view.getParent() == container) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
