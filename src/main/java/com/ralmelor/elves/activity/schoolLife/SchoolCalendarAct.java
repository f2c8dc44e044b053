/*
 * School calendar screen: a calendar widget marks the days that have events in the chosen year and
 * month, and a list shows the events for the chosen day. initView sets up the header and the
 * empty-state helper. initData seeds currentYear, currentMonth and currentDay from today and
 * starts both loads when the network is usable. initListener wires date selection and the
 * year-month picker to those same fields. Both loaders read the current* fields to build their
 * request parameters and toggle the same empty-state layouts, so whichever response arrives last
 * decides what is shown.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.ralmelor.elves.Bean.SchoolCalendarBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.adapter.SchoolCalendarAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.listener.OnSizeChangedListener;
import com.ralmelor.elves.util.DateUtil;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.widget.DateSelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>explain： 校历</p>
 */
public class SchoolCalendarAct extends BaseActivity implements
        CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {
    @Bind(R.id.tv_year)
    TextView tvYear;//年
    @Bind(R.id.tv_month_day)
    TextView tvMonthDay;//月
    @Bind(R.id.calendarView)
    CalendarView mCalendarView;//完整的日历控件
    @Bind(R.id.lv_thingsList)
    ListView lvThingsList;//事务列表
    @Bind(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @Bind(R.id.ll_instruct)
    LinearLayout ll_instruct;//校历使用说明
    @Bind(R.id.iv_load_noData)
    ImageView ivLoadNoData;//提示图标
    @Bind(R.id.tv_status_text)
    TextView tv_status_text;//提示文字

    /**
     * Created in initView and shown when topIcon is tapped; its chosen year and month arrive
     * through the listener set in initListener.
     */
    private DateSelectDialog pickerDialog;//文本选择控件
    /**
     * Taken from header slot 3 of the base activity in initView; tapping it opens pickerDialog.
     */
    private ImageView topIcon;
    /**
     * Replaced with a new adapter on every non-empty day response.
     */
    private SchoolCalendarAdapter thingsAdapter;
    /**
     * Rebuilt from scratch on each non-empty month response, with one bean per array item.
     */
    private List<SchoolCalendarBean.DataBean> yearEvents;//所选年月的数据
    /**
     * Rebuilt from scratch on each non-empty day response and handed to a new thingsAdapter.
     */
    private List<SchoolCalendarBean.DataBean> dayEvents;//当天的数据
    //当前年月
    private int currentYear;
    /**
     * currentYear and currentMonth are sent as "years" and "month" by loadYearEvents;
     * onCalendarSelect compares against them to detect a month change.
     */
    private int currentMonth;
    //当前点击的日期
    private int currentDay;


    /**
     * Shared instance from UiHelper.getInstance(); its setters are chained, with setGone(view,
     * true) hiding a layout and setGone(view, false) showing it.
     */
    private UiHelper statusHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_calendar;
    }

    @Override
    public void initView() {
        // Shows the header bar, sets the page title and reveals the calendar icon that opens the
        // picker.
        setTopVis(0, View.VISIBLE);
        setPageTitle("校历");
        topIcon = (ImageView) getTopView(3);
        topIcon.setVisibility(View.VISIBLE);
        topIcon.setImageResource(R.mipmap.icon_school_calendar);

        pickerDialog = new DateSelectDialog(this, new boolean[]{true, true, false});

        // The header starts at today's date; initData assigns the same values to the current*
        // fields, so the labels and the first requests agree.
        tvYear.setText(DateUtil.getCurrentYear() + "年");
        tvMonthDay.setText(DateUtil.getCurrentMonth() + "月" + DateUtil.getCurrentDay() + "日");
        mCalendarView.setNestedScrollingEnabled(true);

        // The image size and default text set here stay in effect until a load or the offline
        // branch replaces them.
        statusHelper = UiHelper.getInstance();
        statusHelper
                .setImageSize(ivLoadNoData, 200, 200)
                .setText(tv_status_text, "当天没有事件记录");

    }

    @Override
    public void initData() {
        // These assignments must come before loadYearEvents and loadDayEvents, because both read
        // the fields to build their query parameters.
        currentYear = DateUtil.getCurrentYear();
        currentMonth = DateUtil.getCurrentMonth();
        currentDay = DateUtil.getCurrentDay();
        //有网加载，无网显示无网络提示
        if (NetworkUtils.isNetworkUsable(mInstance)) {
            // The two requests are independent and asynchronous, so their callbacks can finish in
            // either order.
            loadYearEvents();
            loadDayEvents();
        }else{
            statusHelper.setImageRes(ivLoadNoData,getErrorImg(NET_ERROR))
                    .setGone(rl_no_data, false)
                    .setText(tv_status_text, getStatusText(NET_ERROR));
        }



    }

    @Override
    public void initListener() {
        // The activity itself handles day selection and year changes from the calendar widget.
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        topIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.show();
            }
        });
        //文本选择器事件监听器
        pickerDialog.setYearMonthListener(new OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h) {
                currentYear = w;
                currentMonth = h;
                Logger.warnTagged("选择==", w + "--" + h);
                tvYear.setText(w + "年");
                tvMonthDay.setText(h + "月");
                //日历控件的年月显示
                Map<String, Calendar> map = new HashMap<>();
                // A Calendar with only a year and a month becomes both the selection start and the
                // only entry in the scheme map passed to the widget. The dots for the new month
                // come from loadYearEvents.
                Calendar calendar = new Calendar();
                calendar.setYear(w);
                calendar.setMonth(h);
                // Keyed by calendar.toString(), the same keying loadYearEvents uses for its map.
                map.put(calendar.toString(), calendar);
                mCalendarView.setSelectStartCalendar(calendar);
                mCalendarView.setSchemeDate(map);
                //加载年月切换后的月份事件数据
                loadYearEvents();
            }
        });
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Computed before the current* fields are overwritten; otherwise it would always be false
        // and a new month's dots would never load. Example: with current month 3, picking 4/1
        // triggers both loads, while picking 3/20 triggers only loadDayEvents.
        boolean monthChanged = calendar.getYear() != currentYear || calendar.getMonth() != currentMonth;
        currentYear = calendar.getYear();
        currentMonth = calendar.getMonth();
        currentDay = calendar.getDay();
        tvYear.setText(calendar.getYear() + "年");
        tvMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        if (monthChanged) {
            loadYearEvents();//加载切换后的月份事件数据
        }
        // Runs on every selection, including ones in the same month.
        loadDayEvents();//加载当天的信息
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onYearChange(int year) {
        // Only the label changes; currentYear is not updated and nothing is reloaded.
        tvYear.setText(year + "年");
    }

    /**
     * 生成代表日期的小球
     */
    private Calendar createScheme(int year, int month, int day, int color, String text) {
        // Builds a dated Calendar with a dot color and scheme text, used by loadYearEvents for
        // each event's mark.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * 加载年月数据事务
     */
    private void loadYearEvents() {
        // Each callback below calls hideLoadView, so the loading view is removed on success and on
        // failure.
        showLoadView("");
        // Query parameters are the current year (as "years") and month.
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.SCHOOL_CALENDAR)
                .addParam("years", currentYear)
                .addParam("month", currentMonth)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String respond) {
                        // Hidden first, so a parse error or a non-200 code still removes the
                        // loading view.
                        hideLoadView();
                        try {
                            JSONObject object = new JSONObject(respond);
                            int code = object.optInt("code");
                            // A non-200 code or a JSONException leaves every view as it was.
                            if (code == 200) {
                                JSONArray jsonArray = object.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(jsonArray)) {
                                statusHelper.setGone(rl_no_data, true);//显示列表布局
                                statusHelper.setGone(ll_instruct, false);//隐藏校历说明布局

                                    // Both the list and the dot map are rebuilt each time, so
                                    // marks from an earlier month are not carried into this map.
                                    yearEvents = new ArrayList<SchoolCalendarBean.DataBean>();
                                    Map<String, Calendar> map = new HashMap<>();//加载日历上显示的小球，并且生成事件数据列表

                                    // Each item yields one bean and one red "." dot. Items whose
                                    // Calendar toString values match share one map entry, and the
                                    // later item replaces the earlier one.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        SchoolCalendarBean.DataBean bean = new SchoolCalendarBean.DataBean();
                                        // optInt and optString from org.json return 0 and "" when
                                        // a field is absent, so missing fields become zero or
                                        // empty rather than failing.
                                        bean.setId(jsonArray.optJSONObject(i).optInt("id"));
                                        bean.setSchool_id(jsonArray.optJSONObject(i).optInt("school_id"));
                                        bean.setCreated_at(jsonArray.optJSONObject(i).optInt("created_at"));
                                        bean.setUpdated_at(jsonArray.optJSONObject(i).optInt("updated_at"));
                                        bean.setDeleted_at(jsonArray.optJSONObject(i).optInt("deleted_at"));
                                        bean.setMonth(jsonArray.optJSONObject(i).optInt("month"));
                                        bean.setDay(jsonArray.optJSONObject(i).optInt("day"));
                                        bean.setContent(jsonArray.optJSONObject(i).optString("content"));
                                        bean.setTimes(jsonArray.optJSONObject(i).optString("times"));
                                        yearEvents.add(bean);
                                        // The dot's year comes from the item's "years" field,
                                        // which the bean itself does not store.
                                        Calendar calendar = createScheme(jsonArray.optJSONObject(i).optInt("years"), jsonArray.optJSONObject(i).optInt("month"),
                                                jsonArray.optJSONObject(i).optInt("day"), Color.RED, ".");
                                        map.put(calendar.toString(), calendar);
                                    }
                                    //将所选年月的小球显示在日历上
                                    mCalendarView.setSchemeDate(map);
                                } else {//没有事件记录时，显示校历说明布局
                                    // With no events, the usage instructions and the no-data image
                                    // are shown in place of the list.
                                    statusHelper.setGone(ll_instruct, true);
                                    statusHelper
                                            .setImageRes(ivLoadNoData,getErrorImg(NO_DATA))
                                            .setGone(rl_no_data, false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int errCode, String msg) {
                        // On request failure the error image is shown, but tv_status_text keeps
                        // whatever text was last set.
                        hideLoadView();
                        statusHelper
                                .setImageRes(ivLoadNoData,getErrorImg(NET_REQUEST_ERROR_404))
                                .setGone(rl_no_data, false);
                    }
                });
    }

    /**
     * 加载当天数据
     */
    private void loadDayEvents() {
        // Sends only month and day, with no year, and shows no loading view. Its layout toggles
        // can override those set by the month response.
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.SCHOOL_CALENDAR)
                .addParam("month", currentMonth)
                .addParam("day", currentDay)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String respond) {
                        try {
                            JSONObject object = new JSONObject(respond);
                            int code = object.optInt("code");
                            if (code == 200) {
                                JSONArray jsonArray = object.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(jsonArray)) {
                                    statusHelper.setGone(rl_no_data, true);//显示列表布局
                                    statusHelper.setGone(ll_instruct, false);//隐藏校历说明布局

                                    dayEvents = new ArrayList<SchoolCalendarBean.DataBean>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        SchoolCalendarBean.DataBean bean = new SchoolCalendarBean.DataBean();
                                        bean.setId(jsonArray.optJSONObject(i).optInt("id"));
                                        bean.setSchool_id(jsonArray.optJSONObject(i).optInt("school_id"));
                                        bean.setCreated_at(jsonArray.optJSONObject(i).optInt("created_at"));
                                        bean.setUpdated_at(jsonArray.optJSONObject(i).optInt("updated_at"));
                                        bean.setDeleted_at(jsonArray.optJSONObject(i).optInt("deleted_at"));
                                        bean.setMonth(jsonArray.optJSONObject(i).optInt("month"));
                                        bean.setDay(jsonArray.optJSONObject(i).optInt("day"));
                                        bean.setContent(jsonArray.optJSONObject(i).optString("content"));
                                        bean.setTimes(jsonArray.optJSONObject(i).optString("times"));
                                        dayEvents.add(bean);
                                    }
                                    // A new adapter is created for each response rather than
                                    // updating the existing one.
                                    thingsAdapter = new SchoolCalendarAdapter(mInstance, dayEvents);
                                    lvThingsList.setAdapter(thingsAdapter);
                                } else {//没有事件记录时，显示校历说明布局
                                    // Same empty-state handling as the month load.
                                    statusHelper.setGone(ll_instruct, true);
                                    statusHelper
                                            .setImageRes(ivLoadNoData,getErrorImg(NO_DATA))
                                            .setGone(rl_no_data, false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int errCode, String msg) {
                        // No hideLoadView here, because loadDayEvents never shows the loading
                        // view.
                        statusHelper
                                .setImageRes(ivLoadNoData,getErrorImg(NET_REQUEST_ERROR_404))
                                .setGone(rl_no_data, false);
                    }
                });
    }

}
