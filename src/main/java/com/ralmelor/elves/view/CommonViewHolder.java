/*
 * RecyclerView holder that wraps a view inflated from one layout id.
 */
package com.ralmelor.elves.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView row holder made from one layout.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // Inflating against the parent without attaching applies the parent's layout params while
        // leaving the attaching to RecyclerView, which fails on a view that is already attached.
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }
}
