/*
 * Callback for a child view click that gives the position, the view and an id.
 */
package com.ralmelor.elves.listener;

import android.view.View;

public interface OnItemChildClickListener {
    public void onItemChildClick(int postion, View view, int id);
}
