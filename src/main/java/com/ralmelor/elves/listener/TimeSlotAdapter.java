/*
 * Builds one numbered row per slot for a timetable column and tints the column's background. The
 * chained setters store the style and labels. buildSlot reads them as each row is created, so
 * later changes affect only rows built afterward.
 */
package com.ralmelor.elves.listener;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmelor.elves.R;
import com.ralmelor.elves.util.ColorUtil;

public class TimeSlotAdapter implements TimetableCallbacks.SlotBuilder {
    protected int textColor = Color.BLACK;
    /**
     * These sizes go to TextView.setTextSize(float), so they are in scaled pixels.
     */
    protected float textSize = 14;
    protected float subTextSize = 12;
    protected int subTextColor = Color.GRAY;
    protected int backgroundColor = Color.WHITE;
    /**
     * Labels indexed by zero-based slot index. The array may be null or shorter than the number of
     * slots.
     */
    protected String[] items;
    protected float alpha = 1.0f;

    public TimeSlotAdapter setItems(String[] items) {
        this.items = items;
        return this;
    }
    public TimeSlotAdapter setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }
    public String[] getItems() {
        return this.items;
    }

    public TimeSlotAdapter setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public TimeSlotAdapter setTextSize(float size) {
        this.textSize = size;
        return this;
    }

    public TimeSlotAdapter setSubTextColor(int color) {
        this.subTextColor = color;
        return this;
    }

    public TimeSlotAdapter setSubTextSize(float size) {
        this.subTextSize = size;
        return this;
    }

    @Override
    public View buildSlot(int position, LayoutInflater inflater, int height, int margin) {
        View view = inflater.inflate(R.layout.item_slide_time, null, false);
        TextView index = (TextView) view.findViewById(R.id.item_slide_number);
        TextView time = (TextView) view.findViewById(R.id.item_slide_time);
        // Each row takes the full parent width, the given fixed height, and a top gap of margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.setMargins(0, margin, 0, 0);
        view.setLayoutParams(params);
        // The shown number is one-based: slot index 0 is labelled 1.
        index.setText(position + 1 + "");
        index.setTextSize(textSize);
        index.setTextColor(textColor);
        // With no labels, the time text is cleared. With labels but an index out of range, the
        // time view keeps the layout's own text and style.
        if (items == null) {
            time.setText("");
        }
        if (items != null && position >= 0 && position < items.length) {
            time.setText(items[position]);
            time.setTextColor(subTextColor);
            time.setTextSize(subTextSize);
        }
        return view;
    }

    @Override
    public void applyBackground(LinearLayout slot, float alpha) {
        this.alpha = alpha;
        // The color is recomputed from backgroundColor on each call, so repeated calls do not
        // stack alpha. A null slot only records the alpha.
        int color = ColorUtil.applyAlpha(backgroundColor, alpha);
        if (slot != null)
            slot.setBackgroundColor(color);
    }
}
