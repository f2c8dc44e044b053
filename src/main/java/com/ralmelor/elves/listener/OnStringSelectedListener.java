/*
 * Callback delivering a single selected string value through onSelected.
 */
package com.ralmelor.elves.listener;

public interface OnStringSelectedListener {
    void onSelected(String value);
}
