/*
 * Wires the card loss-report screen's views to its fields. bind looks up each required view by id
 * in the source, casts it to the field's type and stores it on the target. It also hooks the
 * report button to the target's onViewClicked through a debouncing listener. unbind clears the
 * same five fields.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class SchoolCardGuaShiAct$$ViewBinder<T extends SchoolCardGuaShiAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_cardNum, "field 'tv_cardNum'");
    target.tv_cardNum = finder.castView(view, R.id.tv_cardNum, "field 'tv_cardNum'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_cardPwd, "field 'tv_cardPwd'");
    target.tv_cardPwd = finder.castView(view, R.id.tv_cardPwd, "field 'tv_cardPwd'");
    view = finder.findRequiredView(source, R.id.btn_guaShi, "field 'btn_guaShi' and method 'onViewClicked'");
    target.btn_guaShi = finder.castView(view, R.id.btn_guaShi, "field 'btn_guaShi'");
    // The debouncing listener filters out repeated taps in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Must clear exactly the fields bind set; a field added to bind needs a matching null here so
    // the screen's views can be released.
    target.tv_name = null;
    target.tv_cardNum = null;
    target.tv_status = null;
    target.tv_cardPwd = null;
    target.btn_guaShi = null;
  }
}
