package com.ralmelor.elves.view.PageGridView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/** A RecyclerView of menu pages; a tap on a cell goes to its PageAdapter's onItemClick. */
public class PageRecycleView extends RecyclerView {

    /** What fills the pages: the items and an empty item for the last page's free cells. */
    public interface PageDataSource {
        List getData();

        Object getEmptyItem();
    }

    public abstract static class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public abstract void onItemClick(PageRecycleView recyclerView, int position);
    }

    public PageRecycleView(Context context) {
        super(context);
    }

    public PageRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onChildAttachedToWindow(final View child) {
        super.onChildAttachedToWindow(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getChildAdapterPosition(v);
                if (getAdapter() instanceof PageAdapter && position != NO_POSITION) {
                    ((PageAdapter) getAdapter()).onItemClick(PageRecycleView.this, position);
                }
            }
        });
    }
}
