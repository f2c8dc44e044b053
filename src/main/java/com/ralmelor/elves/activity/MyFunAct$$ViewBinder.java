/*
 * Assigns the activity's rvFunList field from the required view R.id.rv_funList during bind. On
 * unbind it sets the field back to null, so no view stays referenced after unbinding.
 */
package com.ralmelor.elves.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class MyFunAct$$ViewBinder<T extends MyFunAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.rvFunList = finder.castView(finder.findRequiredView(source, R.id.rv_funList,
                "field 'rvFunList'"), R.id.rv_funList, "field 'rvFunList'");
    }

    @Override
    public void unbind(T target) {
        target.rvFunList = null;
    }
}
