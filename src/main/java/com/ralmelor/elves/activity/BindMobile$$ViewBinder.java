/*
 * Binds the BindMobile views. Each view is looked up by id and cast into its field. The code
 * button and the bind button both forward clicks to onViewClicked, which tells them apart by view
 * id. unbind nulls all four fields.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class BindMobile$$ViewBinder<T extends BindMobile> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_mobile, "field 'et_input_mobile'");
    target.et_input_mobile = finder.castView(view, R.id.et_input_mobile, "field 'et_input_mobile'");
    view = finder.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = finder.castView(view, R.id.tv_getCode, "field 'tvGetCode'");
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_input_code, "field 'et_input_code'");
    target.et_input_code = finder.castView(view, R.id.et_input_code, "field 'et_input_code'");
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'btn_bind' and method 'onViewClicked'");
    target.btn_bind = finder.castView(view, R.id.btn_bind, "field 'btn_bind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_input_mobile = null;
    target.tvGetCode = null;
    target.et_input_code = null;
    target.btn_bind = null;
  }
}
