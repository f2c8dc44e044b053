/*
 * Connects RegisterActivity's seven view fields to the layout by resource id and releases them on
 * unbind. Each field gets its required view cast to the field's type. The get-code view, the
 * register button and the protocol link also get debouncing click listeners, all calling the same
 * onViewClicked, which tells them apart by view id. unbind nulls every field bound here.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused so that each listener goes on the same object its field holds; the
    // same variable is reassigned for the register button and the protocol link below.
    view = finder.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = finder.castView(view, R.id.tv_getCode, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_input_mobile = finder.castView(finder.findRequiredView(source, R.id.et_input_mobile, "field 'et_input_mobile'"), R.id.et_input_mobile, "field 'et_input_mobile'");
    target.et_input_code = finder.castView(finder.findRequiredView(source, R.id.et_input_code, "field 'et_input_code'"), R.id.et_input_code, "field 'et_input_code'");
    target.et_input_pwd = finder.castView(finder.findRequiredView(source, R.id.et_input_pwd, "field 'et_input_pwd'"), R.id.et_input_pwd, "field 'et_input_pwd'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onViewClicked'");
    target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a click listener; the checkbox state is followed by the change listener that
    // initListener sets.
    target.ckProtocol = finder.castView(finder.findRequiredView(source, R.id.ckProtocol, "field 'ckProtocol'"), R.id.ckProtocol, "field 'ckProtocol'");
    view = finder.findRequiredView(source, R.id.click_seeProtocol, "field 'clickSeeProtocol' and method 'onViewClicked'");
    target.clickSeeProtocol = finder.castView(view, R.id.click_seeProtocol, "field 'clickSeeProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nothing may use these seven fields after this call, as all are null.
    target.tvGetCode = null;
    target.et_input_mobile = null;
    target.et_input_code = null;
    target.et_input_pwd = null;
    target.btn_register = null;
    target.ckProtocol = null;
    target.clickSeeProtocol = null;
  }
}
