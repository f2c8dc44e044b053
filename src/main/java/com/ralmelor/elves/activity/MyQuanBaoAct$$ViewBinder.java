/*
 * Binds the RecyclerView with id rcv_quanbao in the source to the activity's rcv_quanbao field,
 * failing if that view is absent, and clears the field again on unbind.
 */
package com.ralmelor.elves.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class MyQuanBaoAct$$ViewBinder<T extends MyQuanBaoAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rcv_quanbao = finder.castView((View) finder.findRequiredView(source, R.id.rcv_quanbao, "field 'rcv_quanbao'"), R.id.rcv_quanbao, "field 'rcv_quanbao'");
  }

  @Override
  public void unbind(T target) {
    target.rcv_quanbao = null;
  }
}
