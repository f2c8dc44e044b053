/*
 * Checks the school calendar screen against events put into backend.timetable.calendar. A day with
 * an event gets a red marker and lists its content, while a day without one shows the empty state.
 * The year picker keeps the shown month, and a tap in the next month loads that month's markers.
 * Each event test removes its map in finally, and day cells are found by their shown text through
 * TimetableTest.find.
 */
package com.ralmelor.elves.activity.schoolLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.Bean.SchoolCalendarBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import static com.ralmelor.elves.activity.timeTable.TimetableTest.click;
import static com.ralmelor.elves.activity.timeTable.TimetableTest.find;

public class SchoolCalendarActTest extends AppTestBase {

    @Test
    public void marksTheMonthsEventsAndListsTheDays() throws Exception {
        LocalDate today = LocalDate.now();
        // an administrator enters today's event
        Map<String, Object> event = new HashMap<>();
        event.put("id", 90);
        event.put("school_id", 1);
        event.put("years", today.getYear());
        event.put("month", today.getMonthValue());
        event.put("day", today.getDayOfMonth());
        event.put("content", "校运动会");
        // times holds today's date as ISO yyyy-MM-dd text.
        event.put("times", today.toString());
        backend.timetable.calendar.add(event);
        try {
            SchoolCalendarAct act = Robolectric.buildActivity(SchoolCalendarAct.class).setup().get();
            TextView todayCell = find(act.mCalendarView, String.valueOf(today.getDayOfMonth()));
            waitFor(() -> todayCell.getBackground() != null);
            // 0xFFFF0000 is opaque red, the marker color for a day with an event.
            assertEquals(0xFFFF0000, ((GradientDrawable) todayCell.getBackground()).getColor().getDefaultColor());
            waitFor(() -> act.lvThingsList.getAdapter() != null);
            assertEquals("校运动会", ((SchoolCalendarBean.DataBean) act.lvThingsList.getAdapter().getItem(0)).getContent());
            // Picks another day of the same month: 2 when today is the 1st, otherwise 1, so the
            // cell is never today's.
            int other = today.getDayOfMonth() == 1 ? 2 : 1;
            assertNull(find(act.mCalendarView, String.valueOf(other)).getBackground());
            click(find(act.mCalendarView, String.valueOf(other)));
            waitFor(act.rl_no_data::isShown);
            // Tapping a day without events shows the no-data view and a header that ends with that
            // day plus 日.
            assertTrue(act.tvMonthDay.getText().toString().endsWith(other + "日"));
        } finally {
            backend.timetable.calendar.remove(event);
        }
    }

    @Test
    public void theYearPickKeepsTheMonthTheWheelShows() throws Exception {
        SchoolCalendarAct act = Robolectric.buildActivity(SchoolCalendarAct.class).setup().get();
        click(act.findViewById(com.ralmelor.elves.R.id.iv_base_menu));
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((com.contrarywind.view.WheelView) picker.findViewById(com.ralmelor.elves.R.id.wheelView_year)).selectItem(2);
        click(picker.findViewById(com.ralmelor.elves.R.id.tv_sure));
        assertEquals(LocalDate.now().getMonthValue() + "月", act.tvMonthDay.getText().toString());
    }

    @Test
    public void aDayTappedInTheNextMonthShowsThatMonthsMarkers() throws Exception {
        LocalDate next = LocalDate.now().plusMonths(1).withDayOfMonth(15);
        Map<String, Object> event = new HashMap<>();
        event.put("id", 91);
        event.put("school_id", 1);
        event.put("years", next.getYear());
        event.put("month", next.getMonthValue());
        event.put("day", 15);
        event.put("content", "期中考试");
        event.put("times", next.toString());
        backend.timetable.calendar.add(event);
        try {
            SchoolCalendarAct act = Robolectric.buildActivity(SchoolCalendarAct.class).setup().get();
            // find matches only shown cells, so 16 and 15 are taken from the month now shown; the
            // tap on the 16th triggers the load that marks the 15th, the event day.
            act.mCalendarView.scrollToNext();
            click(find(act.mCalendarView, "16"));
            waitFor(() -> find(act.mCalendarView, "15").getBackground() != null);
        } finally {
            backend.timetable.calendar.remove(event);
        }
    }
}
