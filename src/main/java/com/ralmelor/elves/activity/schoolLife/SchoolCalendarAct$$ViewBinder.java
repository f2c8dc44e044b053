/*
 * Binds eight required views of a SchoolCalendarAct by resource id and stores each in the matching
 * field; unbind sets those same eight fields back to null. bind must run before the activity reads
 * any of these fields. If an id is missing from the layout, findRequiredView fails instead of
 * leaving the field null.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class SchoolCalendarAct$$ViewBinder<T extends com.ralmelor.elves.activity.schoolLife.SchoolCalendarAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The description string is used only in the error message when the view is missing or the
    // cast to the field's type fails.
    target.tvYear = finder.castView((View) finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'"), R.id.tv_year, "field 'tvYear'");
    target.tvMonthDay = finder.castView((View) finder.findRequiredView(source, R.id.tv_month_day, "field 'tvMonthDay'"), R.id.tv_month_day, "field 'tvMonthDay'");
    target.mCalendarView = finder.castView((View) finder.findRequiredView(source, R.id.calendarView, "field 'mCalendarView'"), R.id.calendarView, "field 'mCalendarView'");
    target.lvThingsList = finder.castView((View) finder.findRequiredView(source, R.id.lv_thingsList, "field 'lvThingsList'"), R.id.lv_thingsList, "field 'lvThingsList'");
    target.rl_no_data = finder.castView((View) finder.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'"), R.id.rl_no_data, "field 'rl_no_data'");
    target.ll_instruct = finder.castView((View) finder.findRequiredView(source, R.id.ll_instruct, "field 'll_instruct'"), R.id.ll_instruct, "field 'll_instruct'");
    target.ivLoadNoData = finder.castView((View) finder.findRequiredView(source, R.id.iv_load_noData, "field 'ivLoadNoData'"), R.id.iv_load_noData, "field 'ivLoadNoData'");
    target.tv_status_text = finder.castView((View) finder.findRequiredView(source, R.id.tv_status_text, "field 'tv_status_text'"), R.id.tv_status_text, "field 'tv_status_text'");
  }

  @Override
  public void unbind(T target) {
    // Each field that bind fills is cleared here, so the activity stops holding references to its
    // views once unbound.
    target.tvYear = null;
    target.tvMonthDay = null;
    target.mCalendarView = null;
    target.lvThingsList = null;
    target.rl_no_data = null;
    target.ll_instruct = null;
    target.ivLoadNoData = null;
    target.tv_status_text = null;
  }
}
