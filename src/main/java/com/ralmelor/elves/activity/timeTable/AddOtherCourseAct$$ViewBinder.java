/*
 * Connects the seven add-course form views in AddOtherCourseAct to that activity's fields. bind
 * looks up each view by resource id in the source and casts it to the field's type. unbind sets
 * those same fields back to null.
 */
package com.ralmelor.elves.activity.timeTable;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class AddOtherCourseAct$$ViewBinder<T extends AddOtherCourseAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView uses the quoted field description in its error when the id is missing
        // from the layout, so a layout without one of these ids fails at bind time.
        target.et_courseName = finder.castView((View) finder.findRequiredView(source, R.id.et_courseName, "field 'et_courseName'"),
                R.id.et_courseName, "field 'et_courseName'");

        // Layout ids ending in 01 fill the fields ending in 1, and ids ending in 02 fill the
        // fields ending in 2.
        target.et_classRoom1 = finder.castView((View) finder.findRequiredView(source, R.id.et_classRoom01, "field 'et_classRoom1'"),
                R.id.et_classRoom01, "field 'et_classRoom1'");

         target.et_teacher1 = finder.castView((View) finder.findRequiredView(source, R.id.et_teacher01, "field 'et_teacher1'"),
                R.id.et_teacher01, "field 'et_teacher1'");


        target.tv_jieNum1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_jieNum01, "field 'tv_jieNum1'"),
                R.id.tv_jieNum01, "field 'tv_jieNum1'");

        target.et_classRoom2 = finder.castView((View) finder.findRequiredView(source, R.id.et_classRoom02, "field 'et_classRoom2'"),
        R.id.et_classRoom02, "field 'et_classRoom2'");

        target.et_teacher2 = finder.castView((View) finder.findRequiredView(source, R.id.et_teacher02, "field 'et_teacher2'"),
                R.id.et_teacher02, "field 'et_teacher2'");

        target.tv_jieNum2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_jieNum02, "field 'tv_jieNum2'"),
        R.id.tv_jieNum02, "field 'tv_jieNum2'");
    }

    @Override
    public void unbind(T target) {
        // Each field that bind sets is cleared here, so the activity no longer holds the views
        // after unbind.
        target.et_courseName = null;
        target.et_classRoom1 = null;
        target.et_teacher1 = null;
        target.tv_jieNum1 = null;
        target.et_classRoom2 = null;
        target.et_teacher2 = null;
        target.tv_jieNum2 = null;
    }
}
