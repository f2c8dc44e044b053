/*
 * Shows a class timetable and lets a user with no bound class pick a faculty, major and class and
 * bind to it. initData reads the stored class id; a positive id shows the table and starts two
 * independent requests, for week info and for courses, and both render the week strip and the
 * timetable from the shared fields courseList, totalWeek and currentWeek. A faculty tree request
 * fills three chained pickers, each selection feeding the next picker's items, and confirming the
 * class picker posts the binding. A successful binding stores the id and switches to the bound
 * state, and a result code of 1083 from a started screen reloads both requests.
 */
package com.ralmelor.elves.activity.timeTable;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelor.elves.Bean.Schedule;
import com.ralmelor.elves.Bean.SchoolKeCategoryBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.ListenerHolder;
import com.ralmelor.elves.listener.OnCategorySelectListener;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.listener.OnStringIntListener;
import com.ralmelor.elves.listener.OnStringSelectedListener;
import com.ralmelor.elves.listener.TimeSlotAdapter;
import com.ralmelor.elves.listener.TimetableCallbacks;
import com.ralmelor.elves.model.CourseInfo;
import com.ralmelor.elves.model.ScheduleParser;
import com.ralmelor.elves.util.AnimationUtil;
import com.ralmelor.elves.util.ActivityStack;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.ScreenUtils;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.view.kcb.TimetableView;
import com.ralmelor.elves.view.kcb.WeekView;
import com.ralmelor.elves.widget.ClassPicker;
import com.ralmelor.elves.widget.CollegePicker;
import com.ralmelor.elves.widget.MajorPicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyClassTimeTableAct extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rl_back;
    @Bind(R.id.tv_show)
    TextView tvShow;
    @Bind(R.id.id_layout)
    LinearLayout idLayout;
    @Bind(R.id.week_title)
    TextView weekTitle;
    @Bind(R.id.iv_select_icon)
    ImageView iv_select_icon;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.ll_window)
    LinearLayout llWindow;
    @Bind(R.id.ll_yuanXi)
    LinearLayout ll_yuanXi;
    @Bind(R.id.ll_zhuanYe)
    LinearLayout ll_zhuanYe;
    @Bind(R.id.ll_yearLevel)
    LinearLayout ll_yearLevel;
    @Bind(R.id.ll_class)
    LinearLayout ll_class;
    @Bind(R.id.tv_yuanXi)
    TextView tv_yuanXi;
    @Bind(R.id.tv_zhuanYe)
    TextView tv_zhuanYe;
    @Bind(R.id.tv_yearLevel)
    TextView tv_yearLevel;
    @Bind(R.id.tv_class)
    TextView tv_class;
    @Bind(R.id.id_timetableView)
    TimetableView mTimetableView;
    @Bind(R.id.id_weekview)
    WeekView mWeekView;
    @Bind(R.id.ll_table)
    LinearLayout llTable;
    @Bind(R.id.tv_click_retry)
   TextView tvClickRetry;
    @Bind(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @Bind(R.id.tv_status_text)
    TextView tvStatusText;
    @Bind(R.id.iv_load_noData)
    ImageView ivLoad;

    private CollegePicker facultyPicker;   //院系
    private MajorPicker majorPicker;    //专业
    private ClassPicker classPicker;   //班级
    /**
     * Holds the parsed courses from the last timetable response whose kg array was non-empty. It
     * stays null until such a response arrives, and loadCurrentWeek renders default schedules
     * while it is null or empty.
     */
    private List<CourseInfo> courseList; //课表
    private List<SchoolKeCategoryBean> facultyList;
    /**
     * Reassigned for every faculty while the tree is parsed, so after loadFaculties it points at
     * the last faculty's majors. Each faculty bean keeps its own list.
     */
    private List<SchoolKeCategoryBean.SonBeanX> majorList;
    private List<SchoolKeCategoryBean.SonBeanX.SonBean> classList;

    /**
     * Both start at 1 and change only when a week-info response arrives. loadTimetable renders
     * with whatever values they hold at that moment.
     */
    private int totalWeek = 1;
    private int currentWeek = 1;

    /**
     * facultyId and majorId hold the index reported by each picker's onResult. bindClass sends
     * them as faculty_id and major_id.
     */
    private int facultyId;
    private int majorId;
    /**
     * Set from the class picker's index when a class is selected, then overwritten by the confirm
     * callback's string just before bindClass runs. The value posted is therefore the confirmed
     * string.
     */
    private String classId;
    //是否已绑定班级
    private boolean classBound = false;

    /**
     * Creates the three pickers once, each with mInstance and a title. No shown code reassigns
     * these fields; later selections only replace their items.
     */
    public MyClassTimeTableAct() {
        facultyPicker = new CollegePicker(mInstance, "院系");
        majorPicker = new MajorPicker(mInstance, "专业");
        classPicker = new ClassPicker(mInstance, "班级");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asks the timetable's data helper to refresh every time the activity becomes visible,
        // including after returning from a child screen.
        mTimetableView.getDataHelper().refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_class_time_table;
    }

    @Override
    public void initView() {
        removeTopView();
        getTopView(7).setVisibility(View.VISIBLE);
        mWeekView.initialize();
        // Styles the retry text as the bind button with a background and white text, hides the
        // status text and sets the no-data image, all through one chained helper.
        UiHelper.getInstance().setTextStyle(tvClickRetry, "绑定课程", R.drawable.shape_curse_blue_button_bg10, getColorValue(R.color.white), false).setGone(tvStatusText, true).setImageRes(ivLoad, R.mipmap.curse_no_data_img);
    }

    @Override
    public void initData() {
        // Chooses the initial screen state from the stored class id. A positive number shows the
        // table and loads it, zero or a negative number shows the unbound panel, and text that
        // does not parse relabels the retry button and turns off its clickable flag. For example,
        // "12" leads to the bound state, "0" to the unbound state and "abc" to the
        // NumberFormatException branch. An empty stored value picks neither state and leaves the
        // layout as inflated.
        String storedClassId = UserPrefs.getString(this, "class_id");
        Logger.info("classId1111===" + UserPrefs.getString(this, "class_id"));
        if (!StringUtils.isEmpty(storedClassId)) {
            try {
                int classId = Integer.valueOf(storedClassId);
                if (classId > 0) {
                    classBound = true;
                    showBoundState();
                } else if (classId <= 0) {
                    classBound = false;
                    showUnboundState();
                }
            } catch (NumberFormatException e) {
                classBound = false;
                tvClickRetry.setText("服务器异常");
                tvClickRetry.setClickable(false);
            }

        }
        // The faculty tree is requested in every case, so the pickers get their items whichever
        // state was chosen above.
        loadFaculties();
    }

    /**
     * Hides the table and shows the no-data panel with its bind button. It also makes the week
     * header unclickable, so the week strip cannot be toggled while there is no table.
     */
    private void showUnboundState() {
        rlNoData.setVisibility(View.VISIBLE);
        llTable.setVisibility(View.GONE);
        idLayout.setClickable(false);
        tvShow.setText("未绑定课程");
    }

    /**
     * Does the reverse of showUnboundState and also starts both loads. It is called from initData
     * and after a successful bind.
     */
    private void showBoundState() {
        rlNoData.setVisibility(View.GONE);
        llTable.setVisibility(View.VISIBLE);
        idLayout.setClickable(true);
        tvShow.setText("选择周次");
        // The two requests run independently and either may finish first. loadCurrentWeek
        // re-renders both the week view and the timetable with the received current week.
        loadCurrentWeek();
        loadTimetable();
    }

    @Override
    public void initListener() {
        // The bind button toggles the selection window: it expands to the screen height when gone
        // and collapses otherwise. This is the same toggle that rightText uses in onViewClicked.
        tvClickRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击绑定弹出课表选择性栏目
                if (llWindow.getVisibility() == View.GONE) {
                    AnimationUtil.getInstance().expand(llWindow, ScreenUtils.getScreenHeight(mInstance));
                } else {
                    AnimationUtil.getInstance().collapse(llWindow);
                }
            }
        });
        initPickerListeners();
    }

    private void initPickerListeners() {
        // A faculty selection shows the chosen name and keeps the reported index in facultyId.
        facultyPicker.setOnSelectListener(new OnStringIntListener() {
            @Override
            public void onResult(int index, String item, int pageNum) {
                tv_yuanXi.setText(item);
                facultyId = index;


            }
        });
        // When a faculty is chosen, the picker hands over that faculty's majors. A non-empty list
        // becomes the major picker's items, so the major picker only has choices after a faculty
        // selection; an empty list leaves its items untouched here.
        facultyPicker.setOnChildSelectListener(new OnCategorySelectListener() {
            @Override
            public void onCourseSelected(List<SchoolKeCategoryBean.SonBeanX.SonBean> items, int index) {

            }

            @Override
            public void onCategorySelected(int index) {

            }

            @Override
            public void onSubCategorySelected(List<SchoolKeCategoryBean.SonBeanX> items, int index) {
                if (UiHelper.isNotEmpty(items)) {
                    majorPicker.setContextAndItems(mInstance, items);
                }
            }
        });
        // Registers a select listener on the faculty picker a second time, with the same body as
        // the first.
        facultyPicker.setOnSelectListener(new OnStringIntListener() {
            @Override
            public void onResult(int index, String item, int pageNum) {
                tv_yuanXi.setText(item);
                facultyId = index;

            }
        });
        // This is the second link of the chain: a major's classes become the class picker's items.
        // As with majors, only a non-empty list is passed on.
        majorPicker.setOnChildSelectListener(new OnCategorySelectListener() {
            @Override
            public void onCategorySelected(int index) {

            }

            @Override
            public void onSubCategorySelected(List<SchoolKeCategoryBean.SonBeanX> items, int index) {
            }

            @Override
            public void onCourseSelected(List<SchoolKeCategoryBean.SonBeanX.SonBean> items, int index) {
                if (UiHelper.isNotEmpty(items)) {
                    classPicker.setContextAndItems(mInstance, items);
                }
            }
        });
        majorPicker.setOnSelectListener(new OnStringIntListener() {
            @Override
            public void onResult(int index, String item, int pageNum) {
                tv_zhuanYe.setText(item);
                majorId = index;
            }
        });
        // Stores the selection as a string built from the index, so index 3 gives "3".
        classPicker.setOnSelectListener(new OnStringIntListener() {
            @Override
            public void onResult(int index, String item, int pageNum) {
                tv_class.setText(item);
                classId = index + "";
                Logger.warnTagged("classId11===", classId + "");
            }
        });
        // Confirming starts a bind only while no class is bound. Once classBound is true, this
        // callback does nothing.
        classPicker.setOnConfirmListener(new OnStringSelectedListener() {
                                             @Override
                                             public void onSelected(String selected) {
                                                 if(!classBound) {
                                                     classId = selected;
                                                     Logger.warnTagged("classId22===", classId + "");
                                                     bindClass();
                                                 }
                                             }
                                         }
        );
    }

    /**
     * One handler serves every click-bound view and dispatches on the view id.
     */
    @OnClick({R.id.rl_back, R.id.rightText, R.id.ll_window, R.id.ll_yuanXi, R.id.ll_zhuanYe, R.id.ll_class, R.id.id_layout,R.id.ll_yearLevel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.rightText:
                if (llWindow.getVisibility() == View.GONE) {
                    AnimationUtil.getInstance().expand(llWindow, ScreenUtils.getScreenHeight(this));
                } else {
                    AnimationUtil.getInstance().collapse(llWindow);
                }
                break;
            // Tapping the window area itself collapses the selection window.
            case R.id.ll_window:
                AnimationUtil.getInstance().collapse(llWindow);
                break;
            case R.id.ll_yuanXi:
                if (facultyPicker != null) {
                    facultyPicker.show();
                } else {
                    ToastUtils.showToast(mInstance, "未请求到数据");
                }
                break;
            // The faculty picker opens directly, but the major and class pickers each require the
            // previous level's text view to be non-empty after trimming. For example, with
            // tv_yuanXi empty, tapping the major row shows a prompt instead of the picker.
            case R.id.ll_zhuanYe:
                if (TextUtils.isEmpty(UiHelper.getTrimmedText(tv_yuanXi))) {
                    ToastUtils.showToast(mInstance, "请先选择院系");
                } else {
                    if (majorPicker != null) {
                        majorPicker.show();
                    }

                }
                break;
            case R.id.ll_class:
                if (TextUtils.isEmpty(UiHelper.getTrimmedText(tv_zhuanYe))) {
                    ToastUtils.showToast(mInstance, "请先选择专业");
                } else {
                    if (classPicker != null) {
                        classPicker.show();
                    }
                }
                break;
            // The week header toggles the week strip. Collapsing the strip also resets the
            // timetable to its own current week, by narrowing the range to that single week and
            // showing it; any exception there, such as when no data is set, becomes a toast.
            // Expanding only rotates the arrow and recolours the title.
            case R.id.id_layout:
                if (mWeekView.isExpanded()) {
                    mWeekView.setExpanded(false);
                    AnimationUtil.getInstance().rotateArrowUp(iv_select_icon);
                    weekTitle.setTextColor(getColorValue(R.color.black_text));
                    try {
                        int week = mTimetableView.getCurrentWeek();
                        mTimetableView.getDataHelper().updateRange(week, week);
                        mTimetableView.showWeek(week);
                    } catch (Exception e) {
                        ToastUtils.showToast(mInstance, "无数据不能操作");
                    }
                } else {
                    mWeekView.setExpanded(true);
                    AnimationUtil.getInstance().rotateArrowDown(iv_select_icon);
                    weekTitle.setTextColor(getColorValue(R.color.app_course_textcolor_blue));
                }
                break;
            // ll_yearLevel is in the click list but has no case, so its taps land here and do
            // nothing.
            default:
                break;
        }
    }

    /**
     * Configures and builds the timetable with 12 slots and a cell height of 30. Tapping a cell
     * that holds schedules opens CourseDetailAct with those schedules and totalWeek. The onSize
     * callback clears the selection and opens AddCourseAct with totalWeek, and both screens are
     * started with request code 1083. The index callback keeps weekTitle and displayedWeek in step
     * with the week shown.
     */
    private void renderTimetable(List<CourseInfo> courseInfos, int nowWeek) {
        mTimetableView.setData(courseInfos)
                .setCurrentWeek(nowWeek)
                .setSlotCount(12)
                .setCellHeight(30)
                .setOnCellClickListener(new TimetableCallbacks.OnCellClickListener() {
                    @Override
                    public void onCellClick(View view, List<Schedule> schedules) {
                        if (UiHelper.isNotEmpty(schedules)) {
                            Bundle bundle = new Bundle();
                            // The list given by the timetable must be a Serializable
                            // implementation such as ArrayList; otherwise this cast throws
                            // ClassCastException.
                            bundle.putSerializable("schedule", (Serializable) schedules);
                            bundle.putInt("totalWeek", totalWeek);

                            jumpToAct(CourseDetailAct.class, 1083, bundle);
                        }
                    }
                })
                .setOnPositionListener(new TimetableCallbacks.OnPositionListener() {
                    @Override
                    public void onPosition(View v, int slotIndex, int dayIndex) {
                    }
                })
                .setOnIndexListener(new TimetableCallbacks.OnIndexListener() {
                    @Override
                    public void onIndex(int weekIndex) {
                        weekTitle.setText("第" + weekIndex + "周");
                        displayedWeek = weekIndex;
                    }
                })
                .setOnSizeListener(new TimetableCallbacks.OnSizeListener() {
                    @Override
                    public void onSize(int itemWidth, int itemHeight) {
                        //跳转到添加课程界面
                        mTimetableView.clearSelection();
                        Bundle bundle = new Bundle();
                        bundle.putInt("totalWeek", totalWeek);

                        jumpToAct(AddCourseAct.class, 1083, bundle);
                    }
                })
                .build();
        // Repeats the slot count of 12 and redraws after build, so the timetable shows all 12
        // slots.
        setVisibleSlots(12);
    }


    //当前滚动到的周数
    private int displayedWeek = 0;
    /**
     * The value -1 means no item has been tapped in the current dialog. showWeekPicker resets it
     * on every open, so a choice from an earlier dialog is never applied.
     */
    private int selectedWeekIndex = -1;
    // 显示WeekView选择周
    protected void showWeekPicker() {
        // Labels are 1-based: index 0 reads 第1周. There is one entry per getWeekCount week.
        String[] weeks = new String[mWeekView.getWeekCount()];
        int count = mWeekView.getWeekCount();
        for (int i = 0; i < count; i++) {
            weeks[i] = "第" + (i + 1) + "周";
        }
        //单选默认选中当前周
        selectedWeekIndex = -1;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("设置当前周");
        // The dialog pre-checks item getCurrentWeek() - 1; for example, current week 3 checks the
        // label at index 2. selectedWeekIndex changes only on a tap, though, so confirming without
        // tapping leaves both views unchanged.
        builder.setSingleChoiceItems(weeks, mTimetableView.getCurrentWeek() - 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedWeekIndex = which;
            }
        });
        builder.setPositiveButton("设置为当前周", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (selectedWeekIndex != -1) {
                    // Converts the 0-based index back to a week number, so index 4 sets week 5 on
                    // both the week strip and the timetable.
                    mWeekView.setCurrentWeek(selectedWeekIndex + 1).refresh();
                    mTimetableView.selectWeek(selectedWeekIndex + 1);
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    // 显示所有的课程
    protected void showSchedules(List<Schedule> scheduleList) {
        // Builds one line per schedule from its name, week list, start and step, and shows them
        // all in a single toast. An empty list gives an empty toast.
        String s = "";
        for (Schedule schedule : scheduleList) {
            s += (schedule.getName()
                    + "," + schedule.getWeekList().toString()
                    + "," + schedule.getStart()
                    + "," + schedule.getStep() + "\n");
        }
        ToastUtils.showToast(this, s);
    }

    // 展开周
    protected void expandWeekView() {
        mWeekView.setExpanded(true);
    }

    // 折叠周
    protected void collapseWeekView() {
        mWeekView.setExpanded(false);
    }

    // 隐藏周末
    protected void hideWeekend() {
        mTimetableView.setWeekendVisible(false).refresh();
    }

    // 显示周末
    protected void showWeekend() {
        mTimetableView.setWeekendVisible(true).refresh();
    }

    // 设置可见的课程节数
    protected void setVisibleSlots(int count) {
        // The setter is chained with redraw so the new count takes effect at once.
        mTimetableView.setSlotCount(count).redraw();
    }

    // 设置自定义的节次
    protected void setTimeSlotLabels() {
        // Twelve labels, one per slot, matching the 12 slots that renderTimetable sets. The first
        // four labels hold a start and an end time on two lines.
        String[] timeSlots = {"08:00\n08:45", "08:55\n9:40", "09:50\n10:35", "10:45\n11:30", "15:00", "16:00", "17:00", "18:00", "19:30", "20:30", "21:30", "22:30"};
        // Requires the timetable's slot adapter to be a TimeSlotAdapter; any other type throws
        // ClassCastException here.
        TimeSlotAdapter adapter = (TimeSlotAdapter) mTimetableView.getSlotAdapter();
        adapter
                .setItems(timeSlots)
                .setSubTextColor(Color.BLACK);
        mTimetableView.redraw();
    }

    // 清除格子的点击事件
    protected void clearItemClickListener() {
        mTimetableView.setSlotBuilder(null);
        mTimetableView.redraw();
    }

    // 随机删除一个课程
    protected void removeRandomSchedule() {
        int total = mTimetableView.getSchedules().size();
        // Math.random() is always below 1, so index falls in 0..total-1; for example, total 5
        // gives 0 to 4. When total is 0, the guard keeps remove from running.
        int index = (int) (Math.random() * total);
        if (total > 0) {
            mTimetableView.getSchedules().remove(index);
            mTimetableView.refresh();
        }
    }

    // 复制第一个课程
    protected void duplicateFirstSchedule() {
        List<Schedule> list = mTimetableView.getSchedules();
        if (list.size() > 0) {
            // Adds the same Schedule object a second time rather than a copy, so changes to one
            // entry also show in the other.
            list.add(list.get(0));
            mTimetableView.refresh();
        }
    }

    /**
     * Shows a loader, which either callback hides. A 200 response with a non-empty kg array is
     * parsed into a new courseList and rendered with currentWeek. An empty kg array or missing
     * data renders the default schedules and leaves courseList as it was. Other codes toast the
     * server message, and a JSONException is only printed, leaving the previous rendering in
     * place.
     */
    private void loadTimetable() {
        showLoadView("加载课表..");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.TIMETABLE)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        hideLoadView();
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.optInt("code") == 200) {
                                JSONObject data = json.optJSONObject("data");
                                if (data != null) {
                                    JSONArray array = data.optJSONArray("kg");
                                    if (UiHelper.isNotEmptyArray(array)) {
                                        courseList = new ArrayList<CourseInfo>();
                                        courseList.addAll(ScheduleParser.parseSchedules(array.toString()));
                                        renderTimetable(courseList, currentWeek);
                                        renderWeekView(courseList, totalWeek, currentWeek);
                                    } else {
                                        renderWeekView(ScheduleParser.defaultSchedules(), totalWeek, currentWeek);
                                        renderTimetable(ScheduleParser.defaultSchedules(), currentWeek);
                                    }

                                } else {
                                    //这里还是渲染的默认课表

                                    renderWeekView(ScheduleParser.defaultSchedules(), totalWeek, currentWeek);
                                    renderTimetable(ScheduleParser.defaultSchedules(), currentWeek);
                                }
                            } else {
                                //处理请求失败后的操作
                                ToastUtils.showToast(mInstance, json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int error, String msg) {
                        hideLoadView();
                        ToastUtils.showToast(mInstance, "获取课表失败" + error);

                    }
                });
    }

    /**
     * Loads total_week and current_week into the shared fields, then re-renders with courseList
     * when it has items and with the defaults otherwise. This covers the case where the timetable
     * response arrived first. optInt yields 0 for a missing key, so a data object without these
     * keys sets both weeks to 0. Missing data resets both to 1 and redraws only the week strip,
     * and no loader is shown for this request.
     */
    private void loadCurrentWeek() {
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.WEEK_INFO)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.optInt("code") == 200) {
                                JSONObject data = json.optJSONObject("data");
                                if (data != null) {
                                    totalWeek = data.optInt("total_week");
                                    currentWeek = data.optInt("current_week");
                                    if (UiHelper.isNotEmpty(courseList)) {
                                        renderWeekView(courseList, totalWeek, currentWeek);
                                        renderTimetable(courseList, currentWeek);
                                    } else {
                                        renderWeekView(ScheduleParser.defaultSchedules(), totalWeek, currentWeek);
                                        renderTimetable(ScheduleParser.defaultSchedules(), currentWeek);
                                    }
                                } else {
                                    //数据错误,默认
                                    totalWeek = 1;
                                    currentWeek = 1;
                                    renderWeekView(ScheduleParser.defaultSchedules(), totalWeek, currentWeek);
                                    ToastUtils.showToast(mInstance, json.optString("msg"));

                                }
                            } else {
                                //处理请求失败后的操作
                                ToastUtils.showToast(mInstance, json.optString("msg"));


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int error, String msg) {
                        ToastUtils.showToast(mInstance, "获取课表失败" + error);
                    }
                });
    }

    /**
     * Rebuilds the week strip in its collapsed state. Picking a week updates the timetable's data
     * range from its current week to the picked index and then shows that week. The completion
     * callback opens the week picker dialog.
     */
    private void renderWeekView(List<CourseInfo> courses, int total, int now) {
        mWeekView
                .setData(courses)
                .setTotalWeek(total)
                .setCurrentWeek(now)
                .setOnIndexSelectListener(new ListenerHolder.OnIndexSelectListener() {
                    @Override
                    public void onIndexSelected(int index) {
                        int curWeek = mTimetableView.getCurrentWeek();
                        mTimetableView.getDataHelper().updateRange(curWeek, index);
                        mTimetableView.showWeek(index);

                    }
                })
                .setOnCompletionListener(new ListenerHolder.OnCompletionListener() {
                    @Override
                    public void onComplete() {
                        showWeekPicker();
                    }
                })
                .setExpanded(false)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The match is on resultCode rather than requestCode, so any started screen that returns
        // 1083 triggers the reload.
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads both week info and timetable, in that order of request, after an add, a delete or an edit.
        if (resultCode == 1083) {
            Logger.warnTagged("添加成功===", "刷新");
            loadCurrentWeek();
            loadTimetable();
        }

    }


    /*******************************************
                     网络请求事件
     ********************************************/


    //School_faculty_professional_class
    private void loadFaculties() {

        // Builds a three-level tree from the response: each entry of data is a faculty, its son
        // array holds majors, and each major's son array holds classes, with every node keeping
        // its id, name and pid. A missing son array gives an empty child list. The picker receives
        // the tree only for code 200 with a non-empty data array; other codes and parse errors
        // leave it unfilled, and only a network error is toasted.
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.FACULTY_TREE)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        Logger.warnTagged("联动院系==", result);
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.optInt("code") == 200) {
                                JSONArray data = json.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(data)) {

                                    facultyList = new ArrayList<SchoolKeCategoryBean>();
                                    for (int i = 0; i < data.length(); i++) {

                                        SchoolKeCategoryBean facultyBean = new SchoolKeCategoryBean();
                                        facultyBean.setId(data.optJSONObject(i).optInt("id"));
                                        facultyBean.setName(data.optJSONObject(i).optString("name"));
                                        facultyBean.setPid(data.optJSONObject(i).optInt("pid"));
                                        JSONArray majorArray = data.optJSONObject(i).optJSONArray("son");
                                        // A fresh list is created for each faculty, so faculties
                                        // never share a major list.
                                        majorList = new ArrayList<SchoolKeCategoryBean.SonBeanX>();
                                        if (UiHelper.isNotEmptyArray(majorArray)) {

                                            for (int j = 0; j < majorArray.length(); j++) {

                                                SchoolKeCategoryBean.SonBeanX majorBean = new SchoolKeCategoryBean.SonBeanX();
                                                majorBean.setId(majorArray.optJSONObject(j).optInt("id"));
                                                majorBean.setName(majorArray.optJSONObject(j).optString("name"));
                                                majorBean.setPid(majorArray.optJSONObject(j).optInt("pid"));
                                                JSONArray classArray = majorArray.optJSONObject(j).optJSONArray("son");
                                                // A fresh list is created for each major, so majors
                                                // never share a class list.
                                                classList = new ArrayList<SchoolKeCategoryBean.SonBeanX.SonBean>();
                                                if (UiHelper.isNotEmptyArray(classArray)) {

                                                    for (int k = 0; k < classArray.length(); k++) {

                                                        SchoolKeCategoryBean.SonBeanX.SonBean classBean = new SchoolKeCategoryBean.SonBeanX.SonBean();
                                                        classBean.setId(classArray.optJSONObject(k).optInt("id"));
                                                        classBean.setName(classArray.optJSONObject(k).optString("name"));
                                                        classBean.setPid(classArray.optJSONObject(k).optInt("pid"));
                                                        classList.add(classBean);

                                                    }
                                                }
                                                majorBean.setSon(classList);
                                                majorList.add(majorBean);

                                            }
                                        }
                                        facultyBean.setSonX(majorList);
                                        facultyList.add(facultyBean);


                                    }

                                    // Only the faculty level is handed to its picker here. The
                                    // major and class pickers get their items later, through the
                                    // child-select listeners.
                                    facultyPicker.setContextAndItems(mInstance, facultyList);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onEntryClick(int error, String msg) {
                        ToastUtils.showToast(mInstance, "失败" + error);

                    }
                });
    }

    /**
     * Posts the three selection values, and every success callback first collapses the selection
     * window. Code 200 toasts the message, stores classId under class_id, marks the class bound
     * and shows the bound state, which loads week info and the timetable. Code 300 does nothing
     * further. Any other code, like a network error, toasts and shows the unbound state.
     */
    private void bindClass() {
        Logger.info("classId33===" + classId);
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.BIND_CLASS)
                .addParam("faculty_id", facultyId)
                .addParam("major_id", majorId)
                .addParam("class_id", classId)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        AnimationUtil.getInstance().collapse(llWindow);
                        Logger.info("classId4444===" + result);
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.optInt("code") == 200) {
                                ToastUtils.showToast(mInstance, json.optString("msg"));
                                Logger.info("classId555===" + classId);
                                UserPrefs.replaceIfNotEmpty(mInstance, "class_id", classId);
                                Logger.info("classId666==" + UserPrefs.getString(mInstance, "class_id"));
                                classBound = true;
                                showBoundState();

                            } else if (json.optInt("code") != 300) {
                                //处理请求失败后的操作
                                ToastUtils.showToast(mInstance, json.optString("msg"));
                                showUnboundState();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int error, String msg) {
                        ToastUtils.showToast(mInstance, "绑定错误" + error);
                        showUnboundState();
                    }
                });

    }


    /**
     * Does nothing. This screen reloads through onStart, showBoundState and onActivityResult
     * instead.
     */
    @Override
    public void refresh() {

    }
}
