/*
 * Supplies a Schedule on demand through its single getter method.
 */
package com.ralmelor.elves.listener;

import com.ralmelor.elves.Bean.Schedule;

public interface ScheduleProvider {
    Schedule getSchedule();
}
