/*
 * Binds GuidePageAct's banner and button by id with required lookups, and routes button clicks to
 * onViewClicked through a debouncing listener that drops clicks arriving too soon after the last
 * one. unbind clears both fields but leaves the listener on the button.
 */
package com.ralmelor.elves.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ralmelor.elves.R;

public class GuidePageAct$$ViewBinder<T extends GuidePageAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_test, "field 'cbTest'");
    target.cbTest = finder.castView(view, R.id.cb_test, "field 'cbTest'");
    view = finder.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'onViewClicked'");
    target.btnTest = finder.castView(view, R.id.btn_test, "field 'btnTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cbTest = null;
    target.btnTest = null;
  }
}
