/*
 * Connects a MyAttentionAct target to its layout: bind looks up the required view with id
 * rv_attentionList in source, casts it and stores it in rvAttentionList, and unbind sets that
 * field back to null.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class MyAttentionAct$$ViewBinder<T extends com.ralmelor.elves.activity.MyAttentionAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_attentionList, "field 'rvAttentionList'");
        target.rvAttentionList = finder.castView(view, R.id.rv_attentionList, "field 'rvAttentionList'");
    }

    @Override
    public void unbind(T target) {
        target.rvAttentionList = null;
    }
}
