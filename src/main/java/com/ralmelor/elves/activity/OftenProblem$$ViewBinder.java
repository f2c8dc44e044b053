/*
 * Binds the seven view fields of an OftenProblem to views found by id in the source, and clears
 * them again. bind looks up each id as a required view and casts it to the field's type, with the
 * quoted field name used to describe that lookup. unbind sets the same seven fields back to null.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class OftenProblem$$ViewBinder<T extends com.ralmelor.elves.activity.OftenProblem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.rcvProblem = finder.castView(finder.<View>findRequiredView(source, R.id.rcv_problem, "field 'rcvProblem'"), R.id.rcv_problem, "field 'rcvProblem'");
    target.rcvCategoryProblem = finder.castView(finder.<View>findRequiredView(source, R.id.rcv_categoryProblem, "field 'rcvCategoryProblem'"), R.id.rcv_categoryProblem, "field 'rcvCategoryProblem'");
    target.ll_data = finder.castView(finder.<View>findRequiredView(source, R.id.ll_data, "field 'll_data'"), R.id.ll_data, "field 'll_data'");
    // The field name and the id differ here: ll_no_data_loading is filled from R.id.rl_no_data,
    // matching the RelativeLayout it is declared as.
    target.ll_no_data_loading = finder.castView(finder.<View>findRequiredView(source, R.id.rl_no_data, "field 'll_no_data_loading'"), R.id.rl_no_data, "field 'll_no_data_loading'");
    target.tv_click_retry = finder.castView(finder.<View>findRequiredView(source, R.id.tv_click_retry, "field 'tv_click_retry'"), R.id.tv_click_retry, "field 'tv_click_retry'");
    target.tv_status_text = finder.castView(finder.<View>findRequiredView(source, R.id.tv_status_text, "field 'tv_status_text'"), R.id.tv_status_text, "field 'tv_status_text'");
    target.ivLoadNoData = finder.castView(finder.<View>findRequiredView(source, R.id.iv_load_noData, "field 'ivLoadNoData'"), R.id.iv_load_noData, "field 'ivLoadNoData'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is reset here, so after unbinding the activity no longer refers
    // to these views.
    target.rcvProblem = null;
    target.rcvCategoryProblem = null;
    target.ll_data = null;
    target.ll_no_data_loading = null;
    target.tv_click_retry = null;
    target.tv_status_text = null;
    target.ivLoadNoData = null;
  }
}
