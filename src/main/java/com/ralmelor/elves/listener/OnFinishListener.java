/*
 * Callback with one argument-free method, onFinish, used to signal an end.
 */
package com.ralmelor.elves.listener;

public interface OnFinishListener {
    void onFinish();
}
