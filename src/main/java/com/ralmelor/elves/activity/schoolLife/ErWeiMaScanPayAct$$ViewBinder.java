/*
 * Connects ErWeiMaScanPayAct's annotated fields to its layout. bind looks up the amount input and
 * the pay button, casts them into the target's fields, and sends pay-button clicks through a
 * debouncing listener to onViewClicked; unbind clears both fields.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class ErWeiMaScanPayAct$$ViewBinder<T extends com.ralmelor.elves.activity.schoolLife.ErWeiMaScanPayAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not found in the source view.
    view = finder.findRequiredView(source, R.id.et_input_money, "field 'etInputMoney'");
    target.etInputMoney = (EditText) finder.castView(view, R.id.et_input_money, "field 'etInputMoney'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = (TextView) finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etInputMoney = null;
    target.btnPay = null;
  }
}
