/*
 * Connects a MoreTopicList target to its layout: bind looks up the required views with ids
 * rv_moreTopic and swipeRefreshLayout in source, casts each one and stores them in rvMoreTopic and
 * swipeRefreshLayout, and unbind sets both fields back to null.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class MoreTopicList$$ViewBinder<T extends com.ralmelor.elves.activity.MoreTopicList> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_moreTopic, "field 'rvMoreTopic'");
        target.rvMoreTopic = finder.castView(view, R.id.rv_moreTopic, "field 'rvMoreTopic'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.rvMoreTopic = null;
        target.swipeRefreshLayout = null;
    }
}
