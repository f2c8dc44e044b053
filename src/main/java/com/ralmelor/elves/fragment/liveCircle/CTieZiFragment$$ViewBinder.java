/*
 * Binds CTieZiFragment's nine annotated view fields to the views with matching ids in a source,
 * and clears them again. bind finds each required view, casts it into the target's field and gives
 * tv_seeMore and tv_click_retry a debounced click listener that calls the target's onViewClicked
 * with the clicked view. unbind nulls the same nine fields, so the fields are usable only between
 * the two calls.
 */
package com.ralmelor.elves.fragment.liveCircle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class CTieZiFragment$$ViewBinder<T extends CTieZiFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are found through finder, so the same steps work for whatever kind of source that Finder
   * was made for. The quoted description only names the field and method in the error
   * findRequiredView raises when the id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_topic, "field 'rvTopic2'");
    target.rvTopic2 = finder.castView(view, R.id.rv_topic, "field 'rvTopic2'");
    view = finder.findRequiredView(source, R.id.tv_seeMore, "field 'tvSeeMore2' and method 'onViewClicked'");
    target.tvSeeMore2 = finder.castView(view, R.id.tv_seeMore, "field 'tvSeeMore2'");
    // DebouncingOnClickListener ignores clicks that arrive before the one it is handling has
    // finished, so a fast double tap reaches onViewClicked once. Passing the clicked view lets
    // onViewClicked pick its branch by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_post, "field 'rvPost'");
    target.rvPost = finder.castView(view, R.id.rv_post, "field 'rvPost'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_top_topicLayout, "field 'llTopTopicLayout2'");
    target.llTopTopicLayout2 = finder.castView(view, R.id.ll_top_topicLayout, "field 'llTopTopicLayout2'");
    view = finder.findRequiredView(source, R.id.rl_no_data, "field 'll_no_data_loading'");
    target.ll_no_data_loading = finder.castView(view, R.id.rl_no_data, "field 'll_no_data_loading'");
    view = finder.findRequiredView(source, R.id.tv_click_retry, "field 'tv_click_retry' and method 'onViewClicked'");
    target.tv_click_retry = finder.castView(view, R.id.tv_click_retry, "field 'tv_click_retry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_status_text, "field 'tv_status_text'");
    target.tv_status_text = finder.castView(view, R.id.tv_status_text, "field 'tv_status_text'");
    view = finder.findRequiredView(source, R.id.iv_load_noData, "field 'ivLoadNoData'");
    target.ivLoadNoData = finder.castView(view, R.id.iv_load_noData, "field 'ivLoadNoData'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.rvTopic2 = null;
    target.tvSeeMore2 = null;
    target.rvPost = null;
    target.swipeRefreshLayout = null;
    target.llTopTopicLayout2 = null;
    target.ll_no_data_loading = null;
    target.tv_click_retry = null;
    target.tv_status_text = null;
    target.ivLoadNoData = null;
  }
}
