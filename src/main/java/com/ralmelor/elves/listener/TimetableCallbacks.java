/*
 * Collects the hooks a timetable uses to build its cells and to react to them. Several have
 * default implementations in this package, such as SpaceItemClickAdapter for SpaceRenderer,
 * ScheduleTextFormatter for ScheduleRenderer and TimeSlotAdapter for SlotBuilder.
 */
package com.ralmelor.elves.listener;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmelor.elves.Bean.Schedule;
import com.ralmelor.elves.view.kcb.TimetableView;

import java.util.List;

public interface TimetableCallbacks {

    /**
     * setup must come before layoutSpace. In SpaceItemClickAdapter, the row passed to layoutSpace
     * counts from 1.
     */
    interface SpaceRenderer {
        void setup(LinearLayout container, int xOffset, int slotWidth, int cellHeight, int yOffset, int gap);
        void layoutSpace(int column, int row);
    }

    /**
     * formatText returns the cell label. ScheduleTextFormatter falls back to a fixed label for a
     * null schedule or an empty name.
     */
    interface ScheduleRenderer {
        String formatText(Schedule schedule, boolean isCurrentWeek);
        void renderCell(FrameLayout cell, TextView mainText, TextView subText, Schedule schedule, GradientDrawable badge);
    }

    /**
     * buildSlot builds one row per slot index, and applyBackground tints a column at the given
     * alpha.
     */
    interface SlotBuilder {
        View buildSlot(int slotIndex, LayoutInflater inflater, int cellHeight, int topMargin);
        void applyBackground(LinearLayout column, float alpha);
    }

    interface ViewFactory {
        View createView(LayoutInflater inflater);
    }

    interface OnCellBuilder {
        View[] buildCells(LayoutInflater inflater, float x, float y, int days);
        void onSize(int width, int height);
        void onStart();
        void onLayout(LinearLayout view, float columnWidth);
    }

    interface OnCellClickListener {
        void onCellClick(View v, List<Schedule> schedules);
    }

    interface OnPositionListener {
        void onPosition(View v, int x, int y);
    }

    interface OnCourseClickListener {
        void onCourseClick(String week1Time, String week1,TimetableView timetableView);
    }

    interface OnIndexListener {
        void onIndex(int index);
    }

    interface OnSizeListener {
        void onSize(int x, int y);
    }

}
