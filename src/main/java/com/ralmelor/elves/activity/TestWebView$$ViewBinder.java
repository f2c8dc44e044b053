/*
 * Copies four views from the inflated layout into the activity's fields, looking each one up by
 * id. If a view is missing, the lookup fails with a message that names the field. `unbind` clears
 * the same fields again, so the activity no longer holds the views.
 */
package com.ralmelor.elves.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class TestWebView$$ViewBinder<T extends TestWebView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up and then cast to the field's declared type, so a layout element of
    // the wrong type fails here rather than later.
    view = finder.findRequiredView(source, R.id.fag_webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.fag_webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar0, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar0, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.iv_wv_back, "field 'ivWvBack'");
    target.ivWvBack = finder.castView(view, R.id.iv_wv_back, "field 'ivWvBack'");
    view = finder.findRequiredView(source, R.id.tv_wv_title, "field 'tvWvTitle'");
    target.tvWvTitle = finder.castView(view, R.id.tv_wv_title, "field 'tvWvTitle'");
  }

  /**
   * Nulling the fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
    target.ivWvBack = null;
    target.tvWvTitle = null;
  }
}
