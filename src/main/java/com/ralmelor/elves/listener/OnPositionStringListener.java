/*
 * Callback delivering a string value paired with an int position.
 */
package com.ralmelor.elves.listener;

public interface OnPositionStringListener {
    void onResult(String value, int position);
}
