/*
 * Lays out a week timetable from a list of Schedule objects. Configure it with the chained
 * setters, then call build, which creates the date header and a scrolling body holding the period
 * column and seven day columns, and then draws everything. After build, refresh redraws the
 * courses of the shown week, redraw also rebuilds the period column, and showWeek and selectWeek
 * switch weeks. The setters only store values, so nothing changes on screen until one of these is
 * called; before build all of them return without drawing.
 */
package com.ralmelor.elves.view.kcb;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmelor.elves.Bean.Schedule;
import com.ralmelor.elves.R;
import com.ralmelor.elves.listener.DefaultIntListener;
import com.ralmelor.elves.listener.DefaultItemClickListener;
import com.ralmelor.elves.listener.DefaultPositionListener;
import com.ralmelor.elves.listener.EmptySizeListener;
import com.ralmelor.elves.listener.ScheduleProvider;
import com.ralmelor.elves.listener.ScheduleTextFormatter;
import com.ralmelor.elves.listener.SimpleScrollViewFactory;
import com.ralmelor.elves.listener.TimeSlotAdapter;
import com.ralmelor.elves.listener.TimetableCallbacks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Week grid: a date header, a column of numbered periods and one column per day with the shown
 * week's courses. Tapping an empty cell marks it; tapping the mark reports day and period to the
 * size listener.
 */
public class TimetableView extends LinearLayout {

    /**
     * Replaced as a whole by setData; refresh and schedulesAt read it on every draw and tap.
     */
    private List<Schedule> schedules = new ArrayList<>();
    /**
     * currentWeek is the week marked as current; shownWeek is the week whose courses are drawn,
     * and showWeek changes it alone.
     */
    private int currentWeek = 1;
    private int shownWeek = 1;
    private int slotCount = 12;
    /**
     * Row height in dp, converted by dp() each time a row, course or mark is placed.
     */
    private int cellHeight = 30;
    /**
     * When false, day columns 6 and 7 and their header labels are hidden.
     */
    private boolean weekendVisible = true;

    /**
     * Every hook starts with a default. setSlotBuilder swaps in a new TimeSlotAdapter when given
     * null; the listener setters store whatever they are given.
     */
    private TimetableCallbacks.SlotBuilder slotBuilder = new TimeSlotAdapter();
    private TimetableCallbacks.ScheduleRenderer renderer = new ScheduleTextFormatter();
    private TimetableCallbacks.OnCellClickListener cellClickListener = new DefaultItemClickListener();
    private TimetableCallbacks.OnPositionListener positionListener = new DefaultPositionListener();
    private TimetableCallbacks.OnIndexListener indexListener = new DefaultIntListener();
    private TimetableCallbacks.OnSizeListener sizeListener = new EmptySizeListener();

    private final DataHelper dataHelper = new DataHelper();
    /**
     * These stay null or empty until build runs, which is what the early returns in redraw,
     * refresh and DataHelper.refresh check.
     */
    private LinearLayout header;
    private LinearLayout slotColumn;
    private final List<FrameLayout> dayColumns = new ArrayList<>();
    private TextView selection;

    public TimetableView(Context context) {
        this(context, null);
    }

    public TimetableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Takes each provider's Schedule; null data leaves an empty list. Nothing is redrawn here.
     */
    public TimetableView setData(List<? extends ScheduleProvider> data) {
        schedules = new ArrayList<>();
        if (data != null) {
            for (ScheduleProvider provider : data) {
                schedules.add(provider.getSchedule());
            }
        }
        return this;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    public TimetableView setCurrentWeek(int week) {
        // Weeks below 1 become 1, so 0 or -2 give week 1. The shown week follows, without a
        // redraw.
        currentWeek = Math.max(week, 1);
        shownWeek = currentWeek;
        return this;
    }

    public int getCurrentWeek() {
        return currentWeek;
    }

    public TimetableView setSlotCount(int count) {
        slotCount = count;
        return this;
    }

    public TimetableView setCellHeight(int dp) {
        cellHeight = dp;
        return this;
    }

    public TimetableView setWeekendVisible(boolean visible) {
        weekendVisible = visible;
        return this;
    }

    public TimetableCallbacks.SlotBuilder getSlotAdapter() {
        return slotBuilder;
    }

    public TimetableView setSlotBuilder(TimetableCallbacks.SlotBuilder builder) {
        slotBuilder = builder == null ? new TimeSlotAdapter() : builder;
        return this;
    }

    public TimetableView setOnCellClickListener(TimetableCallbacks.OnCellClickListener l) {
        cellClickListener = l;
        return this;
    }

    public TimetableView setOnPositionListener(TimetableCallbacks.OnPositionListener l) {
        positionListener = l;
        return this;
    }

    public TimetableView setOnIndexListener(TimetableCallbacks.OnIndexListener l) {
        indexListener = l;
        return this;
    }

    public TimetableView setOnSizeListener(TimetableCallbacks.OnSizeListener l) {
        sizeListener = l;
        return this;
    }

    public DataHelper getDataHelper() {
        return dataHelper;
    }

    /** Builds the whole grid for the current week. */
    public void build() {
        // Clearing first lets build run again, replacing the old header and body.
        removeAllViews();
        header = new LinearLayout(getContext());
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View scroll = new SimpleScrollViewFactory().createView(LayoutInflater.from(getContext()));
        // Height 0 with weight 1 lets the scrolling body take all the height left under the
        // header.
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // The factory's layout must hold a LinearLayout with id id_container; the columns go into
        // it.
        LinearLayout body = (LinearLayout) scroll.findViewById(R.id.id_container);
        slotColumn = new LinearLayout(getContext());
        slotColumn.setOrientation(VERTICAL);
        // 40 dp wide, the same as the header's month label, so the day columns line up with the
        // day labels.
        body.addView(slotColumn, new LayoutParams(dp(40), LayoutParams.WRAP_CONTENT));
        dayColumns.clear();
        // Seven columns, Monday as day 1. Weekend columns are hidden rather than left out, so
        // dayColumns.get(day - 1) is valid for every day.
        for (int day = 1; day <= 7; day++) {
            FrameLayout column = new FrameLayout(getContext());
            body.addView(column, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            dayColumns.add(column);
        }
        // redraw fills the period column and draws the courses. updateRange with equal weeks puts
        // the header on this calendar week. showWeek then redraws for currentWeek and reports it
        // to the index listener.
        redraw();
        dataHelper.updateRange(currentWeek, currentWeek);
        showWeek(currentWeek);
    }

    /** Rebuilds the period column. */
    public void redraw() {
        if (slotColumn == null) return;
        slotColumn.removeAllViews();
        for (int i = 0; i < slotCount; i++) {
            slotColumn.addView(slotBuilder.buildSlot(i, LayoutInflater.from(getContext()), dp(cellHeight), 0));
        }
        slotBuilder.applyBackground(slotColumn, 1f);
        // Courses are redrawn as well, so a new slotCount or cellHeight also reaches the day
        // columns.
        refresh();
    }

    /** Shows a week without making it the current one. */
    public void showWeek(int week) {
        // Only the courses follow; the header dates stay where updateRange put them, and
        // currentWeek keeps its value.
        shownWeek = week;
        refresh();
        indexListener.onIndex(week);
    }

    /** Makes a week the current one and shows it. */
    public void selectWeek(int week) {
        // An equal range gives a header offset of 0, so the header shows the dates of this
        // calendar week.
        dataHelper.updateRange(week, week);
        setCurrentWeek(week);
        showWeek(week);
    }

    /** Redraws the courses of the shown week. */
    public void refresh() {
        if (dayColumns.isEmpty()) return;
        // The columns are emptied below, so the mark is dropped here as well.
        clearSelection();
        for (int day = 1; day <= 7; day++) {
            final FrameLayout column = dayColumns.get(day - 1);
            column.removeAllViews();
            column.setVisibility(day > 5 && !weekendVisible ? GONE : VISIBLE);
            // First layer: slotCount transparent rows, one per period, that take taps on empty
            // space. Courses are added after them, so they lie on top and catch the taps in their
            // own area.
            LinearLayout cells = new LinearLayout(getContext());
            cells.setOrientation(VERTICAL);
            column.addView(cells);
            for (int i = 1; i <= slotCount; i++) {
                final int columnDay = day, start = i;
                View space = new View(getContext());
                cells.addView(space, new LayoutParams(LayoutParams.MATCH_PARENT, dp(cellHeight)));
                space.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(column, columnDay, start);
                    }
                });
            }
            for (final Schedule schedule : schedules) {
                // A course is drawn only in its own day and only if its week list contains
                // shownWeek.
                if (schedule.getDay() != day || !schedule.getWeekList().contains(shownWeek)) continue;
                TextView cell = new TextView(getContext());
                cell.setText(renderer.formatText(schedule, true));
                cell.setTextColor(Color.WHITE);
                cell.setTextSize(12);
                cell.setBackgroundColor(0xff3696f0);
                // The height spans step rows (at least one) minus 2 px, and the top is start - 1
                // rows plus 1 px, leaving 1 px gaps. With cellHeight 30 at density 2, rows are 60
                // px, so start 3 and step 2 give a top of 121 and a height of 118, covering rows 3
                // and 4.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        dp(cellHeight) * Math.max(schedule.getStep(), 1) - 2);
                lp.topMargin = dp(cellHeight) * (schedule.getStart() - 1) + 1;
                column.addView(cell, lp);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes every course of the shown week that covers this day and the
                        // course's first period, so overlapping courses arrive together.
                        cellClickListener.onCellClick(v, schedulesAt(schedule.getDay(), schedule.getStart()));
                    }
                });
            }
        }
    }

    /** Marks an empty cell; a tap on the mark asks for a new course there. */
    void select(FrameLayout column, final int day, final int start) {
        clearSelection();
        selection = new TextView(getContext());
        selection.setText("+");
        selection.setGravity(Gravity.CENTER);
        selection.setBackgroundColor(0x553696f0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(cellHeight));
        // Sits exactly on the tapped row, without the 1 px inset used for courses.
        lp.topMargin = dp(cellHeight) * (start - 1);
        column.addView(selection, lp);
        selection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sizeListener.onSize(day, start);
            }
        });
        // The first tap is reported at once, with the mark view, the day and the period; only a
        // second tap, on the mark, reaches the size listener.
        positionListener.onPosition(selection, day, start);
    }

    public void clearSelection() {
        // Removed only while it is still attached to a column.
        if (selection != null && selection.getParent() != null) {
            ((FrameLayout) selection.getParent()).removeView(selection);
        }
        selection = null;
    }

    /**
     * Matches courses on the same day in the shown week whose rows, from start to start + step -
     * 1, include start; a step below 1 counts as 1. For start 3 and step 2, starts 3 and 4 match
     * but 5 does not.
     */
    private List<Schedule> schedulesAt(int day, int start) {
        ArrayList<Schedule> list = new ArrayList<>();
        for (Schedule s : schedules) {
            if (s.getDay() == day && s.getWeekList().contains(shownWeek)
                    && start >= s.getStart() && start < s.getStart() + Math.max(s.getStep(), 1)) {
                list.add(s);
            }
        }
        return list;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 30 dp at density 2.75 is 82.5, and adding 0.5 gives 83.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The date header: the days of the shown week, today highlighted.
     */
    public class DataHelper {
        /**
         * Weeks between this calendar week and the week whose dates the header shows.
         */
        private int offsetWeeks;

        /** Shows the dates of week to, counted from week from, the one of this calendar week. */
        public void updateRange(int from, int to) {
            // updateRange(3, 5) shows the dates two weeks after this calendar week; a reversed
            // range gives a negative offset and earlier dates.
            offsetWeeks = to - from;
            refresh();
        }

        /** Redraws the header dates and highlights today. */
        public void refresh() {
            if (header == null) return;
            header.removeAllViews();
            TextView month = new TextView(getContext());
            Calendar day = Calendar.getInstance();
            // Read before the calendar is moved, for the highlight below.
            int today = day.get(Calendar.DAY_OF_YEAR);
            day.setFirstDayOfWeek(Calendar.MONDAY);
            // With Monday as the first day of the week, this moves to the Monday of the current
            // week, then by whole weeks for the offset.
            day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            day.add(Calendar.DAY_OF_MONTH, offsetWeeks * 7);
            // The month shown is the month of that Monday, plus 1 because Calendar months count
            // from 0.
            month.setText((day.get(Calendar.MONTH) + 1) + "月");
            month.setGravity(Gravity.CENTER);
            header.addView(month, new LayoutParams(dp(40), LayoutParams.WRAP_CONTENT));
            String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
            for (int i = 0; i < 7; i++) {
                TextView label = new TextView(getContext());
                label.setGravity(Gravity.CENTER);
                label.setText(names[i] + "\n" + day.get(Calendar.DAY_OF_MONTH));
                // Today is highlighted only while the header shows this calendar week.
                if (offsetWeeks == 0 && day.get(Calendar.DAY_OF_YEAR) == today) {
                    label.setBackgroundColor(0x223696f0);
                }
                label.setVisibility(i >= 5 && !weekendVisible ? GONE : VISIBLE);
                header.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }
}
