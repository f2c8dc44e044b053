package com.ralmelor.elves.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads TIMETABLE's data.kg array into courses.
 */
public class ScheduleParser {

    public static List<CourseInfo> parseSchedules(String json) {
        return new Gson().fromJson(json, new TypeToken<List<CourseInfo>>() {}.getType());
    }

    /** The table shown when the class has no courses: an empty one. */
    public static List<CourseInfo> defaultSchedules() {
        return new ArrayList<>();
    }

    static List<String> numbers(String text) {
        List<String> list = new ArrayList<>();
        if (text != null) {
            for (String s : text.split(",")) {
                if (s.trim().matches("\\d+")) list.add(s.trim());
            }
        }
        return list;
    }
}
