/*
 * Turns one course entry into a Schedule: it copies the plain fields, then reads week and jie as
 * comma lists through ScheduleParser.numbers.
 */
package com.ralmelor.elves.model;

import com.ralmelor.elves.Bean.Schedule;
import com.ralmelor.elves.listener.ScheduleProvider;

/**
 * One entry of TIMETABLE's data.kg: week "1,2,3" and jie "3,4,5" as the course screens send them.
 */
public class CourseInfo implements ScheduleProvider {
    private int id;
    private int type;
    private String name;
    private String position;
    private String teacher;
    private String week;
    private String jie;
    private int day;

    @Override
    public Schedule getSchedule() {
        Schedule schedule = new Schedule();
        schedule.setSubject_id(id);
        schedule.setType(type);
        schedule.setName(name);
        schedule.setRoom(position);
        schedule.setTeacher(teacher);
        schedule.setDay(day);
        schedule.setSubjectJie(jie);
        // numbers drops non-numeric parts, so week "1,x,3" gives weeks 1 and 3.
        for (String w : ScheduleParser.numbers(week)) {
            schedule.getWeekList().add(Integer.valueOf(w));
        }
        java.util.List<String> periods = ScheduleParser.numbers(jie);
        // start is the first listed period and step is the count of periods, e.g. jie "3,4,5"
        // gives start 3 and step 3; an empty jie leaves both at 0.
        if (!periods.isEmpty()) {
            schedule.setStart(Integer.valueOf(periods.get(0)));
            schedule.setStep(periods.size());
        }
        return schedule;
    }
}
