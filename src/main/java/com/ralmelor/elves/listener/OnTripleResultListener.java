/*
 * Callback delivering a string, an int and another string in one call.
 */
package com.ralmelor.elves.listener;

public interface OnTripleResultListener {
    void onResult(String firstValue, int secondValue, String thirdValue);
}
