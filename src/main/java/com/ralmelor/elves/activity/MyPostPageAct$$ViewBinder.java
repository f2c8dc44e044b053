/*
 * Binds the RecyclerView with id rcv_myPost in the source to the activity's rcvMyPost field,
 * failing if that view is absent, and clears the field again on unbind.
 */
package com.ralmelor.elves.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class MyPostPageAct$$ViewBinder<T extends MyPostPageAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rcvMyPost = finder.castView((View) finder.findRequiredView(source, R.id.rcv_myPost, "field 'rcvMyPost'"), R.id.rcv_myPost, "field 'rcvMyPost'");
  }

  @Override
  public void unbind(T target) {
    target.rcvMyPost = null;
  }
}
