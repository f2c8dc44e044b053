/*
 * Binds UpdatePassAct's two password fields and update button by id through the finder, and unbind
 * nulls those three fields. No click listener is set here, because UpdatePassAct attaches its own
 * in initListener.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class UpdatePassAct$$ViewBinder<T extends com.ralmelor.elves.activity.UpdatePassAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_pass, "field 'etPass'");
    target.etPass = finder.castView(view, R.id.et_pass, "field 'etPass'");
    view = finder.findRequiredView(source, R.id.et_repeatPass, "field 'etRepeatPass'");
    target.etRepeatPass = finder.castView(view, R.id.et_repeatPass, "field 'etRepeatPass'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate'");
    target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
  }

  @Override
  public void unbind(T target) {
    target.etPass = null;
    target.etRepeatPass = null;
    target.btnUpdate = null;
  }
}
