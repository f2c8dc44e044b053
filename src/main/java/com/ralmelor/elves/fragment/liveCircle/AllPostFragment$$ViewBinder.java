/*
 * Binds AllPostFragment's six view fields to views in its layout, wires a debounced click on the
 * retry text to onViewClicked, and sets the fields back to null on unbind. Each lookup uses
 * findRequiredView, so every listed id must exist in the source view or binding fails.
 */
package com.ralmelor.elves.fragment.liveCircle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralmelor.elves.R;

public class AllPostFragment$$ViewBinder<T extends AllPostFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view by id, casts it to the field's type and stores it on the target, one pair
   * of calls per field.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_post, "field 'rvPost'");
    target.rvPost = finder.castView(view, R.id.rv_post, "field 'rvPost'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    // The retry view gets both a field and a DebouncingOnClickListener, so rapid repeat taps
    // produce only one onViewClicked call.
    view = finder.findRequiredView(source, R.id.tv_click_retry, "field 'tv_click_retry' and method 'onViewClicked'");
    target.tv_click_retry = finder.castView(view, R.id.tv_click_retry, "field 'tv_click_retry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_load_noData, "field 'ivLoadNoData'");
    target.ivLoadNoData = finder.castView(view, R.id.iv_load_noData, "field 'ivLoadNoData'");
    // The view with id rl_no_data is stored in the field named ll_no_data_loading, so the field
    // name and the id differ.
    view = finder.findRequiredView(source, R.id.rl_no_data, "field 'll_no_data_loading'");
    target.ll_no_data_loading = finder.castView(view, R.id.rl_no_data, "field 'll_no_data_loading'");
    view = finder.findRequiredView(source, R.id.tv_status_text, "field 'tv_status_text'");
    target.tv_status_text = finder.castView(view, R.id.tv_status_text, "field 'tv_status_text'");
  }

  /**
   * Sets all six fields to null. The click listener stays on the retry view.
   */
  @Override
  public void unbind(T target) {
    target.rvPost = null;
    target.swipeRefreshLayout = null;
    target.tv_click_retry = null;
    target.ivLoadNoData = null;
    target.ll_no_data_loading = null;
    target.tv_status_text = null;
  }
}
