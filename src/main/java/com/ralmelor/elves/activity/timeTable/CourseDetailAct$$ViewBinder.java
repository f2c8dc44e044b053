/*
 * Connects the course detail views in CourseDetailAct to its fields. It also sends clicks on the
 * edit label to CourseDetailAct.onViewClicked. bind looks up and casts each view by id. unbind
 * sets every bound field back to null.
 */
package com.ralmelor.elves.activity.timeTable;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class CourseDetailAct$$ViewBinder<T extends CourseDetailAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvCurseName = finder.castView((View) finder.findRequiredView(source, R.id.tv_curseName, "field 'tvCurseName'"), R.id.tv_curseName, "field 'tvCurseName'");
        target.tv_cursing_class_room = finder.castView((View) finder.findRequiredView(source, R.id.tv_cursing_class_room, "field 'tv_cursing_class_room'"), R.id.tv_cursing_class_room, "field 'tv_cursing_class_room'");
        target.tv_jieNumDetail = finder.castView((View) finder.findRequiredView(source, R.id.tv_jieNumDetail, "field 'tv_jieNumDetail'"), R.id.tv_jieNumDetail, "field 'tv_jieNumDetail'");
        target.tvWeekCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_weekCount, "field 'tvWeekCount'"), R.id.tv_weekCount, "field 'tvWeekCount'");
        target.tv_teacher = finder.castView((View) finder.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher'"), R.id.tv_teacher, "field 'tv_teacher'");
        // This view is both assigned to a field and given a click listener, so it is looked up
        // once and used for both. The description names both uses for the missing-view error.
        View view2 = (View) finder.findRequiredView(source, R.id.tv_editor, "field 'tvEditor' and " + "method 'onViewClicked'");
        target.tvEditor = finder.castView(view2, R.id.tv_editor, "field 'tvEditor'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled. It then forwards the click to target.onViewClicked, which tells the
        // source apart by view id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The fields are cleared, but the click listener set in bind stays on the edit view.
        target.tvCurseName = null;
        target.tv_cursing_class_room = null;
        target.tv_jieNumDetail = null;
        target.tvWeekCount = null;
        target.tv_teacher = null;
        target.tvEditor = null;
    }
}
