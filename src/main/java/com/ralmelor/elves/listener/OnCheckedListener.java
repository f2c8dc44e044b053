/*
 * Callback reporting a single checked state as a boolean.
 */
package com.ralmelor.elves.listener;

public interface OnCheckedListener {
    void onChecked(boolean isChecked);
}
