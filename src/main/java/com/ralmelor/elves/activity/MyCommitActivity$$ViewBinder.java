/*
 * Wires the views of a MyCommitActivity instance to its fields by resource id and routes clicks to
 * its handler. bind looks up each required view in the source, casts it into the matching target
 * field, and gives three of them a debounced click listener that calls target.onViewClicked with
 * the clicked view. unbind clears the same eight fields, so bind must run before the fields are
 * read and unbind after the views are no longer used.
 */
package com.ralmelor.elves.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralmelor.elves.R;
import com.ralmelor.elves.view.MyRecycleView;

/**
 * Implements ButterKnife's ViewBinder for the activity type or any subclass of it, so the field
 * writes compile against the declared field names.
 */
public class MyCommitActivity$$ViewBinder<T extends MyCommitActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.rv_commit_list, "field 'rvCommit'");
    target.rvCommit = finder.castView(view, R.id.rv_commit_list, "field 'rvCommit'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onViewClicked'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one from its listeners
    // is still being handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reply, "field 'btnReply' and method 'onViewClicked'");
    target.btnReply = finder.castView(view, R.id.btn_reply, "field 'btnReply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_input_content, "field 'et_input_content'");
    target.et_input_content = finder.castView(view, R.id.et_input_content, "field 'et_input_content'");
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'llEdit'");
    target.llEdit = finder.castView(view, R.id.ll_edit, "field 'llEdit'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  /**
   * Nulls every field that bind set, including the three with click listeners; the listeners
   * themselves stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.rvCommit = null;
    target.iv_left = null;
    target.tvTitle = null;
    target.btnCommit = null;
    target.btnReply = null;
    target.et_input_content = null;
    target.llEdit = null;
    target.smartRefreshLayout = null;
  }
}
