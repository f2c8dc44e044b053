/*
 * Shows an add-course form whose seven inputs are filled by the @Bind annotations. initView sets
 * up the top bar and takes the top bar's slot 2 view as the save label. initListener then attaches
 * a click listener to that label.
 */
package com.ralmelor.elves.activity.timeTable;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmelor.elves.R;
import com.ralmelor.elves.base.BaseActivity;

public class AddOtherCourseAct extends BaseActivity{

    /**
     * Not bound by annotation: initView assigns it from getTopView(2), and initListener
     * dereferences it, so initView must run first.
     */
    TextView tvSave;
    @Bind(R.id.et_courseName)
    EditText et_courseName;
    @Bind(R.id.et_classRoom01)
    EditText et_classRoom1;
    @Bind(R.id.et_teacher01)
    EditText et_teacher1;
    @Bind(R.id.tv_jieNum01)
    TextView tv_jieNum1;
    @Bind(R.id.et_classRoom02)
    EditText et_classRoom2;
    @Bind(R.id.et_teacher02)
    EditText et_teacher2;
    @Bind(R.id.tv_jieNum02)
    TextView tv_jieNum2;
    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("添加课程");
        // The cast assumes that top bar slot 2 holds a TextView.
        tvSave = ((TextView) getTopView(2));
        tvSave.setText("保存");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void refresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_other_course;
    }
}
