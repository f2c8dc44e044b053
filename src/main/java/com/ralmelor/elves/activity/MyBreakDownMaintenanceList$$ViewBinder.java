/*
 * Assigns the activity's rcv_baoXiu field from the view with id R.id.rcv_baoXiu during bind,
 * failing if that required view is absent. On unbind it sets the field back to null.
 */
package com.ralmelor.elves.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class MyBreakDownMaintenanceList$$ViewBinder<T extends MyBreakDownMaintenanceList> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.rcv_baoXiu = finder.castView(finder.findRequiredView(source, R.id.rcv_baoXiu,
                "field 'rcv_baoXiu'"), R.id.rcv_baoXiu, "field 'rcv_baoXiu'");
    }

    @Override
    public void unbind(T target) {
        target.rcv_baoXiu = null;
    }
}
