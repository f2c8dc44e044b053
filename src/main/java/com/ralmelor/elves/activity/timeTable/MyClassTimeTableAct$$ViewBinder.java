/*
 * Wires the timetable screen's views to the fields of MyClassTimeTableAct and sends taps on eight
 * of them to its onViewClicked. bind looks up each view by resource id in the source, casts it to
 * the field's type and stores it on the target. unbind clears the same fields. bind must run after
 * the layout is inflated, and the fields hold null from unbind until the next bind.
 */
package com.ralmelor.elves.activity.timeTable;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class MyClassTimeTableAct$$ViewBinder<T extends MyClassTimeTableAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is missing from the layout.
   * castView fails when the found view is not of the field's declared type. So a layout lacking
   * any of these 22 ids, or declaring one with another type, cannot be bound at all.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Holds the last clickable view looked up, so the same instance can first be assigned to its
    // field and then be given its listener.
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onViewClicked'");
    target.rl_back = finder.castView(view, R.id.rl_back, "field 'rl_back'");
    // Every clickable view gets its own debouncing listener, which drops a second tap that arrives
    // right after the first. All of these listeners forward to the single onViewClicked, which
    // dispatches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are looked up and cast in one expression, without passing
    // through the local variable.
    target.tvShow = finder.castView(finder.findRequiredView(source, R.id.tv_show, "field 'tvShow'"), R.id.tv_show, "field 'tvShow'");
    view = finder.findRequiredView(source, R.id.id_layout, "field 'idLayout' and method 'onViewClicked'");
    target.idLayout = finder.castView(view, R.id.id_layout, "field 'idLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.weekTitle = finder.castView(finder.findRequiredView(source, R.id.week_title, "field 'weekTitle'"), R.id.week_title, "field 'weekTitle'");
    target.iv_select_icon = finder.castView(finder.findRequiredView(source, R.id.iv_select_icon, "field 'iv_select_icon'"), R.id.iv_select_icon, "field 'iv_select_icon'");
    view = finder.findRequiredView(source, R.id.rightText, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.castView(view, R.id.rightText, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_window, "field 'llWindow' and method 'onViewClicked'");
    target.llWindow = finder.castView(view, R.id.ll_window, "field 'llWindow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yuanXi, "field 'll_yuanXi' and method 'onViewClicked'");
    target.ll_yuanXi = finder.castView(view, R.id.ll_yuanXi, "field 'll_yuanXi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zhuanYe, "field 'll_zhuanYe' and method 'onViewClicked'");
    target.ll_zhuanYe = finder.castView(view, R.id.ll_zhuanYe, "field 'll_zhuanYe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_yearLevel gets a listener like the others, but onViewClicked has no case for its id, so
    // its taps end in that switch's default branch.
    view = finder.findRequiredView(source, R.id.ll_yearLevel, "field 'll_yearLevel' and method 'onViewClicked'");
    target.ll_yearLevel = finder.castView(view, R.id.ll_yearLevel, "field 'll_yearLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_class, "field 'll_class' and method 'onViewClicked'");
    target.ll_class = finder.castView(view, R.id.ll_class, "field 'll_class'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_yuanXi = finder.castView(finder.findRequiredView(source, R.id.tv_yuanXi, "field 'tv_yuanXi'"), R.id.tv_yuanXi, "field 'tv_yuanXi'");
    target.tv_zhuanYe = finder.castView(finder.findRequiredView(source, R.id.tv_zhuanYe, "field 'tv_zhuanYe'"), R.id.tv_zhuanYe, "field 'tv_zhuanYe'");
    target.tv_yearLevel = finder.castView(finder.findRequiredView(source, R.id.tv_yearLevel, "field 'tv_yearLevel'"), R.id.tv_yearLevel, "field 'tv_yearLevel'");
    target.tv_class = finder.castView(finder.findRequiredView(source, R.id.tv_class, "field 'tv_class'"), R.id.tv_class, "field 'tv_class'");
    // The timetable and week views are custom classes, so castView also checks that the layout
    // declares them with those types.
    target.mTimetableView = finder.castView(finder.findRequiredView(source, R.id.id_timetableView, "field 'mTimetableView'"), R.id.id_timetableView, "field 'mTimetableView'");
    target.mWeekView = finder.castView(finder.findRequiredView(source, R.id.id_weekview, "field 'mWeekView'"), R.id.id_weekview, "field 'mWeekView'");
    target.rlNoData = finder.castView(finder.findRequiredView(source, R.id.rl_no_data, "field 'rlNoData'"), R.id.rl_no_data, "field 'rlNoData'");
    target.llTable = finder.castView(finder.findRequiredView(source, R.id.ll_table, "field 'llTable'"), R.id.ll_table, "field 'llTable'");
    target.tvClickRetry = finder.castView(finder.findRequiredView(source, R.id.tv_click_retry, "field 'tvClickRetry'"), R.id.tv_click_retry, "field 'tvClickRetry'");
    target.tvStatusText = finder.castView(finder.findRequiredView(source, R.id.tv_status_text, "field 'tvStatusText'"), R.id.tv_status_text, "field 'tvStatusText'");
    target.ivLoad = finder.castView(finder.findRequiredView(source, R.id.iv_load_noData, "field 'ivLoad'"), R.id.iv_load_noData, "field 'ivLoad'");
  }

  /**
   * Sets to null each field that bind assigned, 22 in all, so the target no longer references its
   * views. Listeners already attached to those views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.rl_back = null;
    target.tvShow = null;
    target.idLayout = null;
    target.weekTitle = null;
    target.iv_select_icon = null;
    target.rightText = null;
    target.llWindow = null;
    target.ll_yuanXi = null;
    target.ll_zhuanYe = null;
    target.ll_yearLevel = null;
    target.ll_class = null;
    target.tv_yuanXi = null;
    target.tv_zhuanYe = null;
    target.tv_yearLevel = null;
    target.tv_class = null;
    target.mTimetableView = null;
    target.mWeekView = null;
    target.rlNoData = null;
    target.llTable = null;
    target.tvClickRetry = null;
    target.tvStatusText = null;
    target.ivLoad = null;
  }
}
