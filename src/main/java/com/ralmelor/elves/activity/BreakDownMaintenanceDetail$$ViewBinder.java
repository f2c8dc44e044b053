/*
 * Binds the detail screen's five views into the target's fields and nulls them on unbind. Each id
 * is looked up in the source, rejected with the quoted field name if missing, then cast to the
 * field's type. The et_desc_break id lands in the tv_desc_break field.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class BreakDownMaintenanceDetail$$ViewBinder<T extends BreakDownMaintenanceDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.et_desc_break, "field 'tv_desc_break'");
    target.tv_desc_break = finder.castView(view, R.id.et_desc_break, "field 'tv_desc_break'");
    view = finder.findRequiredView(source, R.id.rv_ImgList, "field 'rvImgList'");
    target.rvImgList = finder.castView(view, R.id.rv_ImgList, "field 'rvImgList'");
  }

  /**
   * Clears the same five fields bind set, so the activity drops its view references.
   */
  @Override
  public void unbind(T target) {
    target.user_name = null;
    target.mobile = null;
    target.address = null;
    target.tv_desc_break = null;
    target.rvImgList = null;
  }
}
