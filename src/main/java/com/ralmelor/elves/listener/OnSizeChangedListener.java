/*
 * Callback reporting a new pair of int dimensions, x and y.
 */
package com.ralmelor.elves.listener;

public interface OnSizeChangedListener {
    void onSizeChanged(int x, int y);
}
