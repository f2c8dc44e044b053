/*
 * Date helpers that read the device clock and default time zone on each call, naming weekdays
 * through StringUtils.toWeekDay and AppConfig.WEEK_DAYS.
 */
package com.ralmelor.elves.util;

import com.ralmelor.elves.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 当前日期
 */
public class DateUtil {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 到 12
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static String getCurrentTimeString() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * 今天是 "周一" 到 "周日" 中的哪一天
     */
    public static String getTodayWeek() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1, so Sunday becomes 7 and Monday (2) becomes 1 before
        // toWeekDay names it.
        return StringUtils.toWeekDay(String.valueOf(day == Calendar.SUNDAY ? 7 : day - 1));
    }

    /**
     * "周一" 到 "周日" 中的一天在本周（周一开始）的日期, yyyy-MM-dd
     */
    public static String getDateOfWeekDay(String weekDay) {
        Calendar day = Calendar.getInstance();
        // (DAY_OF_WEEK + 5) % 7 is today's distance from Monday, so Monday (2) gives 0 and Sunday
        // (1) gives 6. On a Wednesday (distance 2), a name at index 4 moves two days ahead. An
        // unknown name (index -1) lands on the Sunday before this week's Monday.
        day.add(Calendar.DAY_OF_MONTH, Arrays.asList(AppConfig.WEEK_DAYS).indexOf(weekDay) - (day.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }
}
