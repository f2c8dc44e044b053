/*
 * Assigns the six views SchoolCardMsg uses by id through the ButterKnife finder, which fails if
 * any of them is missing: the message list, the refresh layout, the empty-state panel, the retry
 * text, the status text and the status image.
 */
package com.ralmelor.elves.fragment.message;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class SchoolCardMsg$$ViewBinder<T extends SchoolCardMsg> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.rvMsg = finder.castView((View) finder.findRequiredView(source, R.id.rv_msg, "field \'rvMsg\'"), R.id.rv_msg, "field \'rvMsg\'");
        target.smartRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field \'smartRefreshLayout\'"), R.id.smartRefreshLayout, "field \'smartRefreshLayout\'");
        // The field ll_no_data_loading is bound to the rl_no_data view, so here the field name and
        // the id differ; the finder's error message uses the field name.
        target.ll_no_data_loading = finder.castView((View) finder.findRequiredView(source, R.id.rl_no_data, "field \'ll_no_data_loading\'"), R.id.rl_no_data, "field \'ll_no_data_loading\'");
        target.tv_click_retry = finder.castView((View) finder.findRequiredView(source, R.id.tv_click_retry, "field \'tv_click_retry\'"), R.id.tv_click_retry, "field \'tv_click_retry\'");
        target.tv_status_text = finder.castView((View) finder.findRequiredView(source, R.id.tv_status_text, "field \'tv_status_text\'"), R.id.tv_status_text, "field \'tv_status_text\'");
        target.ivLoadNoData = finder.castView((View) finder.findRequiredView(source, R.id.iv_load_noData, "field \'ivLoadNoData\'"), R.id.iv_load_noData, "field \'ivLoadNoData\'");
    }

    @Override
    public void unbind(T target) {
        // unbind nulls every field bound above, so the fragment keeps no view references once it
        // has been unbound.
        target.rvMsg = null;
        target.smartRefreshLayout = null;
        target.ll_no_data_loading = null;
        target.tv_click_retry = null;
        target.tv_status_text = null;
        target.ivLoadNoData = null;
    }
}
