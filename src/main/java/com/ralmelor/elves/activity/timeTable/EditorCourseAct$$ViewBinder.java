/*
 * Connects the edit form views in EditorCourseAct to its fields. It also sends clicks on the week
 * and period labels to that activity's onViewClicked. bind looks up and casts each view by id.
 * unbind sets the five fields back to null.
 */
package com.ralmelor.elves.activity.timeTable;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class EditorCourseAct$$ViewBinder<T extends EditorCourseAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.et_courseName = finder.castView((View) finder.findRequiredView(source, R.id.et_courseName, "field 'et_courseName'"), R.id.et_courseName, "field 'et_courseName'");
        target.et_classRoom = finder.castView((View) finder.findRequiredView(source, R.id.et_classRoom, "field 'et_classRoom'"), R.id.et_classRoom, "field 'et_classRoom'");
        target.et_teacher = finder.castView((View) finder.findRequiredView(source, R.id.et_teacher, "field 'et_teacher'"), R.id.et_teacher, "field 'et_teacher'");
        // The period label is both a field and a click source, so it is looked up once and used
        // for both.
        View view1 = (View) finder.findRequiredView(source, R.id.tv_jieNum, "field 'tv_jieNum' and " + "method 'onViewClicked'");
        target.tv_jieNum = finder.castView(view1, R.id.tv_jieNum, "field 'tv_jieNum'");
        // Repeated clicks are ignored while an earlier one is still being handled. The click then
        // goes to onViewClicked, which opens the period picker because this view's id is
        // tv_jieNum.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and " + "method 'onViewClicked'");
        target.tvWeek = finder.castView(view2, R.id.tv_week, "field 'tvWeek'");
        // Both listeners call the same method. onViewClicked switches on the view id to choose the
        // week picker here.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind(T target) {
        // The listeners set in bind stay on the two clickable views; only the fields are cleared.
        target.et_courseName = null;
        target.et_classRoom = null;
        target.et_teacher = null;
        target.tv_jieNum = null;
        target.tvWeek = null;
    }
}
