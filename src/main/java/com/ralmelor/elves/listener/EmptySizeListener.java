/*
 * A do-nothing OnSizeListener that discards every reported pair of sizes.
 */
package com.ralmelor.elves.listener;

public class EmptySizeListener implements TimetableCallbacks.OnSizeListener {
    @Override
    public void onSize(int x, int y) {

    }
}
