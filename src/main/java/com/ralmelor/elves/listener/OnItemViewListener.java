/*
 * Callback passing an item position together with its view.
 */
package com.ralmelor.elves.listener;

import android.view.View;

public interface OnItemViewListener {
    void onItemView(int pos, View v);
}
