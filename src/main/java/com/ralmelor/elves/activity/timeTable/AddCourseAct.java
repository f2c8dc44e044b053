/*
 * Lets the user add a course to a timetable by hand and posts it to the server. A week dialog and
 * a class-period picker fill selectedWeek, selectedSection and selectedDate and show the choices
 * in their labels. The save button in the top bar checks the name, room, week and period in that
 * order, then calls saveCourse. On a 200 code the screen sets result 1083 and closes; otherwise it
 * shows the server message or a failure toast.
 */
package com.ralmelor.elves.activity.timeTable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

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

/**
 * 功能：手动添加课表
 */
public class AddCourseAct extends BaseActivity {

    @Bind(R.id.et_courseName)
    EditText et_courseName;
    @Bind(R.id.et_classRoom)
    EditText et_classRoom;
    @Bind(R.id.tv_week)
    TextView tvWeek;
    @Bind(R.id.et_teacher)
    EditText et_teacher;
    @Bind(R.id.tv_add_curse)
    TextView tv_add_curse;
    @Bind(R.id.tv_jieNum)
    TextView tv_jieNum;

    private WeekSelectDialog    weekPicker;
    private ClassPeriodPicker   periodPicker;

    /**
     * selectedWeek and selectedSection start as null and must be filled by the dialogs before
     * saving; the save check rejects them while empty.
     */
    private String selectedWeek    = null;   //选中的上课周次
    private String selectedSection = null;   //选中的上课节次
    private String selectedDate    = null;   //选中星期在本周的日期
    /**
     * Read from the "totalWeek" extra; -1 when the bundle is missing, which leaves the week list
     * empty.
     */
    private int    totalWeeks      = -1;     //总周数

    private TextView saveButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_course;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("添加课程");

        // The save button is the top-bar view at index 2, made visible here and given its click
        // listener in initListener.
        saveButton = (TextView) getTopView(2);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("保存");

        tv_add_curse.setVisibility(View.GONE);

        // The period picker is built when the screen opens and shown when the periods are tapped.
        periodPicker = new ClassPeriodPicker(this).build();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        totalWeeks = bundle == null ? -1 : bundle.getInt("totalWeek");

        //初始化数据
        List<String> datas = new ArrayList<>();
        // Builds the labels "1" to totalWeeks. For example, totalWeeks 20 gives "1".."20"; a value
        // of -1 or 0 gives an empty list.
        for (int i = 0; i < totalWeeks; i++) {
            datas.add("" + (i + 1));
        }
        weekPicker = new WeekSelectDialog(this, datas) {
            @Override
            public void notifyResult(String dateResult, boolean isSelectAll) {
                super.notifyResult(dateResult, isSelectAll);
                //点击全选按钮的回调
                if (isSelectAll) {
                    // With select-all, the label reads "1-N周", for example "1-20周", but
                    // selectedWeek is still taken from dateResult below.
                    tvWeek.setText("1-" + totalWeeks + "周");
                } else {
                    tvWeek.setText(dateResult);
                }
                // The "(未选择)" text maps to an empty week, so the save check then asks for a week
                // again. Any other result has its "周" characters removed, so "3周" becomes "3".
                if (!TextUtils.equals("(未选择)", dateResult)) {
                    selectedWeek = dateResult.replace("周", "");
                } else {
                    selectedWeek = "";
                }
                Logger.warnTagged("选择周次--",selectedWeek);
            }
        };
    }

    @Override
    public void initListener() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first missing item is reported. The teacher field is optional and can
                // be sent empty.
                if (StringUtils.isEmpty(UiHelper.getTrimmedEditText(et_courseName))) {
                    ToastUtils.showToast(mInstance, "请填写课程名");
                }else if (StringUtils.isEmpty(UiHelper.getTrimmedEditText(et_classRoom))) {
                    ToastUtils.showToast(mInstance, "请填写上课教室");
                }else if (StringUtils.isEmpty(selectedWeek)) {
                    ToastUtils.showToast(mInstance, "请选择上课周数");
                }else if (StringUtils.isEmpty(selectedSection)) {
                    ToastUtils.showToast(mInstance, "请选择上课节数");
                }else {
                    saveCourse();
                }
            }
        });

        periodPicker.setListener(new OnStringTripleListener() {
            @Override
            public void onResult(String weekDay, String sectionStart, String sectionEndText) {
                Logger.warnTagged("选择星期--",weekDay);
                Logger.warnTagged("选择开始节次--",sectionStart);
                Logger.warnTagged("选择结束节次--",sectionEndText);
                // The end value arrives with a "到" prefix that is removed before parsing; both
                // values must then be numeric text, or Integer.valueOf throws.
                String sectionEnd = sectionEndText.replace("到","");
                // The picked weekday is sent as its date in the current week (Monday first).
                selectedDate = DateUtil.getDateOfWeekDay(weekDay);
                if(Integer.valueOf(sectionStart) == Integer.valueOf(sectionEnd)){
                    tv_jieNum.setText(weekDay + " " + "第" + sectionStart + "节");
                    selectedSection = sectionStart;
                }else{
                    tv_jieNum.setText(weekDay + " " + sectionStart + "-" + sectionEnd + "节");
                    int end = Integer.valueOf(sectionEnd);
                    int start = Integer.valueOf(sectionStart);
                    List<String> list = new ArrayList<String>();
                    //从开始节次到结束节次（含）
                    for(int i = 0; i <= end - start; i++){
                        list.add(String.valueOf(start+i));
                    }
                    selectedSection = StringUtils.join(list, ',');
                    Logger.warnTagged("选择节数--",selectedSection);
                }
            }
        });
    }

    @OnClick({R.id.tv_week, R.id.tv_jieNum,R.id.tv_add_curse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_week:
                weekPicker.show();
                break;
            case R.id.tv_jieNum:
                periodPicker.show();
                break;
            case R.id.tv_add_curse:
                goToActivity(AddOtherCourseAct.class);
                break;
        }
    }

    @Override
    public void refresh() {
    }

    /**
     * The text fields are trimmed again when sent. "time" is the picked weekday's date in the
     * current week, in yyyy-MM-dd format.
     */
    private void saveCourse() {
        // Posts the course fields; the week and section are the strings built by the two dialogs.
        showLoadView("");
        HttpRequestBuilder.create(AddCourseAct.this)
                          .setUrl(ApiUrls.ADD_COURSE)
                          .addParam("name", UiHelper.getTrimmedEditText(et_courseName))
                          .addParam("position", UiHelper.getTrimmedEditText(et_classRoom))
                          .addParam("week", selectedWeek)
                          .addParam("jie", selectedSection)
                          .addParam("teacher", UiHelper.getTrimmedEditText(et_teacher))
                          .addParam("time", selectedDate)
                          .post(new OnEntryClickListener() {
                              @Override
                              public void onEntryClick(String result) {
                                  hideLoadView();
                                  try {
                                      JSONObject json   = new JSONObject(result);
                                      int        status = json.optInt("code");
                                      if (status == 200) {
                                          ToastUtils.showToast(mInstance, json.optString("msg"));
                                          // Result code 1083 tells the calling screen that a
                                          // course was saved before this screen closes.
                                          setResult(1083);
                                          finish();
                                      } else {
                                          ToastUtils.showToast(mInstance, json.optString("msg"));
                                      }
                                  } catch (JSONException e) {
                                      e.printStackTrace();
                                      // An unparseable reply keeps the screen open with a generic
                                      // failure toast, so the user can try again.
                                      ToastUtils.showToast(mInstance, "保存失败");
                                  }
                              }

                              @Override
                              public void onEntryClick(int errorCode, String message) {
                                  hideLoadView();
                                  ToastUtils.showToast(mInstance, "保存失败" + errorCode);
                              }
                          });
    }
}
