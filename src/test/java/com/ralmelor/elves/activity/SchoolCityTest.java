/*
 * Tests school selection: the stored city's schools with paging, search by name, and city changes
 * through CitySelectAct's letter bar or pinyin search. It also covers CityList, and picking a
 * school, which updates the user, prefs and push tags and posts an EventBus event. Events records
 * posted AppItem and String events in delivery order. pickCity and returnTo replay
 * start-for-result by hand: they build CitySelectAct from the intent SchoolSelectAct started, then
 * feed its result back.
 */
package com.ralmelor.elves.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.Bean.AppItem;
import com.ralmelor.elves.Bean.GetSchoolBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.PrefsUtil;
import com.ralmelor.elves.util.UserPrefs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SchoolCityTest extends AppTestBase {

    /**
     * Must be registered on the default bus before the action and unregistered after it; got holds
     * the events in the order received.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void onSchool(AppItem item) {
            got.add(item);
        }

        @Subscribe
        public void onCity(String city) {
            got.add(city);
        }
    }

    /**
     * The city is put in prefs before the screen is built, so the screen shows it. The test then
     * forces a refresh and waits for the first rows.
     */
    private static SchoolSelectAct schools(String city) throws Exception {
        PrefsUtil.putCity(RuntimeEnvironment.getApplication(), city);
        SchoolSelectAct act = Robolectric.buildActivity(SchoolSelectAct.class).setup().get();
        ((SmartRefreshLayout) act.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        waitFor(() -> !rows(act).isEmpty());
        return act;
    }

    @SuppressWarnings("unchecked")
    private static List<GetSchoolBean.DataBean> rows(SchoolSelectAct act) {
        return ((BaseQuickAdapter<GetSchoolBean.DataBean, ?>) ((RecyclerView) act.findViewById(R.id.rv_school)).getAdapter()).getData();
    }

    private static List<String> names(SchoolSelectAct act) {
        List<String> names = new ArrayList<>();
        for (GetSchoolBean.DataBean s : rows(act)) names.add(s.getSh_school());
        return names;
    }

    private static void search(Activity act, String text) {
        EditText box = act.findViewById(R.id.et_search);
        box.setText(text);
        // Sending IME_ACTION_SEARCH to the box acts like pressing the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void listsTheSchoolsOfTheCityWithLoadMore() throws Exception {
        loggedInUser(newMobile(), "pw");
        SchoolSelectAct act = schools("郑州");
        assertEquals("郑州", ((TextView) act.findViewById(R.id.tv_selectCity)).getText().toString());
        // The first page holds 10 of 郑州's 12 schools.
        assertEquals(10, rows(act).size());
        assertEquals("郑州大学", names(act).get(0));
        ((SmartRefreshLayout) act.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        waitFor(() -> rows(act).size() == 12);
        assertEquals("郑州师范学院", names(act).get(11));
    }

    @Test
    public void searchesSchoolsByName() throws Exception {
        loggedInUser(newMobile(), "pw");
        SchoolSelectAct act = Robolectric.buildActivity(SchoolSelectAct.class).setup().get();
        search(act, "");
        // An empty search is refused with a toast and no request.
        assertEquals("请输入搜索内容", lastToast());
        search(act, "交通");
        waitFor(() -> !rows(act).isEmpty());
        assertEquals("[西安交通大学]", names(act).toString());
    }

    /** CitySelectAct as SchoolSelectAct starts it; its answer handed back as Android does. */
    private static CitySelectAct pickCity(SchoolSelectAct school) {
        ((TextView) school.getTopView(2)).performClick();
        Intent started = shadowOf(school).getNextStartedActivityForResult().intent;
        assertEquals(CitySelectAct.class.getName(), started.getComponent().getClassName());
        // The city screen is built from the exact intent the school screen started, so it sees the
        // same extras.
        return Robolectric.buildActivity(CitySelectAct.class, started).setup().get();
    }

    private static void returnTo(SchoolSelectAct school, CitySelectAct city) {
        // Valid only once the city screen has finished. Its recorded result code and intent are
        // then delivered to the school screen's result handler.
        assertTrue(city.isFinishing());
        shadowOf(school).receiveResult(new Intent(school, CitySelectAct.class), shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
    }

    @Test
    public void changesTheCityByLetterOrSearchAndListsItsSchools() throws Exception {
        loggedInUser(newMobile(), "pw");
        SchoolSelectAct school = schools("郑州");

        CitySelectAct city = pickCity(school);
        View bar = city.findViewById(R.id.side_letter_bar);
        // Aims at the centre of the W slot on a 26-letter bar: (22 + 0.5) / 26 of the height, so a
        // 520-pixel bar gives y = 450.
        float y = bar.getHeight() * ('W' - 'A' + 0.5f) / 26;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("W", ((TextView) city.findViewById(R.id.tv_letter_overlay)).getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        // Lifting the finger and idling lets the city list scroll to the W section, so it no
        // longer starts at position 0.
        shadowOf(Looper.getMainLooper()).idle();
        ListView all = city.findViewById(R.id.listview_all_city);
        assertTrue(all.getFirstVisiblePosition() > 0);
        // Only visible rows are checked, so 武汉 is clicked only if it is on screen after the
        // scroll.
        for (int i = 0; i < all.getChildCount(); i++) {
            TextView name = all.getChildAt(i).findViewById(R.id.tv_item_city_listview_name);
            if (name.getText().toString().equals("武汉")) name.performClick();
        }
        returnTo(school, city);
        // The list then shows 武汉's two schools, while the label reads 武汉市, a different form from
        // the city name clicked.
        waitFor(() -> names(school).toString().equals("[武汉大学, 华中科技大学]"));
        assertEquals("武汉市", ((TextView) school.findViewById(R.id.tv_selectCity)).getText().toString());

        city = pickCity(school);
        ((EditText) city.findViewById(R.id.et_search)).setText("XI");
        ListView found = city.findViewById(R.id.listview_search_result);
        assertEquals(View.VISIBLE, found.getVisibility());
        found.performItemClick(null, 0, 0);
        returnTo(school, city);
        waitFor(() -> names(school).toString().equals("[西安交通大学]"));
    }

    @Test
    public void citySearchTakesLowerCasePinyinAndClearsWhenNothingMatches() {
        CitySelectAct city = Robolectric.buildActivity(CitySelectAct.class).setup().get();
        EditText box = city.findViewById(R.id.et_search);
        ListView found = city.findViewById(R.id.listview_search_result);
        box.setText("wuhan");
        assertEquals(View.VISIBLE, found.getVisibility());
        // A query with no match hides the results and shows the empty view. Retyping wuhan brings
        // the results back, and the first is returned as 武汉.
        box.setText("wuhanx");
        assertEquals(View.GONE, found.getVisibility());
        assertEquals(View.VISIBLE, city.findViewById(R.id.empty_view).getVisibility());
        box.setText("wuhan");
        found.performItemClick(null, 0, 0);
        assertEquals("武汉", shadowOf(city).getResultIntent().getStringExtra(CitySelectAct.PICKED_CITY_KEY));
    }

    @Test
    public void refreshStartsAtPageOneAndACityPickEndsTheSearch() throws Exception {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        SchoolSelectAct act = schools("郑州");
        SmartRefreshLayout layout = act.findViewById(R.id.smartRefreshLayout);
        for (int full : new int[]{12, 20}) { // the city's 12 schools, then two pages of the search 大学
            // The second pass runs under the search 大学. In both modes a refresh must restart at
            // page one (10 rows) and not append, which the second refresh of each pass checks.
            if (full == 20) search(act, "大学");
            for (int i = 0; i < 2; i++) {
                layout.autoRefresh();
                waitFor(() -> !layout.isRefreshing() && rows(act).size() == 10);
                layout.autoLoadMore();
                waitFor(() -> rows(act).size() == full);
            }
        }
        search(act, "复旦");
        waitFor(() -> names(act).toString().equals("[复旦大学]"));
        // Picking a city while a search is active must end the search: the list shows 武汉's schools
        // instead of the 复旦 results.
        CitySelectAct city = pickCity(act);
        ((EditText) city.findViewById(R.id.et_search)).setText("WUHAN");
        ((ListView) city.findViewById(R.id.listview_search_result)).performItemClick(null, 0, 0);
        returnTo(act, city);
        waitFor(() -> names(act).toString().equals("[武汉大学, 华中科技大学]"));
        ((RecyclerView) act.findViewById(R.id.rv_school)).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(act::isFinishing);
        assertEquals("武汉大学", user.get("sh_school"));
    }

    @Test
    public void picksASchoolAndStoresIt() throws Exception {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        SchoolSelectAct act = schools("北京");
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            RecyclerView list = act.findViewById(R.id.rv_school);
            // Idling lays out the list so that the holder at position 1 exists before it is
            // clicked.
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            waitFor(act::isFinishing);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals("清华大学", user.get("sh_school"));
        assertEquals("114", user.get("school_id"));
        assertEquals("2", user.get("type"));
        // The first event received must be an AppItem with resultCode 510, the school's name and
        // the user's school_image as imgUrl.
        AppItem event = (AppItem) events.got.get(0);
        assertEquals(510, event.resultCode);
        assertEquals("清华大学", event.name);
        assertEquals(user.get("school_image"), event.imgUrl);
        assertEquals("qhdx", UserPrefs.getString(act, "school_pin"));
        // The stored school_pin qhdx must also be recorded as a push tag.
        assertTrue(JPushInterface.getRecordedTags().contains("qhdx"));
    }

    @Test
    public void cityListPicksACity() {
        CityList act = Robolectric.buildActivity(CityList.class).setup().get();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            ((EditText) act.findViewById(R.id.et_search)).setText("HANG");
            ((ListView) act.findViewById(R.id.listview_search_result)).performItemClick(null, 0, 0);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertTrue(act.isFinishing());
        // Picking finishes the screen with result code 500 and the city in the PICKED_CITY_KEY
        // extra.
        assertEquals(500, shadowOf(act).getResultCode());
        assertEquals("杭州", shadowOf(act).getResultIntent().getStringExtra(CityList.PICKED_CITY_KEY));
        // Exactly one event is posted: the String mapCity杭州, caught by onCity.
        assertEquals("[mapCity杭州]", events.got.toString());
    }
}
