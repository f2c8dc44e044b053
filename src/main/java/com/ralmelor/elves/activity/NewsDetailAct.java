/*
 * Loads a page into a WebView using the url and title from the intent's "data" bundle. Without
 * that bundle the url is empty and a default title is used. When a page finishes, the header shows
 * a "404" text if the url is empty, the page's own title if no title was passed, and the passed
 * title otherwise. Taps on links inside the page do not navigate, and an SSL error cancels the
 * load.
 */
package com.ralmelor.elves.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.ralmelor.elves.R;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.util.Logger;

/**
 * 新闻消息通知详情
 */

public class NewsDetailAct extends BaseActivity {
    @Bind(R.id.notifaction_webView)
    WebView notifactionWebView;
    /**
     * Read by the WebViewClient when a page finishes. An empty value means the page's own title is
     * used.
     */
    private String title = "";
    private String url = "";
    private WebSettings webSettings;

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
    }

    @Override
    public void initData() {
        webSettings = notifactionWebView.getSettings();
        // Both url and title are read from the bundle stored under "data".
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");

        } else {
            url = "";
            title = "用户协议";
        }

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true); //设置可以支持缩放
        webSettings.setBuiltInZoomControls(true); //设置出现缩放工具
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        // No cache is used, so each load fetches the page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);//localStorage
        // The mixed-content setting exists only from Lollipop onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        Logger.info("用户协议链接====" + url);
        notifactionWebView.loadUrl(url);
    }

    @Override
    public void initListener() {
        notifactionWebView.setWebViewClient(webViewClient);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void refresh() {

    }

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The outer class has to be named here because the callback's url parameter hides the
            // field.
            if (TextUtils.isEmpty(NewsDetailAct.this.url)) {
                setPageTitle("404-页面不存在");
            } else if (TextUtils.isEmpty(title)) {
                setPageTitle(view.getTitle());
            } else {
                setPageTitle(title);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading the requested url, and nothing else
            // loads it, so links in the page do nothing.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of the page that raised the SSL error.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

}
