/*
 * Stores in a HomeFragment's view fields the views found in a given source, and later clears those
 * fields. bind looks up each view by resource id through the Finder, casts it to the field's type
 * and assigns it to the target. Four of the views also get a click listener that forwards to the
 * target's onViewClicked: the school-card authentication button, the edit icon, the recharge
 * button and the more-news text. unbind sets the same fields back to null, and bind has to run
 * before the fragment reads any of them.
 */
package com.ralmelor.elves.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class HomeFragment$$ViewBinder<T extends com.ralmelor.elves.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. findRequiredView fails when the id is not found in source, and its
   * message carries the quoted field description. castView fails the same way when the view is not
   * of the field's type. A layout change that drops or retypes one of these ids therefore breaks
   * at bind time rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each setOnClickListener below acts on whatever it
    // currently holds. A listener call must therefore stay directly after the
    // findRequiredView/castView pair for its own view.
    View view;
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    target.rl_top = finder.castView(view, R.id.rl_top, "field 'rl_top'");
    view = finder.findRequiredView(source, R.id.iv_schoolBadge, "field 'ivSchoolBadge'");
    target.ivSchoolBadge = finder.castView(view, R.id.iv_schoolBadge, "field 'ivSchoolBadge'");
    view = finder.findRequiredView(source, R.id.tv_collegeName, "field 'tvCollegeName'");
    target.tvCollegeName = finder.castView(view, R.id.tv_collegeName, "field 'tvCollegeName'");
    view = finder.findRequiredView(source, R.id.pageIndicator, "field 'pageIndicator'");
    target.pageIndicator = finder.castView(view, R.id.pageIndicator, "field 'pageIndicator'");
    view = finder.findRequiredView(source, R.id.rv_recommendNews, "field 'rvRecommendNews'");
    target.rvRecommendNews = finder.castView(view, R.id.rv_recommendNews, "field 'rvRecommendNews'");
    view = finder.findRequiredView(source, R.id.rl_banner, "field 'rlBanner'");
    target.rlBanner = finder.castView(view, R.id.rl_banner, "field 'rlBanner'");
    view = finder.findRequiredView(source, R.id.banner_home, "field 'bannerHome'");
    target.bannerHome = finder.castView(view, R.id.banner_home, "field 'bannerHome'");
    view = finder.findRequiredView(source, R.id.bivv_home, "field 'indicatorView'");
    target.indicatorView = finder.castView(view, R.id.bivv_home, "field 'indicatorView'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_collegeName2, "field 'tvCollegeName2'");
    target.tvCollegeName2 = finder.castView(view, R.id.tv_collegeName2, "field 'tvCollegeName2'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'stickyScrollView'");
    target.stickyScrollView = finder.castView(view, R.id.scrollView, "field 'stickyScrollView'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.btn_schoolCardAuthentication, "field 'btn_schoolCardAuthentication' and method 'onViewClicked'");
    target.btn_schoolCardAuthentication = finder.castView(view, R.id.btn_schoolCardAuthentication, "field 'btn_schoolCardAuthentication'");
    // The debouncing listener ignores further clicks until it re-enables itself after the current
    // one has been handled, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The target parameter is final so this anonymous listener can capture it. onViewClicked
        // tells the four clickable views apart by their id.
        target.onViewClicked(v);
      }
    });
    // The edit icon is bound both to a field and to the shared click handler, exactly like the
    // authentication button above.
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_accountInfo, "field 'rlAccountInfo'");
    target.rlAccountInfo = finder.castView(view, R.id.rl_accountInfo, "field 'rlAccountInfo'");
    view = finder.findRequiredView(source, R.id.tv_accountMoney, "field 'tvAccountMoney'");
    target.tvAccountMoney = finder.castView(view, R.id.tv_accountMoney, "field 'tvAccountMoney'");
    // The recharge click goes through the same handler. What it does there depends on the card
    // status the fragment last parsed.
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btn_recharge' and method 'onViewClicked'");
    target.btn_recharge = finder.castView(view, R.id.btn_recharge, "field 'btn_recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_data, "field 'rlNoData'");
    target.rlNoData = finder.castView(view, R.id.rl_no_data, "field 'rlNoData'");
    view = finder.findRequiredView(source, R.id.tv_click_retry, "field 'tvClickRetry'");
    target.tvClickRetry = finder.castView(view, R.id.tv_click_retry, "field 'tvClickRetry'");
    view = finder.findRequiredView(source, R.id.tv_status_text, "field 'tvStatusText'");
    target.tvStatusText = finder.castView(view, R.id.tv_status_text, "field 'tvStatusText'");
    view = finder.findRequiredView(source, R.id.iv_load_noData, "field 'ivLoadNoData'");
    target.ivLoadNoData = finder.castView(view, R.id.iv_load_noData, "field 'ivLoadNoData'");
    // The more-news text is the fourth and last view routed to onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_more_news, "field 'tvMoreNews' and method 'onViewClicked'");
    target.tvMoreNews = finder.castView(view, R.id.tv_more_news, "field 'tvMoreNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gvMenu, "field 'gvMenu'");
    target.gvMenu = finder.castView(view, R.id.gvMenu, "field 'gvMenu'");
    view = finder.findRequiredView(source, R.id.ll_fenYeGv, "field 'llFenYeGv'");
    target.llFenYeGv = finder.castView(view, R.id.ll_fenYeGv, "field 'llFenYeGv'");
    view = finder.findRequiredView(source, R.id.tv_name_card, "field 'tvNameCard'");
    target.tvNameCard = finder.castView(view, R.id.tv_name_card, "field 'tvNameCard'");
    view = finder.findRequiredView(source, R.id.menu_vp, "field 'menuVp'");
    target.menuVp = finder.castView(view, R.id.menu_vp, "field 'menuVp'");
  }

  /**
   * Nulls every field that bind assigned, in the same order. The click listeners stay attached to
   * the views themselves, because only the fragment's references are cleared here.
   */
  @Override public void unbind(T target) {
    target.rl_top = null;
    target.ivSchoolBadge = null;
    target.tvCollegeName = null;
    target.pageIndicator = null;
    target.rvRecommendNews = null;
    target.rlBanner = null;
    target.bannerHome = null;
    target.indicatorView = null;
    target.ll_top = null;
    target.swipeRefreshLayout = null;
    target.tvCollegeName2 = null;
    target.stickyScrollView = null;
    target.ll_content = null;
    target.btn_schoolCardAuthentication = null;
    target.ivEdit = null;
    target.rlAccountInfo = null;
    target.tvAccountMoney = null;
    target.btn_recharge = null;
    target.rlNoData = null;
    target.tvClickRetry = null;
    target.tvStatusText = null;
    target.ivLoadNoData = null;
    target.tvMoreNews = null;
    target.gvMenu = null;
    target.llFenYeGv = null;
    target.tvNameCard = null;
    target.menuVp = null;
  }
}
