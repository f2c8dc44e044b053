/*
 * Callback delivering three string values together in one onResult call.
 */
package com.ralmelor.elves.listener;

public interface OnStringTripleListener {
    void onResult(String firstValue, String secondValue, String thirdValue);
}
