/*
 * Callback delivering an int, a string and a second int together.
 */
package com.ralmelor.elves.listener;

public interface OnStringIntListener {
    void onResult(int first, String second, int third);
}
