/*
 * Looks up the required payment grid by id, casts it into PayCostListAct.gv_pay, and sets that
 * field back to null on unbind.
 */
package com.ralmelor.elves.activity.payCost;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class PayCostListAct$$ViewBinder<T extends PayCostListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_pay, "field 'gv_pay'");
    target.gv_pay = finder.castView(view, R.id.gv_pay, "field 'gv_pay'");
  }

  @Override public void unbind(T target) {
    target.gv_pay = null;
  }
}
