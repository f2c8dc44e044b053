/*
 * Shows a list of strings as labels in a RecyclerView built on EasyAdapter. Each row inflates the
 * time table item layout and shows the string at its position, and the adapter attaches no click
 * handling of its own.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hz.android.easyadapter.EasyAdapter;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.UiHelper;

import java.util.List;

public class TimeTableSelectAdapter extends EasyAdapter<RecyclerView.ViewHolder> {

    public TimeTableSelectAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    private List<String> items;
    private Context context;

    @Override
    public void whenBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only returns TimeTableViewHolder.
        TimeTableViewHolder labelViewHolder = (TimeTableViewHolder) holder;
        if (UiHelper.isNotEmpty(items)) {
            labelViewHolder.label.setText(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        return new TimeTableViewHolder(LayoutInflater.from(context).inflate
                (R.layout.time_table_select_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class TimeTableViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        public TimeTableViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_timeTable_label);
        }
    }
}
