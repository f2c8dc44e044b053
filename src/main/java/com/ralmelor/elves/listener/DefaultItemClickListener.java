/*
 * A do-nothing OnCellClickListener: each click, with its view and its list of schedules, is
 * accepted and ignored.
 */
package com.ralmelor.elves.listener;

import android.view.View;

import com.ralmelor.elves.Bean.Schedule;

import java.util.List;

public class DefaultItemClickListener implements TimetableCallbacks.OnCellClickListener {

    private static final String TAG = "OnItemClickAdapter";

    @Override
    public void onCellClick(View v, List<Schedule> schedule) {

    }
}
