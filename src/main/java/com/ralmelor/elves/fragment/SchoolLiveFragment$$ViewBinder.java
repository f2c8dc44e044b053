/*
 * Copies four views from the inflated layout into SchoolLiveFragment fields. bind finds each
 * required view by id through the finder, whose message names the quoted field when that view is
 * missing, then casts it to the field's type.
 */
package com.ralmelor.elves.fragment;

import android.view.View;

import com.ralmelor.elves.R;

public class SchoolLiveFragment$$ViewBinder<T extends com.ralmelor.elves.fragment.SchoolLiveFragment>
    implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_tp, "field 'rl_top'");
    target.rl_top = finder.castView(view, R.id.rl_tp, "field 'rl_top'");
    view = finder.findRequiredView(source, R.id.gv_Function, "field 'gvFunction'");
    target.gvFunction = finder.castView(view, R.id.gv_Function, "field 'gvFunction'");
    view = finder.findRequiredView(source, R.id.tv_noData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_noData, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same four fields that bind set, so the fragment stops holding references to those
    // views.
    target.rl_top = null;
    target.gvFunction = null;
    target.tvNoData = null;
    target.swipeRefreshLayout = null;
  }
}
