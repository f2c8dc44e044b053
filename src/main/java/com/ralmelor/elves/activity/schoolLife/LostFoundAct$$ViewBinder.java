/*
 * Binds the lost-and-found screen's views into the activity's fields and wires its click handling.
 * In bind, each of eleven views is looked up by id and cast to its field's type; the five tappable
 * ones also get a debouncing listener that forwards to the target's single onViewClicked handler,
 * which tells them apart by view id. unbind nulls the same eleven fields, so bind must run before
 * the fields are used and unbind after the view is gone.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralmelor.elves.R;

/**
 * The type parameter lets the same binder fill the fields of LostFoundAct or any subclass of it.
 */
public class LostFoundAct$$ViewBinder<T extends LostFoundAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is absent from source, so a
   * layout missing any of these views stops binding at that view. The field ll_no_data_loading is
   * filled from the id rl_no_data, not from an id of its own name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // Each of the five listeners calls the same method with the clicked view, so adding a
    // clickable view here also needs a matching case in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_lost, "field 'tv_lost' and method 'onViewClicked'");
    target.tv_lost = finder.castView(view, R.id.tv_lost, "field 'tv_lost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_found, "field 'tv_found' and method 'onViewClicked'");
    target.tv_found = finder.castView(view, R.id.tv_found, "field 'tv_found'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_me, "field 'tv_me' and method 'onViewClicked'");
    target.tv_me = finder.castView(view, R.id.tv_me, "field 'tv_me'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvData = finder.castView(finder.findRequiredView(source, R.id.rv_data, "field 'rvData'"), R.id.rv_data, "field 'rvData'");
    target.smartRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'"), R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.ll_no_data_loading = finder.castView(finder.findRequiredView(source, R.id.rl_no_data, "field 'll_no_data_loading'"), R.id.rl_no_data, "field 'll_no_data_loading'");
    target.tv_click_retry = finder.castView(finder.findRequiredView(source, R.id.tv_click_retry, "field 'tv_click_retry'"), R.id.tv_click_retry, "field 'tv_click_retry'");
    target.tv_status_text = finder.castView(finder.findRequiredView(source, R.id.tv_status_text, "field 'tv_status_text'"), R.id.tv_status_text, "field 'tv_status_text'");
    target.ivLoadNoData = finder.castView(finder.findRequiredView(source, R.id.iv_load_noData, "field 'ivLoadNoData'"), R.id.iv_load_noData, "field 'ivLoadNoData'");
  }

  /**
   * Clears every field set in bind so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tv_lost = null;
    target.tv_found = null;
    target.tv_me = null;
    target.fab = null;
    target.rvData = null;
    target.smartRefreshLayout = null;
    target.ll_no_data_loading = null;
    target.tv_click_retry = null;
    target.tv_status_text = null;
    target.ivLoadNoData = null;
  }
}
