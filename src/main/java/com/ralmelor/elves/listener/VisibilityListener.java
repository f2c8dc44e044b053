/*
 * Callback with two argument-free methods, one for showing and one for hiding.
 */
package com.ralmelor.elves.listener;

public interface VisibilityListener {
    void onShow();

    void onHide();
}
