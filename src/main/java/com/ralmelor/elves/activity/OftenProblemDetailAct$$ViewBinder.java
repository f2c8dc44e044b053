/*
 * Binds the title and content text views of an OftenProblemDetailAct from ids tv_titles and
 * tv_Contents, and on unbind sets both fields back to null.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class OftenProblemDetailAct$$ViewBinder<T extends com.ralmelor.elves.activity.OftenProblemDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_titles, "field 'tvTitle'"), R.id.tv_titles, "field 'tvTitle'");
    target.tvContent = finder.castView(finder.<View>findRequiredView(source, R.id.tv_Contents, "field 'tvContent'"), R.id.tv_Contents, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvContent = null;
  }
}
