/*
 * Callback with one argument-free method, onAction, used to signal an event.
 */
package com.ralmelor.elves.listener;

public interface OnActionListener {
    void onAction();
}
