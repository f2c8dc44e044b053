package com.ralmelor.elves.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ralmelor.elves.R;

/**
 * The "no data" view a list shows when it is empty.
 */
public class EmptyView {

    private final Context context;

    public EmptyView(Context context) {
        this.context = context;
    }

    public View inflateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.view_empty, null, false);
    }
}
