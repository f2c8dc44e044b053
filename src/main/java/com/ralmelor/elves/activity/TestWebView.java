/*
 * Shows a web page in a WebView and answers the page's file-upload requests with an image from the
 * camera or the gallery, compressed before it is handed back. `onCreate` binds the views, installs
 * both clients, applies the settings and starts loading the page. When the page asks for a file,
 * `FileChooserClient` stores the pending callback and `showChooser` offers camera or album. The
 * launch methods record where the image will be written. `onActivityResult` compresses the image
 * and answers whichever callback is pending, or answers with null on cancel or failure. The two
 * callbacks, `photoUri`, `capturePath` and `compressedPath` are the state that links a launch to
 * its result.
 */
package com.ralmelor.elves.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nanchen.compresshelper.CompressHelper;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.AndroidVersionUtils;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.PermissionHelper;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.widget.ChooserPopup;

import java.io.File;

public class TestWebView extends AppCompatActivity {


    /**
     * Bound fields stay package-private because the generated view binder assigns them directly.
     */
    @Bind(R.id.fag_webView)
    WebView webView;
    private WebSettings webSettings;
    @Bind(R.id.progressBar0)
    ProgressBar progressBar;
    @Bind(R.id.iv_wv_back)
    ImageView ivWvBack;
    @Bind(R.id.tv_wv_title)
    TextView tvWvTitle;
    /**
     * Pending callback from `onShowFileChooser`; it is answered with one Uri, an empty array or
     * null.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Pending single-Uri callback from the `openFileChooser` overloads; while it is set, new
     * requests through those overloads return early.
     */
    private ValueCallback<Uri> uploadMessage;

    /**
     * The request codes pick the branch in `onActivityResult`: pick is used only on API 20,
     * chooser on API 21 and later, capture for the camera.
     */
    private final int pickRequestCode = 1;
    ChooserPopup chooserPopup;
    private final int chooserRequestCode = 2;
    private final int captureRequestCode = 3;
    private String feedbackUrl = "https://app.feedback.example/api/feedback/view";

    /**
     * File Uri the camera writes into; it is read back when the capture result arrives.
     */
    Uri photoUri;
    /**
     * Target file for a compressed gallery image; `launchGallery` sets it and `getPickedUri` swaps
     * in the source's extension.
     */
    String compressedPath = "";
    /**
     * Timestamped path of the current camera photo, also used as the compression destination.
     */
    String capturePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_web_view);
        // Binding must come first because the next lines dereference `webView`.
        ButterKnife.bind(this);
        webView.setWebViewClient(webViewClient); //为视图WebView设置WebViewClient
        webView.setWebChromeClient(new FileChooserClient());
        // `setupWebSettings` also starts loading, so both clients are installed before it to
        // receive the first page's callbacks.
        setupWebSettings();
        initBackButton();
    }

    private void setupWebSettings() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //JS函数的使用
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持使用js打开新的窗口
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false); //控制是否应该显示用户界面缩放机制
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        // Every load goes to the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        // From API 21 an HTTPS page may not load plain HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);//网页图片自动加载
        webView.loadUrl(feedbackUrl);//加载需要显示的网页
    }

    class FileChooserClient extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // While an earlier single-Uri request is still pending, this new request is dropped.
            if (uploadMessage != null) {
                return;
            }
            uploadMessage = uploadMsg;
            showChooser();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            this.openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                String capture) {
            this.openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the app will answer `filePathCallback` itself,
            // later from `onActivityResult` or `resetFileCallbacks`.
            uploadMessageAboveL = filePathCallback;
            showChooser();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * The title-bar arrow steps back through page history and closes the activity only when there
     * is none.
     */
    private void initBackButton() {
        ivWvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    TestWebView.this.finish();
                }
            }
        });
    }

    private void showChooser() {
        // When the helper reports the media permissions as available, a popup anchored to the
        // WebView offers camera or album; otherwise the pending callbacks are answered with null.
        if (PermissionHelper.requestMediaPermissions(this)) {
            new ChooserPopup(this, webView).setChooserListener(new ChooserPopup.ChooserListener() {
                @Override
                public void onCameraSelected() {
                    launchCamera();
                }

                @Override
                public void onAlbumSelected() {
                    // Album choice: API 20 uses `pickRequestCode`, API 21 and later use
                    // `chooserRequestCode`, and below API 20 neither branch runs, so no picker
                    // starts.
                    if (AndroidVersionUtils.getVersion() >= Build.VERSION_CODES.KITKAT_WATCH && AndroidVersionUtils.getVersion() < Build.VERSION_CODES.LOLLIPOP) {
                        launchGallery(pickRequestCode);
                    } else if (AndroidVersionUtils.getVersion() >= Build.VERSION_CODES.LOLLIPOP) {
                        launchGallery(chooserRequestCode);
                    }
                }
            });
        } else {
            resetFileCallbacks();
        }
    }

    /**
     * Answers each pending callback with null and clears it, so the page's request completes and a
     * later `openFileChooser` call is no longer blocked by a leftover `uploadMessage`.
     */
    private void resetFileCallbacks() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    /**
     * Creates the temp directory under external storage if needed and deletes any earlier
     * `compress.png`, then opens the image picker with the given request code.
     */
    private void launchGallery(int requestCode) {
        Intent intent;
        compressedPath = Environment.getExternalStorageDirectory().getPath() + "/QWB/temp";
        File file = new File(compressedPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // This `.png` name is provisional; `getPickedUri` replaces the extension with the picked
        // file's.
        compressedPath += File.separator + "compress.png";
        File compressed = new File(compressedPath);
        if (compressed.exists()) {
            compressed.delete();
        }
        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Each capture gets a new millisecond-stamped name, so consecutive photos use different
        // paths.
        capturePath = Environment.getExternalStorageDirectory().getPath() +
                "/fuiou_wmp/temp/" + System.currentTimeMillis() + ".jpg";

        File photo = new File(capturePath);
        if (!photo.exists()) {
            photo.getParentFile().mkdirs(); // Ensure the file directory exists
        } else if (photo.exists()) {
            photo.delete();
        }
        photoUri = Uri.fromFile(photo);
        // With `EXTRA_OUTPUT` set, the camera writes the full image to `photoUri` rather than
        // returning it in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, captureRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive with no pending callback are ignored.
        if (uploadMessage == null && uploadMessageAboveL == null) {
            return;
        }
        // Camera or gallery cancelled: the page's file callback is answered with nothing.
        if (resultCode != Activity.RESULT_OK) {
            resetFileCallbacks();
            return;
        }

        Uri uri = null;
        switch (requestCode) {
            case captureRequestCode:
                try{
                    // If the camera wrote no file, `photoUri` becomes an empty Uri, so the
                    // compression below gets an empty path; any exception it throws lands in the
                    // catch.
                    File fileCheck = new File(photoUri.getPath());
                    if (!fileCheck.exists()) {
                        photoUri = Uri.parse("");
                    }
                    // The media-scanner broadcast makes the new photo visible to gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(capturePath))));
                    // Compression targets the same directory and file name as the capture, and the
                    // resulting file is what the page receives.
                    File photoFile = new CompressHelper.Builder(this).setDestinationDirectoryPath(new File(capturePath).getParent())
                            .setFileName(new File(capturePath).getName()).build().compressToFile(new File(getPathFromUri(photoUri)));
                    uri = Uri.fromFile(photoFile);
                    // The array callback is preferred; the single-Uri callback is used only when
                    // no array callback is pending.
                    if (uploadMessageAboveL != null) {
                        Uri[] uriArr = new Uri[1];
                        uriArr[0] = uri;
                        uploadMessageAboveL.onReceiveValue(uriArr);
                    } else if (uploadMessage != null) {
                        // 将图片的路径返回给js，用以展示
                        uploadMessage.onReceiveValue(uri);
                        uploadMessage = null;
                    }
                } catch (Exception ex){
                    // On any failure the error is logged and toasted, then both callbacks are
                    // answered with null.
                    Logger.errorTagged("错误-->",ex.getMessage());
                    ToastUtils.showCustomToast("错误-->"+ex.getMessage());
                    resetFileCallbacks();
                }
                break;
            case pickRequestCode:
                // This branch serves only the single-Uri callback; a null Uri, from no data or
                // failed compression, is passed on as is.
                uri = getPickedUri(data);
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(uri);
                    uploadMessage = null;
                }
                break;
            case chooserRequestCode:
                try {
                    uri = getPickedUri(data);
                    // With no usable image, the array callback receives an empty array rather than
                    // null.
                    if (uri == null) {
                        uploadMessageAboveL.onReceiveValue(new Uri[] {});
                        uploadMessageAboveL = null;
                        return;
                    }
                    if (uploadMessageAboveL != null && uri != null) {
                        uploadMessageAboveL.onReceiveValue(uri == null ? null : new Uri[] { uri });
                        uploadMessageAboveL = null;
                    }
                } catch (Exception e) {
                    uploadMessageAboveL = null;
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Returns null when there is no intent, no resolvable path, or compression throws or returns
     * null. For example, with source `/sdcard/DCIM/a.jpeg` and target `.../QWB/temp/compress.png`,
     * the text before the target's first dot is kept and the last dot-part of the source is
     * appended, giving `.../QWB/temp/compress.jpeg`.
     */
    private Uri getPickedUri(Intent data) {
        if (data == null) { return null; }
        final String path = getPathFromUri(data.getData());
        if (path == null) { return null; }
        String[] paths = path.split("\\.");
        String extension = null;
        if (paths != null) {
            extension = paths[paths.length - 1];
        }
        if (extension != null) {
            compressedPath = compressedPath.split("\\.")[0] + "." + extension;
        }
        File file = null;
        try {
            file = new CompressHelper.Builder(this).setDestinationDirectoryPath(new File(compressedPath).getParent())
                    .setFileName(new File(compressedPath).getName()).build().compressToFile(new File(path));
        } catch (Exception e) {
            // 压缩失败时file保持为null
        }
        if (file == null) { return null; }
        return Uri.fromFile(file);
    }

    /**
     * A file Uri or a Uri with no scheme yields its path part. A content Uri yields the media DATA
     * column of the first row. Any other scheme, or an empty cursor, yields null.
     */
    public String getPathFromUri(Uri uri) { //普通图片选择
        if (uri == null) { return null; }

        final String scheme = uri.getScheme();
        String path = null;
        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor =
                    getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    // `getColumnIndexOrThrow` throws when the column is absent instead of
                    // returning -1.
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }
        return path;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回按钮的时候判断有没有上一页
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); //后退
            return true;    //已处理
        }
        // Other keys, and the back key when there is no page history, fall through to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps navigation inside this WebView, shows the page title, logs load errors and stops
     * loading on certificate errors.
     */
    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView v, String url) {
            Logger.info("shouldOverrideUrlLoading--->" + url);
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After each page finishes, the title bar shows that document's title.
            tvWvTitle.setText(view.getTitle());
            Logger.info("onPageFinished--->" + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            Logger.info("onReceivedError--->"
                    + failingUrl
                    + "\n描述-->"
                    + description
                    + "\n错误码-->"
                    + errorCode);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书有误时不继续加载
            handler.cancel();
            Logger.info("onReceivedSslError--->" + error.getUrl());
        }
    };
}
