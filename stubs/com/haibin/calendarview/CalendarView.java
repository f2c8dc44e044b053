// Stand-in for CalendarView (com.haibin.calendarview): a Sunday-first month grid of TextViews. Days found in the
// scheme map get an oval background in their scheme colour (as given, alpha included); tapping a day or calling
// scrollToCalendar selects it and fires OnCalendarSelectListener; showing another month fires the month/year listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2100;
    private static final int SELECTED_TEXT_COLOR = 0xFF046CEA;
    private static final int TEXT_COLOR = 0xFF333333;

    private final TextView[] cells = new TextView[42];
    private final Map<String, Calendar> schemes = new HashMap<String, Calendar>();
    private final int curYear, curMonth, curDay;
    private int shownYear, shownMonth;
    private Calendar selected;
    private Calendar selectStart;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * Only LinearLayout's own attributes in attrs take effect in this stub. CalendarView's XML
     * settings, such as week start, year range and colours, are not read, so the grid always
     * starts on Sunday and spans 1971 to 2100.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        selected = makeDay(curYear, curMonth, curDay);
        buildViews(context);
        render();
    }

    private void buildViews(Context context) {
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
        String[] week = {"日", "一", "二", "三", "四", "五", "六"};
        LinearLayout weekBar = new LinearLayout(context);
        for (String w : week) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            weekBar.addView(tv, new LayoutParams(0, cellHeight, 1f));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                final TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object day = v.getTag();
                        if (day instanceof Integer) selectDay(makeDay(shownYear, shownMonth, (Integer) day), true);
                    }
                });
                cells[r * 7 + c] = cell;
                row.addView(cell, new LayoutParams(0, cellHeight, 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private Calendar makeDay(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        Calendar s = schemes.get(c.toString());
        if (s != null) {
            c.setScheme(s.getScheme());
            c.setSchemeColor(s.getSchemeColor());
        }
        return c;
    }

    private static int daysInMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private static boolean isValid(int year, int month, int day) {
        return year >= MIN_YEAR && year <= MAX_YEAR && month >= 1 && month <= 12
                && day >= 1 && day <= daysInMonth(year, month);
    }

    private void render() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = daysInMonth(shownYear, shownMonth);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int day = i - offset + 1;
            // Cells outside the shown month stay blank and ignore taps in this stub, whereas
            // CalendarView by default fills them with days of the neighbouring months.
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackground(null);
                cell.setSelected(false);
                continue;
            }
            cell.setText(String.valueOf(day));
            cell.setTag(day);
            Calendar scheme = schemes.get(makeDay(shownYear, shownMonth, day).toString());
            if (scheme != null) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(scheme.getSchemeColor());
                cell.setBackground(dot);
            } else {
                cell.setBackground(null);
            }
            boolean isSel = selected != null && selected.getYear() == shownYear
                    && selected.getMonth() == shownMonth && selected.getDay() == day;
            cell.setSelected(isSel);
            cell.setTextColor(isSel ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            cell.setTypeface(isSel ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void showMonth(int year, int month) {
        if (year == shownYear && month == shownMonth) return;
        boolean yearChanged = year != shownYear;
        shownYear = year;
        shownMonth = month;
        render();
        if (monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
        if (yearChanged && yearChangeListener != null) yearChangeListener.onYearChange(year);
    }

    private void selectDay(Calendar day, boolean isClick) {
        selected = day;
        render();
        if (selectListener != null) selectListener.onCalendarSelect(day, isClick);
    }

    /** Shows the month of (year, month, day), selects that day and fires onCalendarSelect(day, false). */
    public void scrollToCalendar(int year, int month, int day) {
        if (!isValid(year, month, day)) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(makeDay(year, month, day));
            return;
        }
        showMonth(year, month);
        selectDay(makeDay(year, month, day), false);
    }

    public void scrollToCurrent() {
        scrollToCalendar(curYear, curMonth, curDay);
    }

    public void scrollToNext() {
        if (shownMonth == 12) {
            if (shownYear < MAX_YEAR) showMonth(shownYear + 1, 1);
        } else {
            showMonth(shownYear, shownMonth + 1);
        }
    }

    public void scrollToPre() {
        if (shownMonth == 1) {
            if (shownYear > MIN_YEAR) showMonth(shownYear - 1, 12);
        } else {
            showMonth(shownYear, shownMonth - 1);
        }
    }

    /**
     * Marks the start calendar: its month is shown (month/year listeners fire if it changes) and, when its day
     * is a real day of that month, that day becomes the selected one without calling onCalendarSelect.
     */
    public void setSelectStartCalendar(Calendar calendar) {
        if (calendar == null || calendar.getYear() < MIN_YEAR || calendar.getYear() > MAX_YEAR
                || calendar.getMonth() < 1 || calendar.getMonth() > 12) return;
        selectStart = calendar;
        if (isValid(calendar.getYear(), calendar.getMonth(), calendar.getDay())) {
            selected = makeDay(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        }
        if (calendar.getYear() == shownYear && calendar.getMonth() == shownMonth) render();
        else showMonth(calendar.getYear(), calendar.getMonth());
    }

    /** Replaces the marked days; keys are Calendar.toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) schemes.putAll(schemeDates);
        if (selected != null) selected = makeDay(selected.getYear(), selected.getMonth(), selected.getDay());
        render();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }
}
