/*
 * Callback delivering a single piece of text through onText.
 */
package com.ralmelor.elves.listener;

public interface OnTextListener {
    void onText(String text);
}
