/*
 * Binds the lost-and-found publish screen's nine view fields to views in its layout, and sends
 * clicks on the two type checkboxes and the publish button to the activity's one onViewClicked
 * handler. bind looks up each view by id, casts it to the field's type, and gives each clickable
 * view a debouncing listener. unbind nulls the same nine fields so the activity stops holding
 * them. bind must run before the activity reads any of these fields.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;
import com.ralmelor.elves.view.NoScrollGridView;

public class PublicLostFoundAct$$ViewBinder<T extends PublicLostFoundAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each clickable view so its listener goes on the same object that was just cast into
    // the field.
    View view;
    // findRequiredView fails when the id is missing from the layout; the text names the field and
    // method for that error.
    view = finder.findRequiredView(source, R.id.cb_lost, "field 'cb_lost' and method 'onViewClicked'");
    target.cb_lost = finder.castView(view, R.id.cb_lost, "field 'cb_lost'");
    // The debouncing base class collapses rapid repeat clicks before doClick forwards the view to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_found, "field 'cb_found' and method 'onViewClicked'");
    target.cb_found = finder.castView(view, R.id.cb_found, "field 'cb_found'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fields with no click handler are looked up and cast in one expression.
    target.et_thingName = finder.castView(finder.findRequiredView(source, R.id.et_thingName, "field 'et_thingName'"), R.id.et_thingName, "field 'et_thingName'");
    target.et_thingLocal = finder.castView(finder.findRequiredView(source, R.id.et_thingLocal, "field 'et_thingLocal'"), R.id.et_thingLocal, "field 'et_thingLocal'");
    target.et_thingTime = finder.castView(finder.findRequiredView(source, R.id.et_thingTime, "field 'et_thingTime'"), R.id.et_thingTime, "field 'et_thingTime'");
    target.et_mobile = finder.castView(finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'"), R.id.et_mobile, "field 'et_mobile'");
    target.et_wx_qq = finder.castView(finder.findRequiredView(source, R.id.et_wx_qq, "field 'et_wx_qq'"), R.id.et_wx_qq, "field 'et_wx_qq'");
    view = finder.findRequiredView(source, R.id.btn_public, "field 'btnPublic' and method 'onViewClicked'");
    target.btnPublic = finder.castView(view, R.id.btn_public, "field 'btnPublic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rv_photoList = finder.castView(finder.findRequiredView(source, R.id.rv_photoList, "field 'rv_photoList'"), R.id.rv_photoList, "field 'rv_photoList'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so a field added to bind needs a matching line.
    target.cb_lost = null;
    target.cb_found = null;
    target.et_thingName = null;
    target.et_thingLocal = null;
    target.et_thingTime = null;
    target.et_mobile = null;
    target.et_wx_qq = null;
    target.btnPublic = null;
    target.rv_photoList = null;
  }
}
