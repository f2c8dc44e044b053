/*
 * Binds the activity's recycler view field from the layout when bound and clears it on unbind, so
 * the activity keeps no view reference after teardown.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class MyLostFoundAct$$ViewBinder<T extends com.ralmelor.elves.activity.schoolLife.MyLostFoundAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The required lookup fails on a missing id rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.rcv_lostFound, "field 'rcvLostFound'");
        target.rcvLostFound = (RecyclerView) finder.castView(view, R.id.rcv_lostFound, "field 'rcvLostFound'");
    }

    @Override
    public void unbind(T target) {
        target.rcvLostFound = null;
    }
}
