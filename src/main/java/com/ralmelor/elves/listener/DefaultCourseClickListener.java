/*
 * A do-nothing OnCourseClickListener: each course click, with its week strings and timetable view,
 * is ignored.
 */
package com.ralmelor.elves.listener;

import com.ralmelor.elves.view.kcb.TimetableView;

public class DefaultCourseClickListener implements TimetableCallbacks.OnCourseClickListener {
    @Override
    public void onCourseClick(String week1Time, String week1,TimetableView timetableView) {

    }
}
