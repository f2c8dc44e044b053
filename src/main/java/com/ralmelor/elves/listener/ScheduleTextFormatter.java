/*
 * Builds the label text for a timetable cell from a Schedule and a flag saying whether it falls in
 * the current week. renderCell does nothing.
 */
package com.ralmelor.elves.listener;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralmelor.elves.Bean.Schedule;

public class ScheduleTextFormatter implements TimetableCallbacks.ScheduleRenderer {
    @Override
    public String formatText(Schedule schedule, boolean isCurrentWeek) {
        // A null schedule or an empty name yields the fixed fallback label, and the room and week
        // flag are then ignored.
        if (schedule != null && !TextUtils.isEmpty(schedule.getName())) {
            if (schedule.getRoom() == null) {
                if (!isCurrentWeek) {
                    return "[非本周]" + schedule.getName();
                } else {
                    return schedule.getName();
                }

            } else {
                // Example: name Math, room A101, not the current week, gives the bracketed prefix
                // followed by Math@A101. The prefix is added only outside the current week.
                String content = schedule.getName() + "@" + schedule.getRoom();
                return isCurrentWeek ? content : "[非本周]" + content;
            }

        } else return "未命名";
    }

    @Override
    public void renderCell(FrameLayout cell, TextView mainText, TextView subText, Schedule schedule, GradientDrawable badge) {

    }
}
