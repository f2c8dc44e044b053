/*
 * Shows one item per week, 1 to totalWeek, in a horizontal row under a "设置当前周" button. Each item
 * holds the week's label and a small dot grid of the weekdays and periods that have a course. Call
 * build after the setters: it creates the button and the row on first use, then redraws the items.
 * The whole view starts hidden until setExpanded(true).
 */
package com.ralmelor.elves.view.kcb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmelor.elves.Bean.Schedule;
import com.ralmelor.elves.listener.DefaultCompletionListener;
import com.ralmelor.elves.listener.DefaultIntListenerAdapter;
import com.ralmelor.elves.listener.ListenerHolder;
import com.ralmelor.elves.listener.ScheduleProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of weeks, each with a small grid of the days and periods that hold a course. Tapping a week
 * reports it; the "设置当前周" button reports completion.
 */
public class WeekView extends LinearLayout {

    private List<Schedule> schedules = new ArrayList<>();
    /**
     * totalWeek sets how many items the row gets; currentWeek only picks the label marked "(本周)".
     */
    private int totalWeek = 1;
    private int currentWeek = 1;
    private ListenerHolder.OnIndexSelectListener indexListener = new DefaultIntListenerAdapter();
    private ListenerHolder.OnCompletionListener completionListener = new DefaultCompletionListener();
    private LinearLayout weeks;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Adds the button and the week row. */
    public void initialize() {
        removeAllViews();
        TextView setCurrent = new TextView(getContext());
        setCurrent.setText("设置当前周");
        setCurrent.setPadding(20, 10, 20, 10);
        setCurrent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                completionListener.onComplete();
            }
        });
        addView(setCurrent);
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        weeks = new LinearLayout(getContext());
        scroll.addView(weeks);
        addView(scroll);
        // The view starts collapsed (GONE) after every initialize.
        setExpanded(false);
    }

    public WeekView setData(List<? extends ScheduleProvider> data) {
        schedules = new ArrayList<>();
        // Replaces the list with each provider's Schedule; the items change on the next refresh.
        for (ScheduleProvider provider : data) {
            schedules.add(provider.getSchedule());
        }
        return this;
    }

    public WeekView setTotalWeek(int total) {
        totalWeek = total;
        return this;
    }

    public WeekView setCurrentWeek(int week) {
        currentWeek = week;
        return this;
    }

    public int getWeekCount() {
        return totalWeek;
    }

    public WeekView setOnIndexSelectListener(ListenerHolder.OnIndexSelectListener l) {
        indexListener = l;
        return this;
    }

    public WeekView setOnCompletionListener(ListenerHolder.OnCompletionListener l) {
        completionListener = l;
        return this;
    }

    public boolean isExpanded() {
        // Expanded means visible; any other visibility counts as collapsed.
        return getVisibility() == VISIBLE;
    }

    public WeekView setExpanded(boolean expanded) {
        setVisibility(expanded ? VISIBLE : GONE);
        return this;
    }

    public void build() {
        // The row exists only after initialize, so the first build creates it and later builds
        // only redraw.
        if (weeks == null) initialize();
        refresh();
    }

    /** Redraws the week row. */
    public void refresh() {
        // Needs build or initialize first, since weeks is created there.
        weeks.removeAllViews();
        // A totalWeek of 0 or less leaves the row empty.
        for (int week = 1; week <= totalWeek; week++) {
            final int index = week;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setPadding(10, 10, 10, 10);
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setText("第" + week + "周" + (week == currentWeek ? "(本周)" : ""));
            item.addView(label);
            item.addView(new WeekGrid(getContext(), week), new LayoutParams(100, 100));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    indexListener.onIndexSelected(index);
                }
            });
            weeks.addView(item);
        }
    }

    /** 5 days x 5 pairs of periods; a filled dot where the week has a course. */
    private class WeekGrid extends View {
        private final int week;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WeekGrid(Context context, int week) {
            super(context);
            this.week = week;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Five equal columns are taken from the width, and the same size is used as the row
            // height, so in the 100 px square each cell is 20 px and each dot has a radius of 20/3
            // px. The rows stand for periods 1, 3, 5, 7 and 9.
            float cell = getWidth() / 5f;
            for (int day = 1; day <= 5; day++) {
                for (int pair = 0; pair < 5; pair++) {
                    paint.setColor(hasCourse(day, pair * 2 + 1) ? 0xff3696f0 : 0xffe0e0e0);
                    canvas.drawCircle((day - 0.5f) * cell, (pair + 0.5f) * cell, cell / 3, paint);
                }
            }
        }

        /**
         * A course counts for period p when p + 1 >= start and p < start + step. With start 2 and
         * step 2, period 1 gives 2 >= 2 and 1 < 4, and period 3 gives 4 >= 2 and 3 < 4, so both
         * the first and the second dot of that day are filled.
         */
        private boolean hasCourse(int day, int period) {
            for (Schedule s : schedules) {
                if (s.getDay() == day && s.getWeekList().contains(week)
                        && period + 1 >= s.getStart() && period < s.getStart() + s.getStep()) {
                    return true;
                }
            }
            return false;
        }
    }
}
