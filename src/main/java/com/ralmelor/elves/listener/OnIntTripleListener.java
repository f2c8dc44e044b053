/*
 * Callback delivering three int values together in a single onResult call.
 */
package com.ralmelor.elves.listener;

public interface OnIntTripleListener {
    void onResult(int firstValue, int secondValue, int thirdValue);
}
