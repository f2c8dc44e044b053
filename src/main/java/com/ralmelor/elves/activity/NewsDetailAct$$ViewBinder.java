/*
 * Binds the WebView with id notifaction_webView in the source to the activity's notifactionWebView
 * field, failing if that view is absent, and clears the field again on unbind.
 */
package com.ralmelor.elves.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class NewsDetailAct$$ViewBinder<T extends NewsDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.notifactionWebView = finder.castView((View) finder.findRequiredView(source, R.id.notifaction_webView, "field 'notifactionWebView'"), R.id.notifaction_webView, "field 'notifactionWebView'");
  }

  @Override
  public void unbind(T target) {
    target.notifactionWebView = null;
  }
}
