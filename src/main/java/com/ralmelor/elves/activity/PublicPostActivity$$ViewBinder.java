/*
 * Fills the five view fields of a PublicPostActivity from a layout source by resource id, and
 * clears them again on unbind. bind looks up each required view and casts it to the field's type.
 * The publish button also gets a click listener that forwards to onViewClicked. unbind sets the
 * same five fields back to null, so the target must not use them after that call.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class PublicPostActivity$$ViewBinder<T extends PublicPostActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.rvPhotos = finder.castView(finder.findRequiredView(source, R.id.rv_photos, "field 'rvPhotos'"), R.id.rv_photos, "field 'rvPhotos'");
    target.rvTopicList = finder.castView(finder.findRequiredView(source, R.id.rv_topicList, "field 'rvTopicList'"), R.id.rv_topicList, "field 'rvTopicList'");
    target.etPublicInput = finder.castView(finder.findRequiredView(source, R.id.et_public_input, "field 'etPublicInput'"), R.id.et_public_input, "field 'etPublicInput'");
    target.etTitle = finder.castView(finder.findRequiredView(source, R.id.et_title, "field 'etTitle'"), R.id.et_title, "field 'etTitle'");
    // The button is kept in a local so that the listener goes on the same view the field holds.
    // DebouncingOnClickListener ignores quick repeat taps, so one press is handled once.
    view = finder.findRequiredView(source, R.id.btn_public, "field 'btnPublic' and method 'onViewClicked'");
    target.btnPublic = finder.castView(view, R.id.btn_public, "field 'btnPublic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rvPhotos = null;
    target.rvTopicList = null;
    target.etPublicInput = null;
    target.etTitle = null;
    target.btnPublic = null;
  }
}
