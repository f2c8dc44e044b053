/*
 * Binds the trading-detail screen's views to fields of a TradingDetailAct and wires two of them to
 * its click handler. bind() looks each view up by id in the given source, casts it to the field's
 * type and stores it on the target. The views for the date row and the retry text get listeners
 * that forward to onViewClicked, which tells them apart by view id. unbind() clears the same ten
 * fields.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class TradingDetailAct$$ViewBinder<T extends TradingDetailAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: if the id lookup fails, the finder raises an error using the quoted
   * description. The shared local 'view' is reassigned at every step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) 
  {
    View view;
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    
    view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time' and method 'onViewClicked'");
    target.ll_time = finder.castView(view, R.id.ll_time, "field 'll_time'");
    // The debouncing listener drops a click that arrives while another click from the same burst
    // is still being handled, so rapid taps do not open the date dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    
    view = finder.findRequiredView(source, R.id.iv_select_icon, "field 'iv_select_icon'");
    target.iv_select_icon = finder.castView(view, R.id.iv_select_icon, "field 'iv_select_icon'");
    
    view = finder.findRequiredView(source, R.id.tv_month_note, "field 'tv_month_note'");
    target.tv_month_note = finder.castView(view, R.id.tv_month_note, "field 'tv_month_note'");
    
    view = finder.findRequiredView(source, R.id.rcv_detail, "field 'rcv_detail'");
    target.rcv_detail = finder.castView(view, R.id.rcv_detail, "field 'rcv_detail'");
    
    // The id rl_no_data is stored in the field named ll_no_data_loading, so the description string
    // names the field rather than the id.
    view = finder.findRequiredView(source, R.id.rl_no_data, "field 'll_no_data_loading'");
    target.ll_no_data_loading = finder.castView(view, R.id.rl_no_data, "field 'll_no_data_loading'");
    
    view = finder.findRequiredView(source, R.id.tv_click_retry, "field 'tv_click_retry' and method 'onViewClicked'");
    target.tv_click_retry = finder.castView(view, R.id.tv_click_retry, "field 'tv_click_retry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    
    view = finder.findRequiredView(source, R.id.tv_status_text, "field 'tv_status_text'");
    target.tv_status_text = finder.castView(view, R.id.tv_status_text, "field 'tv_status_text'");
    
    view = finder.findRequiredView(source, R.id.iv_load_noData, "field 'ivLoadNoData'");
    target.ivLoadNoData = finder.castView(view, R.id.iv_load_noData, "field 'ivLoadNoData'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind() stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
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
