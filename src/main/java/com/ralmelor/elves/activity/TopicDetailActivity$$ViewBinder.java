/*
 * Fills the activity's view fields from a lookup source and later clears them. bind finds each id
 * through the finder, casts the view to the field's type and stores it on the target. The back
 * button also gets a click listener that calls target.onViewClicked. unbind sets the same eleven
 * fields back to null, so target code must not read them after that.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class TopicDetailActivity$$ViewBinder<T extends TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each field is filled in two steps: findRequiredView
    // locates the view, then castView converts it to the field's declared type.
    View view;
    // The string argument names the field in the error ButterKnife raises when the id is missing
    // from source.
    view = finder.findRequiredView(source, R.id.sdv_img, "field 'sdvImg'");
    target.sdvImg = finder.castView(view, R.id.sdv_img, "field 'sdvImg'");
    view = finder.findRequiredView(source, R.id.rv_post, "field 'rvPost'");
    target.rvPost = finder.castView(view, R.id.rv_post, "field 'rvPost'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    // The description names both the field and onViewClicked because this one view backs both.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onViewClicked'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so onViewClicked (which calls finish) runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_topicArea, "field 'tv_topicArea'");
    target.tv_topicArea = finder.castView(view, R.id.tv_topicArea, "field 'tv_topicArea'");
    view = finder.findRequiredView(source, R.id.tv_topicName, "field 'tv_topicName'");
    target.tv_topicName = finder.castView(view, R.id.tv_topicName, "field 'tv_topicName'");
    // The id rl_no_data is bound to the field ll_no_data_loading, so that field name and this id
    // must change together.
    view = finder.findRequiredView(source, R.id.rl_no_data, "field 'll_no_data_loading'");
    target.ll_no_data_loading = finder.castView(view, R.id.rl_no_data, "field 'll_no_data_loading'");
    view = finder.findRequiredView(source, R.id.tv_click_retry, "field 'tv_click_retry'");
    target.tv_click_retry = finder.castView(view, R.id.tv_click_retry, "field 'tv_click_retry'");
    view = finder.findRequiredView(source, R.id.tv_status_text, "field 'tv_status_text'");
    target.tv_status_text = finder.castView(view, R.id.tv_status_text, "field 'tv_status_text'");
    view = finder.findRequiredView(source, R.id.iv_load_noData, "field 'ivLoadNoData'");
    target.ivLoadNoData = finder.castView(view, R.id.iv_load_noData, "field 'ivLoadNoData'");
  }

  @Override
  public void unbind(T target) {
    // Nulls each field that bind set. The click listener stays attached to the view itself.
    target.sdvImg = null;
    target.rvPost = null;
    target.smartRefreshLayout = null;
    target.iv_left = null;
    target.tvTitle = null;
    target.tv_topicArea = null;
    target.tv_topicName = null;
    target.ll_no_data_loading = null;
    target.tv_click_retry = null;
    target.tv_status_text = null;
    target.ivLoadNoData = null;
  }
}
