/*
 * Binds the fragment's view fields and its click handler to views in an inflated layout, looked up
 * by id. bind finds each id with findRequiredView, casts it to the field's type with castView and
 * assigns it to the target. Five of the views (ivPublicPost, rlPost, rl_attention, rl_fun,
 * ll_live_back) also get a DebouncingOnClickListener that forwards to the target's onViewClicked.
 * unbind clears the same eighteen fields, so the fields are only usable between bind and unbind.
 */
package com.ralmelor.elves.fragment.liveCircle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

/**
 * The bound T extends LiveCircleFragment lets this binder fill the same package-visible fields on
 * the fragment or on any subclass of it.
 */
public class LiveCircleFragment$$ViewBinder<T extends LiveCircleFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from source, and the quoted text names the field
   * in that error, so a layout missing any of these ids fails here rather than with a later null
   * field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a listener, so the view is looked up once
    // and the same instance gets both.
    View view;
    target.tabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tl_community, "field 'tabLayout'"), R.id.tl_community, "field 'tabLayout'");
    target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.vp_community, "field 'viewPager'"), R.id.vp_community, "field 'viewPager'");
    target.mAppBarLayout = finder.castView((View) finder.findRequiredView(source, R.id.appbar_layout, "field 'mAppBarLayout'"), R.id.appbar_layout, "field 'mAppBarLayout'");
    // mLine is a plain View field, so no castView step is needed.
    target.mLine = (View) finder.findRequiredView(source, R.id.line_divider, "field 'mLine'");
    view = (View) finder.findRequiredView(source, R.id.iv_public_post, "field 'ivPublicPost' and method 'onViewClicked'");
    target.ivPublicPost = finder.castView(view, R.id.iv_public_post, "field 'ivPublicPost'");
    // The debouncing listener ignores further clicks until its re-enable step runs on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same method, which tells the views apart with v.getId().
        target.onViewClicked(v);
      }
    });
    target.functionImg = finder.castView((View) finder.findRequiredView(source, R.id.function_img, "field 'functionImg'"), R.id.function_img, "field 'functionImg'");
    target.tv_userName = finder.castView((View) finder.findRequiredView(source, R.id.tv_userName, "field 'tv_userName'"), R.id.tv_userName, "field 'tv_userName'");
    target.tv_homeTown = finder.castView((View) finder.findRequiredView(source, R.id.tv_homeTown, "field 'tv_homeTown'"), R.id.tv_homeTown, "field 'tv_homeTown'");
    target.tv_instruct = finder.castView((View) finder.findRequiredView(source, R.id.tv_instruct, "field 'tv_instruct'"), R.id.tv_instruct, "field 'tv_instruct'");
    target.tv_userLevel = finder.castView((View) finder.findRequiredView(source, R.id.tv_userLevel, "field 'tv_userLevel'"), R.id.tv_userLevel, "field 'tv_userLevel'");
    view = (View) finder.findRequiredView(source, R.id.rl_post, "field 'rlPost' and method 'onViewClicked'");
    target.rlPost = finder.castView(view, R.id.rl_post, "field 'rlPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_attention, "field 'rl_attention' and method 'onViewClicked'");
    target.rl_attention = finder.castView(view, R.id.rl_attention, "field 'rl_attention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_fun, "field 'rl_fun' and method 'onViewClicked'");
    target.rl_fun = finder.castView(view, R.id.rl_fun, "field 'rl_fun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSex = finder.castView((View) finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'"), R.id.iv_sex, "field 'ivSex'");
    target.tvTieZi = finder.castView((View) finder.findRequiredView(source, R.id.tv_tieZi, "field 'tvTieZi'"), R.id.tv_tieZi, "field 'tvTieZi'");
    target.tvAttentionNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_attentionNum, "field 'tvAttentionNum'"), R.id.tv_attentionNum, "field 'tvAttentionNum'");
    target.tvFunNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_funNum, "field 'tvFunNum'"), R.id.tv_funNum, "field 'tvFunNum'");
    view = (View) finder.findRequiredView(source, R.id.ll_live_back, "field 'll_live_back' and method 'onViewClicked'");
    target.ll_live_back = finder.castView(view, R.id.ll_live_back, "field 'll_live_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.mAppBarLayout = null;
    target.mLine = null;
    target.ivPublicPost = null;
    target.functionImg = null;
    target.tv_userName = null;
    target.tv_homeTown = null;
    target.tv_instruct = null;
    target.tv_userLevel = null;
    target.rlPost = null;
    target.rl_attention = null;
    target.rl_fun = null;
    target.ivSex = null;
    target.tvTieZi = null;
    target.tvAttentionNum = null;
    target.tvFunNum = null;
    target.ll_live_back = null;
  }
}
