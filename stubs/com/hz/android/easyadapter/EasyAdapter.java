// Stand-in for EasyAdapter (com.hz.android.easyadapter): RecyclerView.Adapter with click / single / multi selection.
package com.hz.android.easyadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public abstract class EasyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public enum SelectMode { CLICK, SINGLE_SELECT, MULTI_SELECT }

    /** Called on every item click, in any mode. */
    public interface OnItemClickListener {
        void onClicked(int position);
    }

    /** Called after a click changed the selection (SINGLE_SELECT / MULTI_SELECT). */
    public interface OnItemSelectedListener {
        void onSelected(int position);
    }

    private SelectMode selectMode = SelectMode.CLICK;
    private final TreeSet<Integer> selected = new TreeSet<Integer>();
    private OnItemClickListener itemClickListener;
    private OnItemSelectedListener itemSelectedListener;

    /** Binds the item's data; selection state and the click handler are set by EasyAdapter. */
    public abstract void whenBindViewHolder(VH holder, int position);

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        holder.itemView.setSelected(selected.contains(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                performItemClick(pos == RecyclerView.NO_POSITION ? position : pos);
            }
        });
        whenBindViewHolder(holder, position);
    }

    /** What a tap on the item at position does: toggle (multi), replace (single), then notify and rebind. */
    public void performItemClick(int position) {
        if (selectMode == SelectMode.MULTI_SELECT) {
            if (!selected.remove(position)) selected.add(position);
        } else if (selectMode == SelectMode.SINGLE_SELECT) {
            selected.clear();
            selected.add(position);
        }
        if (selectMode != SelectMode.CLICK) {
            notifyDataSetChanged();
            if (itemSelectedListener != null) itemSelectedListener.onSelected(position);
        }
        if (itemClickListener != null) itemClickListener.onClicked(position);
    }

    public void setSelectMode(SelectMode mode) {
        if (mode == null) mode = SelectMode.CLICK;
        if (mode != selectMode) {
            selectMode = mode;
            selected.clear();
            notifyDataSetChanged();
        }
    }

    public SelectMode getSelectMode() {
        return selectMode;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    /** Selects the given positions (SINGLE_SELECT keeps only the last one); listeners are not called. */
    public void selectPositions(int... positions) {
        if (selectMode == SelectMode.CLICK || positions == null) return;
        for (int p : positions) {
            if (p < 0 || p >= getItemCount()) continue;
            if (selectMode == SelectMode.SINGLE_SELECT) selected.clear();
            selected.add(p);
        }
        notifyDataSetChanged();
    }

    /** Selected positions in ascending order. */
    public List<Integer> getSelectedPositions() {
        return new ArrayList<Integer>(selected);
    }

    /** The selected position, or -1. */
    public int getSingleSelectedPosition() {
        return selected.isEmpty() ? -1 : selected.first();
    }

    public boolean isSelected(int position) {
        return selected.contains(position);
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }
}
