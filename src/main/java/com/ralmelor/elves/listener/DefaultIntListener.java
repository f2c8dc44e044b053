/*
 * A do-nothing OnIndexListener that ignores every index it receives.
 */
package com.ralmelor.elves.listener;

public class DefaultIntListener implements TimetableCallbacks.OnIndexListener {
    @Override
    public void onIndex(int recordCount) {

    }
}
