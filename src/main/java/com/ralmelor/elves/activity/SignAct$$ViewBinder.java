/*
 * Binds the sign-in screen's layout views to fields on SignAct through ButterKnife and routes
 * their clicks to one handler. bind looks up each required view by id, casts it to the field's
 * type and stores it on the target; seven of those views also get a debouncing click listener that
 * forwards to target.onViewClicked. unbind sets every bound field back to null, so views touched
 * between the two calls are the only ones the activity can reach.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class SignAct$$ViewBinder<T extends SignAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if the id is missing from
   * the source view tree, so a layout lacking any of these ids stops binding at that point. The
   * views are bound in the order written, so fields earlier in the list are already set when a
   * later lookup fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.rcvSign = finder.castView(finder.findRequiredView(source, R.id.rcv_sign, "field 'rcvSign'"), R.id.rcv_sign, "field 'rcvSign'");
    // The local view is reused for every id that needs both a field and a click listener, so the
    // listener must be attached before view is reassigned for the next id.
    view = finder.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = finder.castView(view, R.id.btn_sign, "field 'btnSign'");
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so one tap
    // starts one action. All seven listeners call the same onViewClicked, which tells the buttons
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Plain display fields get no listener; only the ids that also appear in the activity's
    // @OnClick list are wired for clicks.
    target.tvMyIntegral = finder.castView(finder.findRequiredView(source, R.id.tv_myIntegral, "field 'tvMyIntegral'"), R.id.tv_myIntegral, "field 'tvMyIntegral'");
    target.tv_signDay = finder.castView(finder.findRequiredView(source, R.id.tv_signDay, "field 'tv_signDay'"), R.id.tv_signDay, "field 'tv_signDay'");
    target.tomorrowSign = finder.castView(finder.findRequiredView(source, R.id.tomorrowSign, "field 'tomorrowSign'"), R.id.tomorrowSign, "field 'tomorrowSign'");
    view = finder.findRequiredView(source, R.id.btn_complete_share, "field 'btn_complete_share' and method 'onViewClicked'");
    target.btn_complete_share = finder.castView(view, R.id.btn_complete_share, "field 'btn_complete_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_complete_saoMa, "field 'btn_complete_saoMa' and method 'onViewClicked'");
    target.btn_complete_saoMa = finder.castView(view, R.id.btn_complete_saoMa, "field 'btn_complete_saoMa'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_complete_faTie, "field 'btn_complete_faTie' and method 'onViewClicked'");
    target.btn_complete_faTie = finder.castView(view, R.id.btn_complete_faTie, "field 'btn_complete_faTie'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_complete_recharge, "field 'btn_complete_recharge' and method 'onViewClicked'");
    target.btn_complete_recharge = finder.castView(view, R.id.btn_complete_recharge, "field 'btn_complete_recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_complete_file, "field 'btn_complete_file' and method 'onViewClicked'");
    target.btn_complete_file = finder.castView(view, R.id.btn_complete_file, "field 'btn_complete_file'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These five text views show the points each task earns and are filled from the sign-info
    // response.
    target.shareJiFen = finder.castView(finder.findRequiredView(source, R.id.share_jiFen, "field 'shareJiFen'"), R.id.share_jiFen, "field 'shareJiFen'");
    target.saoMaJiFen = finder.castView(finder.findRequiredView(source, R.id.saoma_jiFen, "field 'saoMaJiFen'"), R.id.saoma_jiFen, "field 'saoMaJiFen'");
    target.faTieJiFen = finder.castView(finder.findRequiredView(source, R.id.faTie_jiFen, "field 'faTieJiFen'"), R.id.faTie_jiFen, "field 'faTieJiFen'");
    target.rechargeJiFen = finder.castView(finder.findRequiredView(source, R.id.recharge_jiFen, "field 'rechargeJiFen'"), R.id.recharge_jiFen, "field 'rechargeJiFen'");
    target.completeInfoJiFen = finder.castView(finder.findRequiredView(source, R.id.completeInfo_jiFen, "field 'completeInfoJiFen'"), R.id.completeInfo_jiFen, "field 'completeInfoJiFen'");
    view = finder.findRequiredView(source, R.id.btn_jiFenNote, "field 'jiFenNote' and method 'onViewClicked'");
    target.jiFenNote = finder.castView(view, R.id.btn_jiFenNote, "field 'jiFenNote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.rcvSign = null;
    target.btnSign = null;
    target.tvMyIntegral = null;
    target.tv_signDay = null;
    target.tomorrowSign = null;
    target.btn_complete_share = null;
    target.btn_complete_saoMa = null;
    target.btn_complete_faTie = null;
    target.btn_complete_recharge = null;
    target.btn_complete_file = null;
    target.shareJiFen = null;
    target.saoMaJiFen = null;
    target.faTieJiFen = null;
    target.rechargeJiFen = null;
    target.completeInfoJiFen = null;
    target.jiFenNote = null;
  }
}
