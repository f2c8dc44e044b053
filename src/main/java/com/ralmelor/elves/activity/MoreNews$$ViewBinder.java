/*
 * Connects a MoreNews target to its layout: bind looks up the required view with id news in
 * source, casts it and stores it in target.news, and unbind sets that field back to null.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class MoreNews$$ViewBinder<T extends com.ralmelor.elves.activity.MoreNews> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.news, "field 'news'");
        target.news = finder.castView(view, R.id.news, "field 'news'");
    }

    @Override
    public void unbind(T target) {
        target.news = null;
    }
}
