/*
 * Exercises the class timetable: binding a class through three pickers, adding, editing and
 * deleting the user's own courses, the week strip and its date header, and the class picker.
 * Screens opened for a result are built from the recorded request by next and closed by
 * returnResult, which hands the child's result code to the parent. Own courses are kept in the
 * user map under courses, so tests read that list after a screen saves. find and click are public,
 * and the calendar test reuses them.
 */
package com.ralmelor.elves.activity.timeTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.Bean.SchoolKeCategoryBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.widget.ClassPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TimetableTest extends AppTestBase {

    /** The shown TextView with exactly this text under root, or null. */
    public static TextView find(View root, String text) {
        // Depth-first: the first shown match in child order wins, and a hidden TextView with the
        // same text is passed over.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A click, then the main looper idles (ButterKnife lets one click through per frame). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, Object> userInClass111() {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        // The class is set both in the user map and in UserPrefs, so the screen opens on class
        // 111's timetable without the pickers.
        user.put("class_id", "111");
        UserPrefs.replaceIfNotEmpty(RuntimeEnvironment.getApplication(), "class_id", "111");
        return user;
    }

    private static Map<String, Object> ownCourse(Map<String, Object> user, int id, String name) {
        // One own course of type 1, weeks 1 to 20, periods 7 and 8, day 4, replacing any list the
        // user had; editsACourse reads the saved name back from this same map.
        Map<String, Object> course = new LinkedHashMap<>();
        course.put("id", id);
        course.put("type", 1);
        course.put("name", name);
        course.put("position", "D404");
        course.put("teacher", "周老师");
        course.put("week", "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20");
        course.put("jie", "7,8");
        course.put("day", 4);
        List<Map<String, Object>> courses = new ArrayList<>();
        courses.add(course);
        user.put("courses", courses);
        return course;
    }

    private static MyClassTimeTableAct openTimetable(final String course) throws Exception {
        final MyClassTimeTableAct act = Robolectric.buildActivity(MyClassTimeTableAct.class).setup().get();
        // The grid shows a course as name@room, and that text appearing means the load has
        // finished.
        waitFor(() -> find(act.mTimetableView, course) != null);
        return act;
    }

    /** Starts the screen the activity asked a result of. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // Fails at once if the screen started an activity other than the expected one.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private static void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        // Passes the child's result code back to the parent with no data, which is what makes the
        // parent reload after a save or delete.
        shadowOf(parent).receiveResult(new Intent(parent, child.getClass()), shadowOf(child).getResultCode(), null);
    }

    /** Marks Sunday's 11th period, then taps the mark, which asks for a new course there. */
    private static void tapEmptyCellTwice(MyClassTimeTableAct table) {
        // the grid body: the period column, then Monday to Sunday
        ViewGroup body = (ViewGroup) table.findViewById(R.id.id_container);
        // Child 7 of the body is Sunday, after the period column and six days; child 10 of its
        // column is the 11th period, counted from 0.
        ViewGroup sunday = (ViewGroup) ((ViewGroup) body.getChildAt(7)).getChildAt(0);
        click(sunday.getChildAt(10));
        // The first tap leaves a + mark in the cell; tapping the mark starts AddCourseAct for a
        // result.
        click(find(table.mTimetableView, "+"));
    }

    /** The week dialog as it opens (all weeks), then Thursday periods 7 to 8 in the period picker. */
    private static void pickWeeksAndPeriods(Activity act, TextView week, TextView jie) {
        click(week);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK keeps every week, the dialog's initial selection.
        click(dialog.findViewById(R.id.ok));
        click(jie);
        ((WheelView) act.findViewById(R.id.options1)).selectItem(3);
        ((WheelView) act.findViewById(R.id.options2)).selectItem(6);
        ((WheelView) act.findViewById(R.id.options3)).selectItem(7);
        click(act.findViewById(R.id.tv_sure));
    }

    @Test
    public void bindsAClassAndShowsItsCourses() throws Exception {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        MyClassTimeTableAct act = Robolectric.buildActivity(MyClassTimeTableAct.class).setup().get();
        assertTrue(act.rlNoData.isShown());
        // With no class bound the empty state shows, and retry leads to the pickers.
        click(act.tvClickRetry);
        // The department list loads asynchronously, so the tap is repeated until its picker shows
        // a confirm button.
        waitFor(() -> {
            click(act.ll_yuanXi);
            return act.findViewById(R.id.tv_sure) != null;
        });
        // Each of the three pickers is confirmed on its first item, which leads to 软件工程1班 with
        // class id 111.
        click(act.findViewById(R.id.tv_sure));
        click(act.ll_zhuanYe);
        click(act.findViewById(R.id.tv_sure));
        click(act.ll_class);
        click(act.findViewById(R.id.tv_sure));
        assertEquals("软件工程1班", act.tv_class.getText().toString());
        waitFor(() -> find(act.mTimetableView, "高等数学@A101") != null);
        assertNotNull(find(act.mTimetableView, "数据结构@B203"));
        TextView monday = (TextView) ((ViewGroup) act.mTimetableView.getChildAt(0)).getChildAt(1);
        // The header's Monday cell reads 周一, a newline, then the day of the month.
        assertTrue(monday.getText().toString().matches("周一\\n\\d+"));
        assertEquals("111", user.get("class_id"));
        assertFalse(act.rlNoData.isShown());
    }

    @Test
    public void addsACourseFromAnEmptyCell() throws Exception {
        Map<String, Object> user = userInClass111();
        MyClassTimeTableAct table = openTimetable("高等数学@A101");
        tapEmptyCellTwice(table);
        AddCourseAct add = next(table, AddCourseAct.class);
        // getTopView(2) is the save button; it checks the course name first, then the weeks.
        View save = add.getTopView(2);
        click(save);
        assertEquals("请填写课程名", lastToast());
        add.et_courseName.setText("体育");
        add.et_classRoom.setText("操场");
        click(save);
        assertEquals("请选择上课周数", lastToast());
        pickWeeksAndPeriods(add, add.tvWeek, add.tv_jieNum);
        click(save);
        waitFor(add::isFinishing);
        returnResult(add, table);
        waitFor(() -> find(table.mTimetableView, "体育@操场") != null);
        // The saved course lands in the user's list with the picked periods and day.
        assertEquals("7,8", ((List<Map<String, Object>>) user.get("courses")).get(0).get("jie"));
        assertEquals(4, ((List<Map<String, Object>>) user.get("courses")).get(0).get("day")); // Thursday, as picked
    }

    @Test
    public void editsACourse() throws Exception {
        Map<String, Object> user = userInClass111();
        Map<String, Object> course = ownCourse(user, 7001, "英语听说");
        MyClassTimeTableAct table = openTimetable("英语听说@D404");
        click(find(table.mTimetableView, "英语听说@D404"));
        CourseDetailAct detail = next(table, CourseDetailAct.class);
        // The detail shows the week list followed by 周.
        assertEquals("1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20周", detail.tvWeekCount.getText().toString());
        click(detail.tvEditor);
        EditorCourseAct editor = next(detail, EditorCourseAct.class);
        editor.et_courseName.setText("英语写作");
        pickWeeksAndPeriods(editor, editor.tvWeek, editor.tv_jieNum);
        click(editor.getTopView(2));
        waitFor(editor::isFinishing);
        // Results go back in order, editor to detail and then detail to table, so the table
        // reloads.
        returnResult(editor, detail);
        returnResult(detail, table);
        waitFor(() -> find(table.mTimetableView, "英语写作@D404") != null);
        assertEquals("英语写作", course.get("name"));
    }

    @Test
    public void deletesACourseAndTheGridReloads() throws Exception {
        Map<String, Object> user = userInClass111();
        ownCourse(user, 7002, "选修课");
        MyClassTimeTableAct table = openTimetable("选修课@D404");
        click(find(table.mTimetableView, "选修课@D404"));
        CourseDetailAct detail = next(table, CourseDetailAct.class);
        // On the detail screen, getTopView(2) deletes the course and finishes.
        click(detail.getTopView(2));
        waitFor(detail::isFinishing);
        returnResult(detail, table);
        waitFor(() -> find(table.mTimetableView, "选修课@D404") == null);
        assertTrue(((List<?>) user.get("courses")).isEmpty());
        // Only the own course goes; the class's course still shows.
        assertNotNull(find(table.mTimetableView, "高等数学@A101"));
    }

    /** The header's Monday as it reads for the week weeks away from this calendar week. */
    private static String monday(int weeks) {
        Calendar day = Calendar.getInstance();
        day.setFirstDayOfWeek(Calendar.MONDAY);
        // With Monday as the first day, setting DAY_OF_WEEK moves to this week's Monday, and
        // adding weeks*7 days shifts it; for example, weeks 3 gives the Monday 21 days later.
        day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        day.add(Calendar.DAY_OF_MONTH, weeks * 7);
        return "周一\n" + day.get(Calendar.DAY_OF_MONTH);
    }

    private static String shownMonday(MyClassTimeTableAct table) {
        // Child 1 of the header row is Monday's cell.
        return ((TextView) ((ViewGroup) table.mTimetableView.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    /** Expands the week strip and picks a week in it. */
    private static void pickWeek(MyClassTimeTableAct table, int week) {
        if (!table.mWeekView.isExpanded()) click(table.findViewById(R.id.id_layout));
        // The strip's second child holds the week row, and week N is its cell N-1.
        click(((ViewGroup) ((ViewGroup) table.mWeekView.getChildAt(1)).getChildAt(0)).getChildAt(week - 1));
    }

    @Test
    public void theDateHeaderShowsTheDatesOfTheShownWeek() throws Exception {
        userInClass111();
        MyClassTimeTableAct table = openTimetable("高等数学@A101");
        int current = table.mTimetableView.getCurrentWeek();
        pickWeek(table, 3);
        pickWeek(table, 5);
        // After picking 3 and then 5, the header shows the dates of week 5, which is 5 minus
        // current weeks away from this calendar week.
        assertEquals(monday(5 - current), shownMonday(table));
        // Collapsing the strip returns the header to the current week.
        click(table.findViewById(R.id.id_layout));
        assertEquals(monday(0), shownMonday(table));
        pickWeek(table, 3);
        tapEmptyCellTwice(table);
        Intent add = shadowOf(table).getNextStartedActivityForResult().intent;
        shadowOf(table).receiveResult(add, 1083, null); // as AddCourseAct returns after a save
        // After a save, the reload brings the header back to the current week even though week 3
        // was picked.
        waitFor(() -> monday(0).equals(shownMonday(table)));
    }

    @Test
    public void theClassPickerConfirmsThePickedClassWithOnlyAConfirmListener() {
        AddOtherCourseAct act = Robolectric.buildActivity(AddOtherCourseAct.class).setup().get();
        List<SchoolKeCategoryBean.SonBeanX.SonBean> classes = new ArrayList<>();
        for (int id : new int[]{111, 112}) {
            SchoolKeCategoryBean.SonBeanX.SonBean bean = new SchoolKeCategoryBean.SonBeanX.SonBean();
            bean.setId(id);
            bean.setName("软件工程" + id);
            classes.add(bean);
        }
        List<String> confirmed = new ArrayList<>();
        ClassPicker picker = new ClassPicker(act, "班级").setItems(classes);
        // Only a confirm listener is set; picking index 1 and confirming must deliver id 112 as a
        // string.
        picker.setOnConfirmListener(confirmed::add);
        picker.show();
        ((WheelView) act.findViewById(R.id.options1)).selectItem(1);
        click(act.findViewById(R.id.tv_sure));
        assertEquals(Arrays.asList("112"), confirmed);
    }

    @Test
    public void opensAddOtherCourse() {
        AddOtherCourseAct act = Robolectric.buildActivity(AddOtherCourseAct.class).setup().get();
        assertTrue(act.et_courseName.isShown());
        // The screen has the course name field but no tv_add_curse view.
        assertNull(act.findViewById(R.id.tv_add_curse));
    }
}
