/*
 * Connects a SystemNotifictionMsg to its inflated layout. bind looks up six views by resource id
 * in the source and stores each one, cast to the type its field expects, in the fragment field it
 * names. unbind sets those same six fields back to null, so the fragment must not use them
 * afterwards.
 */
package com.ralmelor.elves.fragment.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralmelor.elves.R;

public class SystemNotifictionMsg$$ViewBinder<T extends SystemNotifictionMsg> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so ButterKnife fails the bind if the layout lacks one of these ids;
   * the quoted text names the field in that error. The view with id rl_no_data goes into
   * ll_no_data_loading.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_msg, "field 'rvMsg'");
    target.rvMsg = finder.castView(view, R.id.rv_msg, "field 'rvMsg'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_no_data, "field 'll_no_data_loading'");
    target.ll_no_data_loading = finder.castView(view, R.id.rl_no_data, "field 'll_no_data_loading'");
    view = finder.findRequiredView(source, R.id.tv_click_retry, "field 'tv_click_retry'");
    target.tv_click_retry = finder.castView(view, R.id.tv_click_retry, "field 'tv_click_retry'");
    view = finder.findRequiredView(source, R.id.tv_status_text, "field 'tv_status_text'");
    target.tv_status_text = finder.castView(view, R.id.tv_status_text, "field 'tv_status_text'");
    view = finder.findRequiredView(source, R.id.iv_load_noData, "field 'ivLoadNoData'");
    target.ivLoadNoData = finder.castView(view, R.id.iv_load_noData, "field 'ivLoadNoData'");
  }

  /**
   * Nulls exactly the fields that bind filled, so the fragment keeps no views once unbound.
   */
  @Override
  public void unbind(T target) {
    target.rvMsg = null;
    target.smartRefreshLayout = null;
    target.ll_no_data_loading = null;
    target.tv_click_retry = null;
    target.tv_status_text = null;
    target.ivLoadNoData = null;
  }
}
