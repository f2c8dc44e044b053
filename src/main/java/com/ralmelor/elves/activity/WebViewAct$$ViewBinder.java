/*
 * Binds the activity's WebView and ProgressBar fields to the layout views with those ids, using
 * the finder to look each one up and cast it, and clears them again in unbind.
 */
package com.ralmelor.elves.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class WebViewAct$$ViewBinder<T extends WebViewAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fag_webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.fag_webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar0, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar0, "field 'progressBar'");
  }

  /**
   * Nulling both fields drops the activity's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
  }
}
