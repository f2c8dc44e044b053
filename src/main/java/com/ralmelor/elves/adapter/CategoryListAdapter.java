/*
 * ListView adapter for a category column in which one row is highlighted. Row views are reused
 * through a holder stored as the view's tag. selectedPosition is the shared state that getView
 * reads, and only setSelectedPosition changes it, which then triggers a redraw.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmelor.elves.Bean.ItemBean;
import com.ralmelor.elves.R;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter {
    private Context context;
    private List<ItemBean> items;
    private LayoutInflater inflater;
    /**
     * Starts at -1, which matches no row index, so no row is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public CategoryListAdapter(Context context, List<ItemBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order rather than item identity.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CategoryHolder holder;
        // The layout is inflated and its child views looked up only when no recycled view is
        // passed in; otherwise the holder is taken from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_text_layout_category, null);
            holder = new CategoryHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.background = (RelativeLayout) view.findViewById(R.id.rl_back);
            view.setTag(holder);
        } else {
            holder = (CategoryHolder) view.getTag();
        }
        holder.nameView.setText(items.get(i).topicName);
        // Both branches set the background and the selected state, because a recycled view may
        // still carry the previous row's highlight.
        if (selectedPosition == i) {

            holder.background.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.nameView.setSelected(true);

        } else {
            holder.background.setBackgroundColor(ContextCompat.getColor(context, R.color.category_item_back));
            holder.nameView.setSelected(false);
        }
        return view;
    }

    /**
     * Any int is accepted, and a value outside the list highlights no row. notifyDataSetChanged
     * re-runs getView for the visible rows, so the old highlight is cleared.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public class CategoryHolder {
        TextView nameView;
        RelativeLayout background;
    }
}
