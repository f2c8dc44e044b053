/*
 * Shows a list of topics as labels in a RecyclerView built on EasyAdapter and reports taps through
 * an optional listener. The selectable flag, fixed at construction, picks which of two item
 * layouts every row inflates, and both must hold the label and container ids that LabelViewHolder
 * looks up. setTopics replaces the list and redraws all rows.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.android.easyadapter.EasyAdapter;
import com.ralmelor.elves.Bean.ItemBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.UiHelper;

import java.util.List;

public class EvaluationSelectAdapter extends EasyAdapter<RecyclerView.ViewHolder> {

    public EvaluationSelectAdapter(Context context, List<ItemBean> topics, boolean selectable) {
        this.context = context;
        this.topics = topics;
        this.selectable = selectable;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    private OnItemClickListener listener;
    private List<ItemBean> topics;
    private boolean selectable;
    private Context context;

    @Override
    public void whenBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns LabelViewHolder.
        LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
        if (UiHelper.isNotEmpty(topics)) {
            labelViewHolder.label.setText(topics.get(position).topicName);
            // Each bind replaces the container's click listener. The listener field is read at tap
            // time, so a listener set after binding still gets taps, and the position reported is
            // the one captured at this bind.
            labelViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        if (selectable) {
            return new LabelViewHolder(LayoutInflater.from(context).inflate
                    (R.layout.evaluation_select_item, parent, false));
        }
        return new LabelViewHolder(LayoutInflater.from(context).inflate
                (R.layout.evaluation_click_select_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never runs against a null list.
        if (topics == null) return 0;
        return topics.size() > 0 ? topics.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {

        TextView label;
        RelativeLayout container;

        public LabelViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_evaluation_label);
            container = itemView.findViewById(R.id.rl_back);
        }
    }

    /**
     * The list is kept by reference rather than copied, and notifyDataSetChanged rebinds every
     * row.
     */
    public void setTopics(List<ItemBean> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }
}
