/*
 * Connects SchoolSelectAct's view fields to the views in its layout. bind finds each id and
 * assigns it to its field, and unbind sets the same eight fields back to null.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class SchoolSelectAct$$ViewBinder<T extends SchoolSelectAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every id. findRequiredView fails when the id is absent from
    // source, castView converts the view to the field's type, and the description string names the
    // field in any error from either call.
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.rv_school, "field 'rvSchool'");
    target.rvSchool = finder.castView(view, R.id.rv_school, "field 'rvSchool'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    // The rl_no_data view is stored in ll_no_data_loading. The description names the field, not
    // the id.
    view = finder.findRequiredView(source, R.id.rl_no_data, "field 'll_no_data_loading'");
    target.ll_no_data_loading = finder.castView(view, R.id.rl_no_data, "field 'll_no_data_loading'");
    view = finder.findRequiredView(source, R.id.tv_click_retry, "field 'tv_click_retry'");
    target.tv_click_retry = finder.castView(view, R.id.tv_click_retry, "field 'tv_click_retry'");
    view = finder.findRequiredView(source, R.id.tv_status_text, "field 'tv_status_text'");
    target.tv_status_text = finder.castView(view, R.id.tv_status_text, "field 'tv_status_text'");
    view = finder.findRequiredView(source, R.id.tv_selectCity, "field 'tvSelectCity'");
    target.tvSelectCity = finder.castView(view, R.id.tv_selectCity, "field 'tvSelectCity'");
    view = finder.findRequiredView(source, R.id.iv_load_noData, "field 'ivLoadNoData'");
    target.ivLoadNoData = finder.castView(view, R.id.iv_load_noData, "field 'ivLoadNoData'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the activity's references to its views after unbinding.
    target.etSearch = null;
    target.rvSchool = null;
    target.smartRefreshLayout = null;
    target.ll_no_data_loading = null;
    target.tv_click_retry = null;
    target.tv_status_text = null;
    target.tvSelectCity = null;
    target.ivLoadNoData = null;
  }
}
