/*
 * A full-width dialog with year, month and day wheels that returns the chosen values when the
 * confirm button is pressed. The constructor takes three flags in year, month, day order, hides
 * each wheel whose flag is false, then calls setupWheels to fill the wheels for the supported flag
 * combinations. Wheel listeners copy each pick into the year, month and day fields. In three-wheel
 * mode refreshDays rebuilds the day wheel whenever year or month moves. On confirm those fields go
 * to whichever of the two listeners are set.
 */
package com.ralmelor.elves.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.ralmelor.elves.R;
import com.ralmelor.elves.listener.OnIntTripleListener;
import com.ralmelor.elves.listener.OnSizeChangedListener;
import com.ralmelor.elves.util.BitmapUtils;
import com.ralmelor.elves.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年、月、日滚轮选择对话框
 */

public class DateSelectDialog extends Dialog implements View.OnClickListener {

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    /**
     * These start at the current year and month with day 1, which matches where setupWheels parks
     * each wheel, so confirming without scrolling returns these values.
     */
    private int year;
    private int month;
    private int day;

    private OnSizeChangedListener yearMonthListener;
    private OnIntTripleListener yearMonthDayListener;

    /**
     * Visibility of the year, month and day wheels, in that order; it also selects the setupWheels
     * branch.
     */
    private boolean[] visibleFlags;

    /**
     * 时间选择Dialog(1:年  2:月  3:日）
     */
    public DateSelectDialog(Context context, boolean[] visibleFlags) {
        super(context, R.style.week_select_dialog);
        year = DateUtil.getCurrentYear();
        month = DateUtil.getCurrentMonth();
        day = 1;
        // A placeholder so the field is never null; it is replaced below, either by the caller's
        // array or by all true.
        this.visibleFlags = new boolean[3];
        setContentView(R.layout.school_yx__custom_options);
        Window dialogWindow = getWindow();
        // Removing the decor padding and setting the width to MATCH_PARENT lets the content span
        // the whole screen width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        TextView sureTv = (TextView) findViewById(R.id.tv_sure);
        TextView cancelTv = (TextView) findViewById(R.id.tv_cancel);
        yearWheel = (WheelView) findViewById(R.id.wheelView_year);
        monthWheel = (WheelView) findViewById(R.id.wheelView_month);
        dayWheel = (WheelView) findViewById(R.id.wheelView_day);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_dialog_back2);
        yearWheel.setCyclic(false);
        monthWheel.setCyclic(false);
        dayWheel.setCyclic(false);
        // A null or empty array means all three wheels are shown; otherwise indexes 0 to 2 are
        // read directly.
        if (visibleFlags != null && visibleFlags.length > 0) {
            this.visibleFlags = visibleFlags;
            if (visibleFlags[0]) {
                yearWheel.setVisibility(View.VISIBLE);
            } else {
                yearWheel.setVisibility(View.GONE);
            }
            if (visibleFlags[1]) {
                monthWheel.setVisibility(View.VISIBLE);
            } else {
                monthWheel.setVisibility(View.GONE);
            }
            if (visibleFlags[2]) {
                dayWheel.setVisibility(View.VISIBLE);
            } else {
                dayWheel.setVisibility(View.GONE);
            }
        } else {
            this.visibleFlags = new boolean[]{true, true, true};
            yearWheel.setVisibility(View.VISIBLE);
            monthWheel.setVisibility(View.VISIBLE);
            dayWheel.setVisibility(View.VISIBLE);
        }
        sureTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        // Runs after visibleFlags is settled, since the branch chosen depends on it.
        setupWheels();
    }

    @Override
    public void onClick(View v) {
        // The cancel text and the back layout both just close; only tv_sure reports values.
        switch (v.getId()) {
            case R.id.tv_cancel:
            case R.id.rl_dialog_back2:
                this.dismiss();
                break;
            case R.id.tv_sure:
                // Both listeners may be set at once; the year-month one gets only the first two
                // fields.
                if (yearMonthListener != null) {
                    yearMonthListener.onSizeChanged(year, month);
                }
                if (yearMonthDayListener != null) {
                    yearMonthDayListener.onResult(year, month, day);
                }
                dismiss();
                break;
        }
    }

    /**
     * Handles five combinations: year and month, all three, year only, month only and day only.
     * Any other combination leaves every wheel without an adapter.
     */
    private void setupWheels() {
        if (visibleFlags[0] && visibleFlags[1] && !visibleFlags[2]) {
            //加载年
            List<String> languages = new ArrayList<>();
            for (int i = 0; i < 50; i++) {
                // Fifty years starting one before the current year: if the current year is Y, the
                // list runs from Y-1 to Y+48.
                languages.add(DateUtil.getCurrentYear() - 1 + i + "年");
            }
            final WheelAdapter yearWheelAdapter = new ArrayWheelAdapter<>(languages);
            yearWheel.setAdapter(yearWheelAdapter);
            // Index 1 is the current year, matching the initial year field.
            yearWheel.setCurrentItem(1);
            yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // The labels carry the 年 suffix, which has to be removed before parsing.
                    year = Integer.valueOf(((String) yearWheelAdapter.getItem(index)).replace("年", ""));
                }
            });

            //加载月份
            List<String> monthsList = new ArrayList<>();
            for (int i = 0; i < 12; ) {
                // Pre-increment yields "1月" through "12月", so index i holds month i+1.
                monthsList.add(++i + "月");
            }
            final WheelAdapter monthWheelAdapter = new ArrayWheelAdapter<>(monthsList);
            monthWheel.setAdapter(monthWheelAdapter);
            if (DateUtil.getCurrentMonth() > 0 && DateUtil.getCurrentMonth() <= 12) {
                // The index is the month minus one; an out-of-range month falls back to January at
                // index 0.
                monthWheel.setCurrentItem(DateUtil.getCurrentMonth() - 1);
            } else {
                monthWheel.setCurrentItem(0);
            }
            monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    month = Integer.valueOf(((String) monthWheelAdapter.getItem(index)).replace("月", ""));
                }
            });

        } else if (visibleFlags[0] && visibleFlags[1] && visibleFlags[2]) {
            //加载年
            List<String> languages = new ArrayList<>();
            for (int i = 0; i < 50; i++) {
                languages.add(DateUtil.getCurrentYear() - 1 + i + "年");
            }
            final WheelAdapter yearWheelAdapter = new ArrayWheelAdapter<>(languages);
            yearWheel.setAdapter(yearWheelAdapter);
            yearWheel.setCurrentItem(1);
            yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    year = Integer.valueOf(((String) yearWheelAdapter.getItem(index)).replace("年", ""));
                    // The day wheel follows the newly picked year, which matters for February.
                    refreshDays();
                }
            });

            //加载月份
            List<String> monthsList = new ArrayList<>();
            for (int i = 0; i < 12; ) {
                monthsList.add(++i + "月");
            }
            final WheelAdapter monthWheelAdapter = new ArrayWheelAdapter<>(monthsList);
            monthWheel.setAdapter(monthWheelAdapter);
            if (DateUtil.getCurrentMonth() > 0 && DateUtil.getCurrentMonth() <= 12) {
                monthWheel.setCurrentItem(DateUtil.getCurrentMonth() - 1);
            } else {
                monthWheel.setCurrentItem(0);
            }
            monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    month = Integer.valueOf(((String) monthWheelAdapter.getItem(index)).replace("月", ""));
                    // Also rebuilds the day list so its length matches the new month.
                    refreshDays();
                }
            });

            //加载日
            List<String> daysList = null;
            // The initial day count follows the current calendar month. refreshDays rebuilds the
            // list when the month or year wheel moves.
            if (DateUtil.getCurrentMonth() == 1 || DateUtil.getCurrentMonth() == 3 ||
                    DateUtil.getCurrentMonth() == 5 || DateUtil.getCurrentMonth() == 7 ||
                    DateUtil.getCurrentMonth() == 8 || DateUtil.getCurrentMonth() == 10 ||
                    DateUtil.getCurrentMonth() == 12) {//如果是1、3、5、7、8、10、12月则天数为31天
                daysList = new ArrayList<>();
                for (int i = 0; i < 31; ) {
                    daysList.add(String.valueOf(++i));
                }
            } else if (TextUtils.equals("闰年", BitmapUtils.checkLeapYear(year)) &&
                    DateUtil.getCurrentMonth() == 2) {//如果是闰年的2月，则天数为29天
                // The leap-year check uses the year field, which still holds the current year at
                // this point.
                daysList = new ArrayList<>();
                for (int i = 0; i < 29; ) {
                    daysList.add(String.valueOf(++i));
                }
            } else if (TextUtils.equals("平年", BitmapUtils.checkLeapYear(year)) &&
                    DateUtil.getCurrentMonth() == 2) {//如果是平年的2月，则天数为28天
                daysList = new ArrayList<>();
                for (int i = 0; i < 28; ) {
                    daysList.add(String.valueOf(++i));
                }
            } else if (DateUtil.getCurrentMonth() == 2 || DateUtil.getCurrentMonth() == 4 ||
                    DateUtil.getCurrentMonth() == 6 || DateUtil.getCurrentMonth() == 9 ||
                    DateUtil.getCurrentMonth() == 10 || DateUtil.getCurrentMonth() == 11) {//如果是2、4、6、9、10、11月则天数为30天
                daysList = new ArrayList<>();
                for (int i = 0; i < 30; ) {
                    daysList.add(String.valueOf(++i));
                }
            }
            final WheelAdapter dayWheelAdapter = new ArrayWheelAdapter<>(daysList);
            dayWheel.setAdapter(dayWheelAdapter);
            // Day 1 at index 0 matches the initial day field.
            dayWheel.setCurrentItem(0);
            dayWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Reads through dayWheel.getAdapter() rather than the local adapter, because
                    // refreshDays swaps in a new adapter and the local one would keep the first
                    // month's list.
                    day = Integer.valueOf((String) dayWheel.getAdapter().getItem(index));
                }
            });
        } else if (visibleFlags[0] && !visibleFlags[1] && !visibleFlags[2]) {
            //加载年
            List<String> languages = new ArrayList<>();
            for (int i = 0; i < 50; i++) {
                languages.add(DateUtil.getCurrentYear() - 1 + i + "年");
            }
            final WheelAdapter yearWheelAdapter = new ArrayWheelAdapter<>(languages);
            yearWheel.setAdapter(yearWheelAdapter);
            // In year-only mode month and day keep their initial values, so confirm reports the
            // current month and day 1 with the picked year.
            yearWheel.setCurrentItem(1);
            yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    year = Integer.valueOf(((String) yearWheelAdapter.getItem(index)).replace("年", ""));
                }
            });
        } else if (!visibleFlags[0] && visibleFlags[1] && !visibleFlags[2]) {
            //加载月份
            List<String> monthsList = new ArrayList<>();
            for (int i = 0; i < 12; ) {
                monthsList.add(++i + "月");
            }
            final WheelAdapter monthWheelAdapter = new ArrayWheelAdapter<>(monthsList);
            monthWheel.setAdapter(monthWheelAdapter);
            // In month-only mode year stays at the current year and day at 1.
            if (DateUtil.getCurrentMonth() > 0 && DateUtil.getCurrentMonth() <= 12) {
                monthWheel.setCurrentItem(DateUtil.getCurrentMonth() - 1);
            } else {
                monthWheel.setCurrentItem(0);
            }
            monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    month = Integer.valueOf(((String) monthWheelAdapter.getItem(index)).replace("月", ""));
                }
            });
        } else if (!visibleFlags[0] && !visibleFlags[1] && visibleFlags[2]) {
            //加载日
            List<String> daysList = null;
            // In day-only mode the length follows the current month and the year field, and
            // refreshDays is never called, so the list stays fixed.
            if (DateUtil.getCurrentMonth() == 1 || DateUtil.getCurrentMonth() == 3 ||
                    DateUtil.getCurrentMonth() == 5 || DateUtil.getCurrentMonth() == 7 ||
                    DateUtil.getCurrentMonth() == 8 || DateUtil.getCurrentMonth() == 10 ||
                    DateUtil.getCurrentMonth() == 12) {//如果是1、3、5、7、8、10、12月则天数为31天
                daysList = new ArrayList<>();
                for (int i = 0; i < 31; ) {
                    daysList.add(String.valueOf(++i));
                }
            } else if (TextUtils.equals("闰年", BitmapUtils.checkLeapYear(year)) &&
                    DateUtil.getCurrentMonth() == 2) {//如果是闰年的2月，则天数为29天
                daysList = new ArrayList<>();
                for (int i = 0; i < 29; ) {
                    daysList.add(String.valueOf(++i));
                }
            } else if (TextUtils.equals("平年", BitmapUtils.checkLeapYear(year)) &&
                    DateUtil.getCurrentMonth() == 2) {//如果是平年的2月，则天数为28天
                daysList = new ArrayList<>();
                for (int i = 0; i < 28; ) {
                    daysList.add(String.valueOf(++i));
                }
            } else if (DateUtil.getCurrentMonth() == 2 || DateUtil.getCurrentMonth() == 4 ||
                    DateUtil.getCurrentMonth() == 6 || DateUtil.getCurrentMonth() == 9 ||
                    DateUtil.getCurrentMonth() == 10 || DateUtil.getCurrentMonth() == 11) {//如果是2、4、6、9、10、11月则天数为30天
                daysList = new ArrayList<>();
                for (int i = 0; i < 30; ) {
                    daysList.add(String.valueOf(++i));
                }
            }
            final WheelAdapter dayWheelAdapter = new ArrayWheelAdapter<>(daysList);
            dayWheel.setAdapter(dayWheelAdapter);
            dayWheel.setCurrentItem(0);
            dayWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Here the captured adapter is enough, since nothing else replaces it in this
                    // mode.
                    day = Integer.valueOf((String) dayWheelAdapter.getItem(index));
                }
            });
        }
    }

    /**
     * Rebuilds the day list for the year and month fields and keeps the selected day within it.
     */
    private void refreshDays() {
        Calendar c = Calendar.getInstance();
        // clear resets every field, so only the year, month and day set next affect the result.
        c.clear();
        // Calendar months start at 0, hence month - 1.
        c.set(year, month - 1, 1);
        // Example: month 2 in a leap year gives 29, month 4 gives 30, month 1 gives 31.
        int count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> daysList = new ArrayList<>();
        for (int i = 0; i < count; ) {
            daysList.add(String.valueOf(++i));
        }
        dayWheel.setAdapter(new ArrayWheelAdapter<>(daysList));
        // Example: day 31 followed by a switch to April gives count 30, so day becomes 30 and the
        // wheel moves to index 29. Without this the index would point past the end of the new
        // list.
        if (day > count) {
            day = count;
        }
        dayWheel.setCurrentItem(day - 1);
    }

    /**
     * Receives year and month on confirm.
     */
    public void setYearMonthListener(OnSizeChangedListener yearMonthListener) {
        this.yearMonthListener = yearMonthListener;
    }

    /**
     * Receives year, month and day on confirm; day is 1 unless the day wheel was moved.
     */
    public void setYearMonthDayListener(OnIntTripleListener yearMonthDayListener) {
        this.yearMonthDayListener = yearMonthDayListener;
    }


}
