/*
 * Callback with two argument-free methods, one for the open state and one for the closed state.
 */
package com.ralmelor.elves.listener;

public interface OnToggleCallback {
    void onOpen();

    void onClose();
}
