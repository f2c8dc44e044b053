package com.ralmelor.elves.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One course as the timetable draws it: day (1 = Monday), first period and period count, and the
 * weeks it runs in. type 1 is a course the user added, type 2 one from the school.
 */
public class Schedule implements Serializable {
    private int subject_id;
    private int type;
    private String name;
    private String room;
    private String teacher;
    private List<Integer> weekList = new ArrayList<>();
    private int day;
    private int start;
    private int step;
    private String subjectJie;

    public int getSubject_id() { return subject_id; }
    public void setSubject_id(int subject_id) { this.subject_id = subject_id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getRoom() { return room; }
    public void setRoom(String room) { this.room = room; }
    public String getTeacher() { return teacher; }
    public void setTeacher(String teacher) { this.teacher = teacher; }
    public List<Integer> getWeekList() { return weekList; }
    public void setWeekList(List<Integer> weekList) { this.weekList = weekList; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public int getStart() { return start; }
    public void setStart(int start) { this.start = start; }
    public int getStep() { return step; }
    public void setStep(int step) { this.step = step; }
    public String getSubjectJie() { return subjectJie; }
    public void setSubjectJie(String subjectJie) { this.subjectJie = subjectJie; }
}
