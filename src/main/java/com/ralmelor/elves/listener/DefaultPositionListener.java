/*
 * A do-nothing OnPositionListener; every reported view position is ignored.
 */
package com.ralmelor.elves.listener;

import android.view.View;

public class DefaultPositionListener implements TimetableCallbacks.OnPositionListener {

    @Override
    public void onPosition(View v, int x, int y) {
    }
}
