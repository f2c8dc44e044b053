// Part of the backend stand-in: the faculty / major / class tree and the class timetables (seed), the
// term's weeks, each user's bound class and own courses, and the school calendar (seed).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Timetable {

    private final Backend b;
    /** The school calendar's events as an administrator entered them. */
    public final List<Map<String, Object>> calendar;
    private int nextCourseId = 5000;

    Timetable(Backend b) {
        this.b = b;
        calendar = Backend.GSON.fromJson(b.seed.get("school_calendar"), List.class);
        b.route("FACULTY_TREE", c -> b.seed.get("faculties"));
        b.route("BIND_CLASS", this::bindClass);
        b.route("WEEK_INFO", this::weekInfo);
        b.route("TIMETABLE", this::timetable);
        b.route("ADD_COURSE", c -> saveCourse(c, null));
        b.route("SAVE_COURSE", c -> saveCourse(c, ownCourse(c)));
        b.route("DELETE_COURSE", this::deleteCourse);
        b.route("SCHOOL_CALENDAR", this::calendar);
    }

    /** The class must be a class of that major of that faculty. */
    private Object bindClass(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = c.user();
        for (JsonElement f : b.seed.getAsJsonArray("faculties")) {
            if (id(f) != c.intParam("faculty_id", -1)) continue;
            for (JsonElement m : f.getAsJsonObject().getAsJsonArray("son")) {
                if (id(m) != c.intParam("major_id", -1)) continue;
                for (JsonElement k : m.getAsJsonObject().getAsJsonArray("son")) {
                    if (id(k) == c.intParam("class_id", -1)) {
                        user.put("class_id", String.valueOf(id(k)));
                        return null;
                    }
                }
            }
        }
        throw new Backend.Refused(400, "请选择正确的院系、专业和班级");
    }

    private static int id(JsonElement e) {
        return e.getAsJsonObject().get("id").getAsInt();
    }

    private Object weekInfo(Backend.Call c) throws Backend.Refused {
        c.user();
        JsonObject term = b.seed.getAsJsonObject("term");
        int total = term.get("total_week").getAsInt();
        long days = ChronoUnit.DAYS.between(LocalDate.parse(term.get("start").getAsString()), LocalDate.now());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total_week", total);
        data.put("current_week", (int) Math.max(1, Math.min(total, days / 7 + 1)));
        return data;
    }

    /** The bound class's courses (type 2) and the user's own (type 1). */
    private Object timetable(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = c.user();
        if (user.get("class_id") == null) throw new Backend.Refused(400, "请先绑定班级");
        List<Object> kg = new ArrayList<>();
        JsonElement classCourses = b.seed.getAsJsonObject("class_courses").get(String.valueOf(user.get("class_id")));
        if (classCourses != null) {
            for (JsonElement e : classCourses.getAsJsonArray()) {
                JsonObject course = e.getAsJsonObject().deepCopy();
                course.addProperty("type", 2);
                kg.add(course);
            }
        }
        kg.addAll(courses(user));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("kg", kg);
        return data;
    }

    private static List<Map<String, Object>> courses(Map<String, Object> user) {
        return Accounts.list(user, "courses");
    }

    private Map<String, Object> ownCourse(Backend.Call c) throws Backend.Refused {
        for (Map<String, Object> course : courses(c.user())) {
            if (course.get("id").equals(c.intParam("id", -1))) return course;
        }
        throw new Backend.Refused(400, "课程不存在");
    }

    private Object deleteCourse(Backend.Call c) throws Backend.Refused {
        courses(c.user()).remove(ownCourse(c));
        return null;
    }

    /** Adds or edits an own course; its day is the weekday of the date sent as time. */
    private synchronized Object saveCourse(Backend.Call c, Map<String, Object> course) throws Backend.Refused {
        Map<String, Object> user = c.user();
        String name = c.require("name", "请填写课程名");
        String position = c.require("position", "请填写上课教室");
        String week = c.require("week", "请选择上课周数");
        String jie = c.require("jie", "请选择上课节数");
        if (!week.matches("\\d+(,\\d+)*") || !jie.matches("\\d+(,\\d+)*")) throw new Backend.Refused(400, "周数或节数有误");
        DayOfWeek day;
        try {
            day = LocalDate.parse(c.require("time", "缺少日期")).getDayOfWeek();
        } catch (java.time.format.DateTimeParseException e) {
            throw new Backend.Refused(400, "日期有误");
        }
        if (course == null) {
            course = new LinkedHashMap<>();
            course.put("id", nextCourseId++);
            course.put("type", 1);
            courses(user).add(course);
        }
        course.put("name", name);
        course.put("position", position);
        course.put("teacher", c.param("teacher").trim());
        course.put("week", week);
        course.put("jie", jie);
        course.put("day", day.getValue());
        return null;
    }

    /** Month view: years and month; day view: month and day. */
    private Object calendar(Backend.Call c) {
        List<Object> events = new ArrayList<>();
        for (Map<String, Object> ev : calendar) {
            boolean monthView = !c.param("years").isEmpty();
            if (((Number) ev.get("month")).intValue() != c.intParam("month", -1)) continue;
            if (monthView ? ((Number) ev.get("years")).intValue() != c.intParam("years", -1)
                    : ((Number) ev.get("day")).intValue() != c.intParam("day", -1)) continue;
            events.add(ev);
        }
        return events;
    }
}
