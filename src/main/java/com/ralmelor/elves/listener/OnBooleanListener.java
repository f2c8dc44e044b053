/*
 * Callback with two methods, each delivering a single boolean value.
 */
package com.ralmelor.elves.listener;

public interface OnBooleanListener {
    void onFirst(boolean firstValue);

    void onSecond(boolean secondValue);
}
