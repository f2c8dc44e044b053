/*
 * Binds the school-card form into a BindSchoolCardAct. The name, card number and password fields
 * and the submit button are looked up by id and cast into their fields. Clicks on the button reach
 * onViewClicked through a debouncing listener. unbind nulls all four fields.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class BindSchoolCardAct$$ViewBinder<T extends BindSchoolCardAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_Name, "field 'et_Name'");
    target.et_Name = finder.castView(view, R.id.et_Name, "field 'et_Name'");
    view = finder.findRequiredView(source, R.id.et_cardNum, "field 'et_cardNum'");
    target.et_cardNum = finder.castView(view, R.id.et_cardNum, "field 'et_cardNum'");
    view = finder.findRequiredView(source, R.id.et_cardPwd, "field 'et_cardPwd'");
    target.et_cardPwd = finder.castView(view, R.id.et_cardPwd, "field 'et_cardPwd'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // Android's setOnClickListener also marks the view clickable, so a setClickable(false) call
    // lasts only if it comes after this binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_Name = null;
    target.et_cardNum = null;
    target.et_cardPwd = null;
    target.btnSubmit = null;
  }
}
