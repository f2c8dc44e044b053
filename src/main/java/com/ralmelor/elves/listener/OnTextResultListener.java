/*
 * Callback delivering a single text result through onResult.
 */
package com.ralmelor.elves.listener;

public interface OnTextResultListener {
    void onResult(String text);
}
