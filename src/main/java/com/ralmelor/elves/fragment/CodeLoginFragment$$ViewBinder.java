/*
 * Connects the code-login layout to CodeLoginFragment. bind looks up each view by its id and
 * stores it in the matching field of the fragment. For the four clickable views it also routes
 * clicks to the fragment's one onViewClicked handler, which switches on the clicked view's id.
 * unbind clears the same seven fields, so the fragment stops holding views after its layout is
 * gone.
 */
package com.ralmelor.elves.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class CodeLoginFragment$$ViewBinder<T extends com.ralmelor.elves.fragment.CodeLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description when the id is absent from the
    // layout, so binding stops at that view instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = finder.castView(view, R.id.tv_getCode, "field 'tvGetCode'");
    // The debouncing listener ignores a further tap that arrives before the previous tap has been
    // handled, so a fast double tap on the get-code view is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onViewClicked'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The two inputs and the checkbox get fields only; their clicks are not routed to the
    // fragment.
    target.et_input_mobile = finder.castView(finder.findRequiredView(source, R.id.et_input_mobile, "field 'et_input_mobile'"), R.id.et_input_mobile, "field 'et_input_mobile'");
    target.et_input_code = finder.castView(finder.findRequiredView(source, R.id.et_input_code, "field 'et_input_code'"), R.id.et_input_code, "field 'et_input_code'");
    target.ckProtocol = finder.castView(finder.findRequiredView(source, R.id.ckProtocol, "field 'ckProtocol'"), R.id.ckProtocol, "field 'ckProtocol'");
    view = finder.findRequiredView(source, R.id.click_seeProtocol, "field 'clickSeeProtocol' and method 'onViewClicked'");
    target.clickSeeProtocol = finder.castView(view, R.id.click_seeProtocol, "field 'clickSeeProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.click_seeYS, "field 'clickSeeYS' and method 'onViewClicked'");
    target.clickSeeYS = finder.castView(view, R.id.click_seeYS, "field 'clickSeeYS'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvGetCode = null;
    target.btn_login = null;
    target.et_input_mobile = null;
    target.et_input_code = null;
    target.ckProtocol = null;
    target.clickSeeProtocol = null;
    target.clickSeeYS = null;
  }
}
