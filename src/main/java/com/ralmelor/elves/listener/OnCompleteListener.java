/*
 * Callback with one argument-free method, onComplete, used to signal completion.
 */
package com.ralmelor.elves.listener;

public interface OnCompleteListener {
    void onComplete();
}
