/*
 * Binds the news list's RecyclerView to rcvNews on bind, through a required lookup and a cast, and
 * clears it on unbind.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class SchoolInsideNewsAct$$ViewBinder<T extends SchoolInsideNewsAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_news, "field 'rcvNews'");
    target.rcvNews = finder.castView(view, R.id.rcv_news, "field 'rcvNews'");
  }

  @Override
  public void unbind(T target) {
    target.rcvNews = null;
  }
}
