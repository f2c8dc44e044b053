/*
 * Shows one course's details from a "data" bundle holding a schedule list and a total week count.
 * The page offers edit and delete actions when the course type allows it. Edit opens
 * EditorCourseAct with the same bundle contents and request code 1083. A returned result of 1083
 * is passed up to this page's caller, and the page closes. Delete posts the course's subject id
 * and, on success, also returns 1083. subjectId, schedules and totalWeek are set in initData and
 * read later by the click handlers.
 */
package com.ralmelor.elves.activity.timeTable;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelor.elves.Bean.Schedule;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailAct extends BaseActivity {


    /**
     * Read from the bundle in initData and passed unchanged to the editor.
     */
    private List<Schedule> schedules;
    /**
     * Holds the type of the last schedule read in initData.
     */
    private  int type;
    private int totalWeek;//总周数

    @Bind(R.id.tv_curseName)
    TextView tvCurseName;
    @Bind(R.id.tv_cursing_class_room)
    TextView tv_cursing_class_room;
    @Bind(R.id.tv_jieNumDetail)
    TextView tv_jieNumDetail;
    /**
     * Taken from the last schedule in the list. It stays 0 when there is no bundle or the list is
     * empty, and the delete click sends whatever value it has.
     */
    private int subjectId;
    @Bind(R.id.tv_weekCount)
    TextView tvWeekCount;
    @Bind(R.id.tv_teacher)
    TextView tv_teacher;
    @Bind(R.id.tv_editor)
    TextView tvEditor;
    /**
     * Not bound by annotation: initView takes it from top bar slot 2. initData and initListener
     * both dereference it afterwards.
     */
    private TextView tvDelete;

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("课程详情");
       tvDelete = ((TextView) getTopView(2));
    }

    @Override
    public void initData() {

        // Without the bundle, every view keeps its layout default and both click handlers work
        // with the default field values.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            schedules = (List<Schedule>) bundle.getSerializable("schedule");
            totalWeek = bundle.getInt("totalWeek");
            if (UiHelper.isNotEmpty(schedules)) {
                // Each pass overwrites the same views and subjectId, so with several schedules the
                // page shows the last one.
                for (Schedule schedule : schedules) {
                    type = schedule.getType();
                    // Type 1 shows both the delete and edit labels. Type 2 hides them. Any other
                    // type leaves their visibility as the layout set it.
                    if (type == 1) {
                        tvDelete.setVisibility(View.VISIBLE);
                        tvDelete.setText("删除");
                        tvEditor.setVisibility(View.VISIBLE);
                    } else if (type == 2) {
                        tvEditor.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.GONE);
                    }
                    subjectId = schedule.getSubject_id();
                    tvCurseName.setText(schedule.getName());
                    tv_cursing_class_room.setText(schedule.getRoom());
                    tv_teacher.setText(schedule.getTeacher());
                    List<Integer> weeks = schedule.getWeekList();

                    if (UiHelper.isNotEmpty(weeks)) {
                        List<String> weekList = new ArrayList<>();
                        // The week numbers become strings, are joined with ',' and are followed by
                        // 周.
                        for (int week : weeks) {
                            weekList.add(String.valueOf(week));
                        }
                        tvWeekCount.setText(StringUtils.join(weekList, ',') + "周");
                    }else {
                        tvWeekCount.setText("无信息");
                    }

                    String time = schedule.getSubjectJie();
                    if (StringUtils.isEmpty(time)) {
                        tv_jieNumDetail.setText("未知");
                    }else {
                        // The numeric day goes through StringUtils.toWeekDay, then the period text
                        // and 节 are appended.
                        tv_jieNumDetail.setText(StringUtils.toWeekDay(String.valueOf(schedule.getDay())) + time + "节");
                    }

                }
            }
        }

    }

    @Override
    public void initListener() {
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // subjectId is read at click time, so the delete uses the value initData last
                // stored.
                deleteCourse(subjectId);
            }
        });
    }
    @OnClick(R.id.tv_editor)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_editor:
                Bundle bundle = new Bundle();
                // The list is cast back to Serializable to go into the bundle under the same keys
                // the editor reads.
                bundle.putSerializable("schedule", (Serializable) schedules);
                bundle.putInt("totalWeek", totalWeek);
                // 1083 is the request code. A successful save in EditorCourseAct sets result 1083,
                // which onActivityResult checks.
                jumpToAct(EditorCourseAct.class, 1083, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edit saved: the timetable reloads.
        if (resultCode == 1083) {
            // Passes the same 1083 up, so the page that opened this one also sees the change.
            setResult(1083);
            finish();
        }
    }

    @Override
    public void refresh() {

    }

    /**
     * Posts the id to DELETE_COURSE. Only code 200 sets result 1083 and closes the page. Any
     * other code, or a network error, just shows a toast and keeps the page open. A JSON parse
     * failure is only logged. The loading view is hidden first on every path.
     */
    private void deleteCourse(int id){
        showLoadView("");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.DELETE_COURSE)
                .addParam("id",id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        hideLoadView();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                ToastUtils.showToast(mInstance, object.optString("msg"));
                                setResult(1083);
                                finish();
                            }else {
                                ToastUtils.showToast(mInstance, object.optString("msg"));
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        hideLoadView();
                        ToastUtils.showToast(mInstance, "删除失败"+code);

                    }
                });

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }
}
