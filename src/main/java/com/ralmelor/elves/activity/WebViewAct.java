/*
 * Shows a JavaScript-enabled WebView whose start URL, title and token come from the intent's
 * "data" bundle, and sends an Authorization header with the first load when one is available. A
 * JsInterface object is exposed to page scripts as "android", and its callbacks come back into
 * this activity: share data, image shares, tab switches and dialing. Page titles come from the
 * passed title or from the page itself. Long-pressing an image offers to download it through OkGo
 * and write it as a JPEG to external storage. The back key steps back through urlHistory and
 * WebView history, and scripts tell the page about this through its appOnPageShow and
 * appOnPageOver hooks.
 */
package com.ralmelor.elves.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.ralmelor.elves.R;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.util.CommonUtils;
import com.ralmelor.elves.util.JsInterface;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.PrefsUtil;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered in addJSInterface as the JsInterface callback, so the JsCallback methods below are
 * reached through that object.
 */
public class WebViewAct extends BaseActivity implements JsInterface.JsCallback{
	@Bind(R.id.fag_webView)
	WebView			webView;
	private Activity	   activity;
	private WebSettings    webSettings;
	
	@Bind(R.id.progressBar0)
	ProgressBar 			progressBar;
	
	/**
	 * Pipe-separated share payload stored by openLink on the UI thread and split by share into
	 * title, description, image URL and page URL.
	 */
	private String		shareData;
	private String url,token,title;
	/**
	 * Created only when the intent carries the "data" bundle; while it is null, initData loads the
	 * page with no headers.
	 */
	private Map<String, String> authHeaders;
	/**
	 * Back-navigation list of URLs, where the last entry is the current page; goBackOrExit pops it
	 * and onNewIntent resets it to the new URL.
	 */
	private List<String>	  urlHistory;
	/**
	 * Starts at 1 and drops by one on each in-app back step; reload mode stays on until it equals
	 * 1.
	 */
	private int		     pageDepth  = 1;
	/**
	 * URL from the latest differing onNewIntent; loginReceiver reloads it in preference to url.
	 */
	private String		    pendingUrl;
	/**
	 * Set by loginReceiver; while true, each back step reloads the new last urlHistory entry with
	 * extraHeaders.
	 */
	private boolean reloadPending = false;
	/**
	 * Header map used by the loads in onNewIntent, goBackOrExit and loginReceiver; loginReceiver
	 * empties it before its reload.
	 */
	private Map<String, String> extraHeaders;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_webview;
	}
	
	@Override
	public void initView() {
		setTopVis(0, View.VISIBLE);
		urlHistory = new ArrayList<String>();
		webView.setWebViewClient(this.webViewClient);
		webView.setWebChromeClient(this.webChromeClient);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		this.webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		// Without the bundle, url, token and title become empty strings and authHeaders stays
		// null, so the load at the end goes out with no headers.
		Bundle extras = getIntent().getBundleExtra("data");
		if(extras==null){
			url="";
			token="";
			title="";
			Logger.info("url111==="+url);
			Logger.info("token111==="+token);
		}
		else{
			// An empty title here later lets onPageFinished fall back to the page's own title.
			token = extras.getString("token");
			url = extras.getString("url");
			title = extras.getString("title");
			authHeaders = new HashMap<String, String>();
			// When the extras token is empty the header falls back to the stored token.
			authHeaders.put("Authorization", TextUtils.isEmpty(token) ? PrefsUtil.getToken(this) : token);
			Logger.info("url222==="+url);
			// Only whether a token exists shows in the log; its value is masked as ***.
			Logger.info("token222==="+(TextUtils.isEmpty(token) ? "" : "***"));
		}
		
		// WebView exposes an injected object only to pages loaded after it is added, so this must
		// come before the loadUrl calls below.
		addJSInterface(webView);
		this.webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		this.webSettings.setAppCacheEnabled(true);
		this.webSettings.setLoadWithOverviewMode(true);
		this.webSettings.setLoadWithOverviewMode(true);
		this.webSettings.setSupportZoom(true);
		this.webSettings.setBuiltInZoomControls(false);
		this.webSettings.setUseWideViewPort(true);
		this.webSettings.setAllowFileAccess(true);
		// LOAD_NO_CACHE makes the WebView fetch resources from the network rather than from its
		// cache.
		this.webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.webSettings.setDomStorageEnabled(true);
		// Mixed-content control exists only from API 21; with NEVER_ALLOW, an HTTPS page will not
		// load HTTP subresources.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		if ((Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		webView.getSettings().setBlockNetworkImage(false);
		// The header goes out whenever it has a value, the extras' token or the stored one.
		if(authHeaders==null||StringUtils.isEmpty(authHeaders.get("Authorization"))){
			this.webView.loadUrl(url);
		}else{
			this.webView.loadUrl(url,authHeaders);
		}
	}

	@Override
	public void initListener() {
		
		// Runs on every global layout pass, so the bottom margin is recomputed whenever the
		// visible frame shrinks or grows, as when the soft keyboard shows or hides.
		webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();	
				getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
				
				int screenHeight = getWindow().getDecorView().getRootView().getHeight();
				
				// Pixels of the window hidden below the visible frame; for example, a root height
				// of 1920 and a visible bottom of 1100 give 820.
				int heightDifference = screenHeight - r.bottom;  
				
				// MATCH_PARENT in both directions. Only the bottom margin changes.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				
				// 软键盘弹出时抬高 WebView 底部
			     if (heightDifference > 220) {
				    // Tracing that example: 820 is above 220, so the bottom margin becomes 700; a
				    // difference of 220 or less resets the margin to 0.
				    heightDifference-=120;
				    layoutParams.setMargins(0, 0, 0, heightDifference);
				    webView.setLayoutParams(layoutParams);
		          }else{
		        	  layoutParams.setMargins(0, 0, 0, 0);
		        	  webView.setLayoutParams(layoutParams);
		          }
			}
		});
		
		webView.setOnLongClickListener(new View.OnLongClickListener(){
			@Override  
            public boolean onLongClick(View v) {  
                // The hit test describes what lies under the last touch in the page.
                final WebView.HitTestResult hitTestResult = ((WebView)v).getHitTestResult(); 
                if(hitTestResult == null){
                	
                	return false; 
                }
                int type = hitTestResult.getType(); 

                // Returning false for unknown spots and text fields leaves the long press
                // unconsumed, so the WebView's own handling, such as text selection, still runs.
                if(type == WebView.HitTestResult.UNKNOWN_TYPE){  
                    return false;  
                } 

                else if(type == WebView.HitTestResult.EDIT_TEXT_TYPE){  
                    return false;
                }else if(type == WebView.HitTestResult.IMAGE_TYPE){
                	// For IMAGE_TYPE the extra is the image's source URL, which is used as both
                	// the download URL and the basis of the file name.
                	String picPath = hitTestResult.getExtra();  
                	showSaveImageDialog(picPath); 
                }
                	
               // Every other hit type, links included, is consumed with no further action.
               return true; 
            }
		});
	}
	
	
	/**
	 * 分享
	 * @param view
	 */
	public void kjShareBean(View view){
		share(view);
	}
	
	
	private WebViewClient webViewClient = new WebViewClient(){
		// Returning true tells WebView that the app handled the request, so navigations the page
		// starts on its own are not loaded.
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			Logger.info("shouldOverrideUrlLoading--->" + url);
			return true;
		}
		
		public void onPageFinished(WebView view, String url){
			super.onPageFinished(view, url);
			// Title precedence: the passed title first, then the page's own title, then the 404
			// text when the finished URL is empty.
			if(StringUtils.isEmpty(title)){
				if(TextUtils.isEmpty(url)){
					setPageTitle("页面错误404");
				}else{
					setPageTitle(view.getTitle());
				}
			}else{
				setPageTitle(title);
			}
			Logger.info("onPageFinished--->" + url);
		}
		
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
			Logger.info("onPageFinished--->" + failingUrl + "\n描述-->" + description + "\n错误码-->" + errorCode);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		
		// Cancelling aborts any load with a certificate error, so such a page is not shown.
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
			handler.cancel();
			Logger.info("onReceivedSslError--->" + error.getUrl());
		}
	};


	
	/**
	 * 解析分享数据并分享
	 * @param view
	 */
	public void share(View view){
		// Only exactly four parts are shared, for example "T|D|I|U". Because split drops trailing
		// empty parts, "T|D|I|" counts as three and is ignored, as is a null shareData.
		if(shareData !=null){
			String[] td = shareData.split("\\|");
			 if(td.length ==4){  
		    	shareWebPage(td[0],td[1],td[2],td[3]); 
		      }  
		}
		
	}
	
	@Override
	public void shareWebPage(String title, String des, String imageUrl, String url) {
		// Packs the four values into a Bundle and sends message 0 to messageHandler, which unpacks
		// them on the thread that created the activity.
		Message message = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("des", des);
		bundle.putString("imgUrl", imageUrl);
		bundle.putString("url", url);
		message.setData(bundle);
		message.what =0;
		messageHandler.sendMessage(message);
	}

	@Override
	public void shareImage(String url) {
		// Same hand-off as shareWebPage, but with code 2 and only the image URL.
		Message message = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putString("imgUrl", url);
		message.setData(bundle);
		message.what = 2;
		messageHandler.sendMessage(message);
	}

	@Override
	public void openLink(final String shareText) {
		// The assignment runs on the UI thread through runOnUiThread, which is where share, called
		// with a View, reads the field.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				shareData = shareText;
				if(!shareData.equals("")){
					String str = shareData;

				}
			}
		});
	}
	
    private Handler messageHandler = new Handler(){
	@Override
	public void handleMessage(Message msg) {
		// Code 0 carries the four web-page share fields and code 2 an image URL; any other code is
		// ignored.
		switch (msg.what) {
		case 0://网页
			try {
				Bundle data = msg.getData();
				String title = data.getString("title");
				String des = data.getString("des");
				String imgUrl = data.getString("imgUrl");
				String url = data.getString("url");
			} catch (Exception e) {
				e.getMessage();
			}

			break;
		case 2://图片
			try {
				Bundle data1 = msg.getData();
				String imgUrl = data1.getString("imgUrl");
			} catch (Exception e) {
				e.getMessage();
			}

			break;
		default:
			break;
		}
	}
    	
    };

	@Override
	public void switchTab(final int index) {
		// WebView calls must happen on its UI thread, so the script is posted. It calls the page's
		// getNetStatus with the index, for example getNetStatus(2), and the try/catch swallows any
		// error, including a missing function.
		this.webView.post(new Runnable() {
			@Override
			public void run() {
				WebViewAct.this.webView.loadUrl("javascript:(function(){try{getNetStatus(" + index + ")}catch(e){}})()");
			}
		});
	}

	@Override
	public void dial(String tel) {
		CommonUtils.dialPhone(tel, this);
	}

	@Override
	public void reload() {
		
	}
	
	private WebChromeClient webChromeClient = new WebChromeClient() {
		// Applies the page's own title whenever WebView reports one, whether or not a title was
		// passed in; onPageFinished then applies the precedence rule again.
		public void onReceivedTitle(WebView view, String title) {
			setPageTitle(title);
		} 
		
		public void onProgressChanged(WebView view, int progress) {
			
		}
		
	};
	
	/**
	 * 返回上一页
	 */
	private void goBackOrExit() {
		// An in-app back step needs both WebView history and more than one urlHistory entry;
		// otherwise the activity finishes.
		if (this.webView.canGoBack() && this.urlHistory.size() > 1) {
	           pageDepth--;
	            webView.goBack();
	            this.urlHistory.remove(this.urlHistory.size() - 1);
	            notifyPageShow();
	            // After a login reload, each back step reloads the new last history URL with
	            // extraHeaders, so that page is fetched again rather than restored from history.
	            if (this.reloadPending) {
	                if (this.webView.canGoBack()) {
	                    this.webView.goBack();
	                } else {
	                    this.webView.removeAllViews();
	                }
	                this.webView.loadUrl(urlHistory.get(this.urlHistory.size() - 1), this.extraHeaders);
	                if (this.pageDepth == 1) {
	                    this.reloadPending = false;
	                }
	            }
	     } else {
	            finish();
	        }
		// notifyPageOver is sent on both paths, including right after finish().
		this.notifyPageOver();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	/**
	 * The boolean passed to init is whether a stored token exists. The object is exposed to
	 * scripts as window.android, and this activity receives its callbacks.
	 */
	@JavascriptInterface
    public void addJSInterface(WebView webView) {
		JsInterface jsInterface = JsInterface.init(this, webView, !StringUtils.isEmpty(PrefsUtil.getToken(this)), token, getSupportFragmentManager());
		jsInterface.setCallback(this);
		webView.addJavascriptInterface(jsInterface, "android");
    }
	
	/**
	 * 返回
	 */
	@Override
	public void onBackPressed() {
		goBackOrExit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reads the "url" extra directly, not from the "data" bundle. Only a non-empty URL
		// different from url restarts navigation: with current "a" and new "b", history becomes
		// ["b"], pendingUrl becomes "b" and "b" loads. A URL equal to url, or an empty one, is
		// ignored.
		String tmpUrl = intent.getStringExtra("url");
		if (!StringUtils.isEmpty(tmpUrl) && !StringUtils.isEmpty(url) && !tmpUrl.equals(url)) {
			this.webView.removeAllViews();
			this.urlHistory.clear();
			this.urlHistory.add(tmpUrl);
			pendingUrl = tmpUrl;
			this.webView.loadUrl(tmpUrl, this.extraHeaders);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Child views are removed before destroy, after which the WebView must not be used. The
		// save dialog is dismissed so it does not outlive the activity's window.
		super.onDestroy();
		this.webView.removeAllViews();
		this.webView.destroy();
		if(saveDialog!=null)saveDialog.dismiss();
	}
	
	/**
	 * Most recent save-image dialog; each image long-press replaces it with a new one.
	 */
	private Dialog saveDialog;
	/**
	 * JS调用显示页面 通知
	 */
	private void notifyPageShow() {
		// The script checks that appOnPageShow exists and is a function, and the try/catch
		// swallows the error thrown when it was never declared.
		webView.loadUrl("javascript:(function(){try{if(appOnPageShow && typeof(appOnPageShow)=='function'){appOnPageShow()}}catch(e){}})()");
	}
	
	/**
	 * JS调用关闭页面 通知
	 */
	private void notifyPageOver() {
		webView.loadUrl("javascript:(function(){try{if(appOnPageOver && typeof(appOnPageOver)=='function'){appOnPageOver()}}catch(e){}})()");
	}
	
	/**
	 * 保存图片到相册
	 */
	private void showSaveImageDialog(final String url){
			// Not cancelable, so the back key does not close it and only the two buttons do.
			saveDialog = new Dialog(this, R.style.XBDialogs);
			saveDialog.setContentView(R.layout.pay_dialog);
			saveDialog.setCancelable(false);
			TextView dialog_text_msg = (TextView) saveDialog.findViewById(R.id.tv_oneText);
			TextView dialog_text_title = (TextView)saveDialog.findViewById(R.id.tv_title);
			Button dialog_button_cancle = (Button) saveDialog.findViewById(R.id.dialog_button_cancle);
			Button dialog_button_ok = (Button) saveDialog.findViewById(R.id.dialog_button_ok);
			dialog_text_title.setVisibility(View.GONE);
			dialog_text_msg.setText("保存图片到相册？");
			dialog_button_cancle.setText("取消");
			dialog_button_ok.setText("保存");
			dialog_button_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveDialog.dismiss();
				}
			});
			dialog_button_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The download runs asynchronously through OkGo; the dialog closes at once
					// without waiting for the result.
					OkGo.<Bitmap>get(url).execute(new ImageSaveCallback().setFileName(url));
					saveDialog.dismiss();
				}
			});
			saveDialog.show();
	}
	
	
	/**
	 * 保存图片
	 */
	private class ImageSaveCallback extends BitmapCallback {
		/**
		 * Holds the full image URL; onSuccess keeps only the part from its last '/' onward.
		 */
		private String fileName;
		
		public ImageSaveCallback setFileName(String fileName) {
			this.fileName = fileName;
			return this;
		}
		
		@Override
		public void onSuccess(Response<Bitmap> response) {
			// substring keeps the slash: "a/b/cat.png" gives "/cat.png", which saveBitmap joins as
			// dir + "/" + "/cat.png".
			String imageName = fileName.substring(fileName.lastIndexOf("/"));
			if (response.body() != null) {
				// A null bitmap body writes no file and shows no toast.
				saveBitmap(response.body(), Environment.getExternalStorageDirectory().getPath() + "/小精灵", imageName);
			}
		}
	}
	
	/**
	 * 保存图片
	 */
	private void saveBitmap(Bitmap bit, String path, String pathName) {
		// mkdir creates only the last directory level; if that fails, opening the stream below
		// throws FileNotFoundException and the failure toast is shown.
		File file = new File(path);
		if (!file.exists()) {
			file.mkdir();
		}
		try {
			FileOutputStream out = new FileOutputStream(path + "/" + pathName);
			// Always written as a JPEG at quality 100, whatever the source format, under the name
			// taken from the URL.
			bit.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			ToastUtils.showToast(this, "图片保存成功！");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ToastUtils.showToast(this, "图片保存失败！");
			return;
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtils.showToast(this, "图片保存失败！");
			return;
		}
		// The scan broadcast is sent only after a successful write.
		Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(path + "/" + pathName));
		media.setData(uri);
		sendBroadcast(media);
	}
	
	@Override
	public void refresh() {
		
	}
	
	/**
	 * 登录后重新加载页面
	 */
	private  BroadcastReceiver loginReceiver =new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// On "is_login", steps back if it can, or else clears the view, then reloads
			// pendingUrl when it is set and non-empty, otherwise url.
			if (intent.getAction().equals("is_login") && webView != null) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					webView.removeAllViews();
				}
				extraHeaders.clear();
				if (pendingUrl != null && !pendingUrl.equals("")){webView.loadUrl(pendingUrl, extraHeaders);}
				else webView.loadUrl(url, extraHeaders);
				// From here on, back steps also reload pages, until pageDepth is back to 1.
				reloadPending = true;
			}
		}
	};
}
