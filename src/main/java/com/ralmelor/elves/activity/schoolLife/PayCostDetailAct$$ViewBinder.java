/*
 * Connects PayCostDetailAct's view fields to the views of its inflated layout, and later detaches
 * them. bind looks up each id in source through the finder, casts the view to the field's type and
 * stores it on the target. The two clickable views, ll_time and tv_click_retry, also get a
 * debouncing click listener that forwards to onViewClicked. unbind clears every field that bind
 * set, so it belongs after bind, once the views are no longer used.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralmelor.elves.R;

public class PayCostDetailAct$$ViewBinder<T extends PayCostDetailAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds the looked-up view long enough to both store it in a field and attach its click
        // listener.
        View view;
        // Each lookup is required. In ButterKnife a missing id fails the bind with an exception
        // that names the field from the description string, instead of leaving the field null.
        target.smartRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'"), R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.ll_time, "field 'll_time' and method 'onViewClicked'");
        target.ll_time = (LinearLayout) finder.castView(view, R.id.ll_time, "field 'll_time'");
        // DebouncingOnClickListener drops clicks that follow a handled one too closely, so rapid
        // repeated taps do not reach onViewClicked more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        target.iv_select_icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_select_icon, "field 'iv_select_icon'"), R.id.iv_select_icon, "field 'iv_select_icon'");
        target.tv_month_note = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_month_note, "field 'tv_month_note'"), R.id.tv_month_note, "field 'tv_month_note'");
        target.rcv_detail = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_detail, "field 'rcv_detail'"), R.id.rcv_detail, "field 'rcv_detail'");
        // The field name differs from the id: ll_no_data_loading is filled from R.id.rl_no_data,
        // matching the @Bind in the activity.
        target.ll_no_data_loading = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_no_data, "field 'll_no_data_loading'"), R.id.rl_no_data, "field 'll_no_data_loading'");
        view = (View) finder.findRequiredView(source, R.id.tv_click_retry, "field 'tv_click_retry' and method 'onViewClicked'");
        target.tv_click_retry = (TextView) finder.castView(view, R.id.tv_click_retry, "field 'tv_click_retry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_status_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_status_text, "field 'tv_status_text'"), R.id.tv_status_text, "field 'tv_status_text'");
        target.ivLoadNoData = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_load_noData, "field 'ivLoadNoData'"), R.id.iv_load_noData, "field 'ivLoadNoData'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views, and any later use of
        // them fails with a NullPointerException.
        target.smartRefreshLayout = null;
        target.ll_time = null;
        target.tv_time = null;
        target.iv_select_icon = null;
        target.tv_month_note = null;
        target.rcv_detail = null;
        target.ll_no_data_loading = null;
        target.tv_click_retry = null;
        target.tv_status_text = null;
        target.ivLoadNoData = null;
    }
}
