/*
 * Binds the exchange-record screen's list and refresh layout into the activity's fields by
 * resource id, and sets both fields back to null on unbind; each lookup is required, so the layout
 * must contain both ids.
 */
package com.ralmelor.elves.activity.IntegralShopAct;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class MyIntegralStampsAct$$ViewBinder<T extends MyIntegralStampsAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_jiFenList, "field 'rvJiFenList'");
    target.rvJiFenList = finder.castView(view, R.id.rv_jiFenList, "field 'rvJiFenList'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.rvJiFenList = null;
    target.swipeRefreshLayout = null;
  }
}
