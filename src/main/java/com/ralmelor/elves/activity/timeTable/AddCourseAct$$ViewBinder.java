/*
 * Binds the add-course screen's three text inputs and three clickable labels to fields of an
 * AddCourseAct. Each view is looked up by id in the source and cast to the field's type. The week,
 * period and add-other labels send clicks to onViewClicked, which chooses the action by view id.
 * unbind() clears all six fields.
 */
package com.ralmelor.elves.activity.timeTable;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class AddCourseAct$$ViewBinder<T extends AddCourseAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails during binding instead of
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) 
  {
    View view;
    view = finder.findRequiredView(source, R.id.et_courseName, "field 'et_courseName'");
    target.et_courseName = finder.castView(view, R.id.et_courseName, "field 'et_courseName'");
    
    view = finder.findRequiredView(source, R.id.et_classRoom, "field 'et_classRoom'");
    target.et_classRoom = finder.castView(view, R.id.et_classRoom, "field 'et_classRoom'");
    
    view = finder.findRequiredView(source, R.id.et_teacher, "field 'et_teacher'");
    target.et_teacher = finder.castView(view, R.id.et_teacher, "field 'et_teacher'");
    
    view = finder.findRequiredView(source, R.id.tv_jieNum, "field 'tv_jieNum' and method 'onViewClicked'");
    target.tv_jieNum = finder.castView(view, R.id.tv_jieNum, "field 'tv_jieNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    
    // This label is bound and made clickable even though initView hides it, so its click route
    // works only if something shows it again.
    view = finder.findRequiredView(source, R.id.tv_add_curse, "field 'tv_add_curse' and method 'onViewClicked'");
    target.tv_add_curse = finder.castView(view, R.id.tv_add_curse, "field 'tv_add_curse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Only the fields are set to null; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.et_courseName = null;
    target.et_classRoom = null;
    target.et_teacher = null;
    target.tv_jieNum = null;
    target.tvWeek = null;
    target.tv_add_curse = null;
  }
}
