/*
 * Edits one course. initData prefills the form from the "data" bundle and builds a period picker.
 * When the bundle is present, it also builds a week picker listing weeks 1 to totalWeek. The
 * picker callbacks store the chosen weeks, periods and date in fields. The save label checks those
 * fields and the text inputs before saveCourse posts them. A successful save returns result 1083
 * to the caller, matching what CourseDetailAct waits for.
 */
package com.ralmelor.elves.activity.timeTable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelor.elves.Bean.Schedule;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.listener.OnStringTripleListener;
import com.ralmelor.elves.util.DateUtil;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.widget.ClassPeriodPicker;
import com.ralmelor.elves.widget.WeekSelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorCourseAct extends BaseActivity
{

    /**
     * Read only to prefill the form; saving sends the field values, not this list.
     */
    private List<Schedule> schedules;

    private TextView tvSave;

	@Bind(R.id.et_courseName)
	EditText et_courseName;
	@Bind(R.id.et_classRoom)
	EditText et_classRoom;
	@Bind(R.id.et_teacher)
	EditText et_teacher;
	@Bind(R.id.tv_jieNum)
	TextView tv_jieNum;
	@Bind(R.id.tv_week)
	TextView tvWeek;
    private WeekSelectDialog weekPicker;

    /**
     * The week picker offers one entry per week. A value of 0 or less leaves the picker list
     * empty.
     */
    private int totalWeek = -1;

    /**
     * jiePicker is null until initData builds it, and initListener calls setListener on it, so
     * initListener needs initData to have run.
     */
    private ClassPeriodPicker jiePicker;

	/**
	 * They stay null until chosen in the pickers (the date comes with the periods). Saving is
	 * refused until the user picks weeks and periods, even when the form shows values from the
	 * bundle.
	 */
	private String selectedWeeks = null, selectedJie = null, selectedDate = null;
	private int subjectId;

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_editor_course;
	}
	
	@Override
	public void initView()
	{
        setTopVis(0, View.VISIBLE);
        setPageTitle("编辑课程");
        tvSave = (TextView) getTopView(2);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("保存");
	}

	@Override
	public void initData()
	{
        // Built before the bundle check, so it exists even when no bundle was passed.
        jiePicker = new ClassPeriodPicker(this).build();
		Bundle bundle = getIntent().getBundleExtra("data");
		// Without a bundle, no field is prefilled and weekPicker is never created.
		if (bundle != null)
		{
		 	schedules = (List<Schedule>) bundle.getSerializable("schedule");
			if (UiHelper.isNotEmpty(schedules)) {
				// Each pass overwrites the same views and subjectId, so the last schedule's values
				// are shown and later saved.
				for (Schedule schedule : schedules) {
					subjectId = schedule.getSubject_id();
 					et_courseName.setText(schedule.getName());
					et_classRoom.setText(schedule.getRoom());
					et_teacher.setText(schedule.getTeacher());
					List<Integer> weeks = schedule.getWeekList();

					if (UiHelper.isNotEmpty(weeks)) {
						List<String> weekList = new ArrayList<>();
						for (int week : weeks) {
							weekList.add(String.valueOf(week));
						}
						tvWeek.setText(StringUtils.join(weekList, ',') + "周");
					}else {
						tvWeek.setText("无信息");
					}

					String time = schedule.getSubjectJie();
					if (StringUtils.isEmpty(time)) {
						tv_jieNum.setText("未知");
					}else {
						tv_jieNum.setText(StringUtils.toWeekDay(String.valueOf(schedule.getDay())) + time + "节");
					}
				}
			}

            // Bundle.getInt returns 0 when "totalWeek" is absent, which makes the week list empty.
            totalWeek = bundle == null ? -1 :bundle.getInt("totalWeek");
            List<String> list = new ArrayList<>();
            // For example, totalWeek 3 gives the entries "1", "2", "3".
            for (int i = 0; i < totalWeek; i++) {
                list.add((i + 1) + "");
            }
            weekPicker = new WeekSelectDialog(this, list) {
                @Override
                public void notifyResult(final String weekSelection, boolean isSelectAll)
                {
                    // The base class handles the result first, then this override updates the
                    // label and the stored weeks.
                    super.notifyResult(weekSelection, isSelectAll);
                    if (isSelectAll) {
                        // When isSelectAll is true the full span is shown, e.g. "1-18周" for
                        // totalWeek 18.
                        tvWeek.setText("1-"+totalWeek+"周");
                    }else {
                        tvWeek.setText(weekSelection);
                    }
                    // When the selection equals "(未选择)", selectedWeeks becomes "", which the save
                    // check rejects as empty.
                    if (!TextUtils.equals("(未选择)", weekSelection)) {
                        // replace removes every 周 character, so "3-5周" is stored as "3-5".
                        selectedWeeks = weekSelection.replace("周", ""); //此处拿到所有的周数
                    }else {
                        selectedWeeks = "";
                    }
                    Logger.warnTagged("选择周次--", selectedWeeks);
                }
            };
		}
	}

	@Override
	public void initListener()
	{
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and only the first failure is reported. The teacher
                // field is optional.
                if (StringUtils.isEmpty(UiHelper.getTrimmedEditText(et_courseName))) {
                    ToastUtils.showToast(mInstance, "请填写课程名");
                }else if (StringUtils.isEmpty(UiHelper.getTrimmedEditText(et_classRoom))){
                    ToastUtils.showToast(mInstance, "请填写上课教室");
                }else if (StringUtils.isEmpty(selectedWeeks)){
                    ToastUtils.showToast(mInstance, "请选择上课周数");
                }else if (StringUtils.isEmpty(selectedJie)){
                    ToastUtils.showToast(mInstance, "请选择上课节数");
                }else {
                    saveCourse();
                }

            }
        });
        jiePicker.setListener(new com.ralmelor.elves.listener.OnStringTripleListener()
        {
            @Override
            public void onResult(String weekDay, String jieStart, String jieEnd)
            {
                // Every 到 in jieEnd is removed before parsing, so "到4" is read as period 4.
                String jieEndNum = jieEnd.replace("到", "");
                // The picked weekday is sent as its date in the current week (Monday first).
                selectedDate = DateUtil.getDateOfWeekDay(weekDay);
                // When the start and end are the same number, one period is shown and stored
                // alone.
                if (Integer.valueOf(jieStart) == Integer.valueOf(jieEndNum)){
                    tv_jieNum.setText(weekDay + " 第" + jieStart + "节");
                    selectedJie = jieStart;

                }else {
                    int last = Integer.valueOf(jieEndNum) ;
                    int first = Integer.valueOf(jieStart);
                    tv_jieNum.setText(weekDay + " " + jieStart + "-"+ jieEndNum + "节");
                    List<String> tmpList = new ArrayList<>();
                    // every period from the first to the last one, inclusive
                    for (int i = 0; i <= last - first; i++) {
                        tmpList.add(String.valueOf(first + i));
                    }
                    // For example, start 3 and end 5 store "3,4,5" and show the range "3-5节".
                    selectedJie = StringUtils.join(tmpList, ',');
                    Logger.warnTagged("选择节数--",selectedJie);
                }
            }
        });
	}
	
	/**
	 * The switch has no default branch, so clicks from any other id do nothing.
	 */
	@OnClick({ R.id.tv_week, R.id.tv_jieNum })
	public void onViewClicked(View view)
	{
		switch (view.getId())
		{
			case R.id.tv_week:
				weekPicker.show();
				break;
			case R.id.tv_jieNum:
				jiePicker.show();
				break;
		}
	}

	@Override
	public void refresh()
	{

	}

    /**
     * Posts the trimmed text and the picker results, with "time" set to the picked weekday's date
     * in the current week as yyyy-MM-dd. Success sets result 1083 and closes the page, as in
     * CourseDetailAct. Other codes and network errors only show a toast.
     */
    private void saveCourse(){
        // The loading view stays up until one of the two callbacks hides it.
        showLoadView("");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.SAVE_COURSE)
                .addParam("id", subjectId)
                .addParam("name", UiHelper.getTrimmedEditText(et_courseName))
                .addParam("position", UiHelper.getTrimmedEditText(et_classRoom))
                .addParam("week", selectedWeeks)
                .addParam("jie", selectedJie)
                .addParam("teacher", UiHelper.getTrimmedEditText(et_teacher))
                .addParam("time", selectedDate)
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
                            // A reply that is not valid JSON also shows the save-failed toast,
                            // after logging the stack trace.
                            e.printStackTrace();
                            ToastUtils.showToast(mInstance, "保存失败");
                        }

                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        hideLoadView();
                        // The network error code is appended to the failure text.
                        ToastUtils.showToast(mInstance, "保存失败"+code);

                    }
                });

    }
}
