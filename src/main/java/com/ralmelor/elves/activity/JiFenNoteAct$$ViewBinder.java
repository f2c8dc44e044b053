/*
 * Generated ButterKnife binder that finds the refresh layout and the record list by id in the
 * given source and casts them into the activity's fields on bind. It sets both fields back to null
 * on unbind; findRequiredView reports the field's name if an id is absent.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class JiFenNoteAct$$ViewBinder<T extends com.ralmelor.elves.activity.JiFenNoteAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_jiFenNote, "field 'rvJiFenNote'");
    target.rvJiFenNote = finder.castView(view, R.id.rv_jiFenNote, "field 'rvJiFenNote'");
  }

  @Override public void unbind(T target) {
    target.smartRefreshLayout = null;
    target.rvJiFenNote = null;
  }
}
