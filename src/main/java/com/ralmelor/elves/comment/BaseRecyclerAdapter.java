/*
 * Base for RecyclerView adapters that use one layout for every row. Each row's holder is built
 * with CommonViewHolder.create from the single layout id, and the view type is ignored. Binding
 * takes the item at the row's position and passes it, with the holder, to the subclass's convert.
 * The item list is kept by reference, so its current size is the row count.
 */
package com.ralmelor.elves.comment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralmelor.elves.view.CommonViewHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    private Context context;
    private int layoutId;
    private List<T> items;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds as long as createCommonViewHolder makes every holder.
        bindViewHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCommonViewHolder(parent, viewType);
    }

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    public CommonViewHolder createCommonViewHolder(@NonNull ViewGroup parent, int viewType) {
        return CommonViewHolder.create(context, parent, layoutId);
    }

    public void bindViewHolder(@NonNull CommonViewHolder holder, int position) {
        convert(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract void convert(CommonViewHolder holder, T data);
}
