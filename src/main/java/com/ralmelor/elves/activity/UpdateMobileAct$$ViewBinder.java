/*
 * Binds the five views of the UpdateMobileAct layout into the activity's fields and clears them
 * again. bind looks up each id in source through the finder and casts it into the matching field.
 * For the code link and the update button it also installs a debouncing click listener that
 * forwards to onViewClicked. unbind nulls the same five fields.
 */
package com.ralmelor.elves.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class UpdateMobileAct$$ViewBinder<T extends com.ralmelor.elves.activity.UpdateMobileAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_loginPass, "field 'et_loginPass'");
    target.et_loginPass = finder.castView(view, R.id.et_loginPass, "field 'et_loginPass'");
    view = finder.findRequiredView(source, R.id.et_newMobile, "field 'et_newMobile'");
    target.et_newMobile = finder.castView(view, R.id.et_newMobile, "field 'et_newMobile'");
    view = finder.findRequiredView(source, R.id.et_mobileCode, "field 'et_mobileCode'");
    target.et_mobileCode = finder.castView(view, R.id.et_mobileCode, "field 'et_mobileCode'");
    // The description names both the field and the click method, so a missing tv_getCode id
    // reports which binding broke.
    view = finder.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = finder.castView(view, R.id.tv_getCode, "field 'tvGetCode'");
    // DebouncingOnClickListener ignores a second click until the first has been dispatched, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's view references, and any later use of them in the
    // activity would hit null.
    target.et_loginPass = null;
    target.et_newMobile = null;
    target.et_mobileCode = null;
    target.tvGetCode = null;
    target.btnUpdate = null;
  }
}
