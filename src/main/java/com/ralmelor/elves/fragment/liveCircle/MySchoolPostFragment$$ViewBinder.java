/*
 * Fills the fragment's six view fields by looking each one up by id in the given source and
 * casting it to the field's type, and unbind sets the same six fields back to null. The retry view
 * is also given a click listener that forwards to target.onViewClicked. bind has to run before the
 * fragment touches any of these fields.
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

public class MySchoolPostFragment$$ViewBinder<T extends MySchoolPostFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rvPost = finder.castView((View) finder.findRequiredView(source, R.id.rv_post, "field 'rvPost'"), R.id.rv_post, "field 'rvPost'");
    target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    View view;
    // The retry view is kept in a local because the same view both fills tv_click_retry and
    // receives the click listener. The description names both uses so that a failed lookup reports
    // each of them.
    view = finder.findRequiredView(source, R.id.tv_click_retry, "field 'tv_click_retry' and method 'onViewClicked'");
    target.tv_click_retry = finder.castView(view, R.id.tv_click_retry, "field 'tv_click_retry'");
    // DebouncingOnClickListener drops a click that follows an accepted one too closely, so quick
    // repeated taps on retry start loadData once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivLoadNoData = finder.castView((View) finder.findRequiredView(source, R.id.iv_load_noData, "field 'ivLoadNoData'"), R.id.iv_load_noData, "field 'ivLoadNoData'");
    // The field ll_no_data_loading is filled from the rl_no_data id, and castView needs the found
    // view to match the field's RelativeLayout type.
    target.ll_no_data_loading = finder.castView((View) finder.findRequiredView(source, R.id.rl_no_data, "field 'll_no_data_loading'"), R.id.rl_no_data, "field 'll_no_data_loading'");
    target.tv_status_text = finder.castView((View) finder.findRequiredView(source, R.id.tv_status_text, "field 'tv_status_text'"), R.id.tv_status_text, "field 'tv_status_text'");
  }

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
