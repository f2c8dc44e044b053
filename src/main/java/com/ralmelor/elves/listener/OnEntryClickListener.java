/*
 * Callback for entry clicks, overloaded to take either text alone or a position with a value.
 */
package com.ralmelor.elves.listener;

public interface OnEntryClickListener {
    void onEntryClick(String text);

    void onEntryClick(int position, String value);
}
