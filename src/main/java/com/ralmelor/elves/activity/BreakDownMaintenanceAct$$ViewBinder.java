/*
 * Copies the report form's six views from the inflated layout into the target activity's fields,
 * and later drops them. bind asks the finder for each id in the source, which rejects a missing
 * view using the quoted field name, and then casts the view to the field's declared type. unbind
 * nulls the same six fields so the activity no longer holds the views.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class BreakDownMaintenanceAct$$ViewBinder<T extends BreakDownMaintenanceAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for all six lookups, and each field is assigned right after its own
    // lookup.
    View view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.et_desc_break, "field 'et_desc_break'");
    target.et_desc_break = finder.castView(view, R.id.et_desc_break, "field 'et_desc_break'");
    view = finder.findRequiredView(source, R.id.rv_photoList, "field 'rv_photoList'");
    target.rv_photoList = finder.castView(view, R.id.rv_photoList, "field 'rv_photoList'");
    view = finder.findRequiredView(source, R.id.btn_sureCommit, "field 'btnSureCommit'");
    target.btnSureCommit = finder.castView(view, R.id.btn_sureCommit, "field 'btnSureCommit'");
  }

  @Override
  public void unbind(T target) {
    target.user_name = null;
    target.mobile = null;
    target.address = null;
    target.et_desc_break = null;
    target.rv_photoList = null;
    target.btnSureCommit = null;
  }
}
