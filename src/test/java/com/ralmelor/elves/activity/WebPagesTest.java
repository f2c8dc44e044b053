/*
 * Exercises the in-app web page screen: the URL it loads, the Authorization header it sends, and
 * what its JavaScript bridge JsInterface does. fetch repeats the WebView's last load over
 * HttpURLConnection with the same headers, because Robolectric's WebView records loads without
 * making them; the server then keeps each path's Authorization in backend.site.pageAuthorization.
 * Other tests cover the push-notification entry, the bridge moving back-navigation onto the main
 * thread, the file chooser after a cancelled camera, the long-press save dialog and opening an
 * item from the news list.
 */
package com.ralmelor.elves.activity;

import static com.ralmelor.elves.activity.StartScreensTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.PhotoTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.Rows;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.jpush.PushReceiver;
import com.ralmelor.elves.util.JsInterface;
import com.ralmelor.elves.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.android.api.JPushInterface;

public class WebPagesTest extends AppTestBase {

    /** What the WebView fetches: its last URL with the headers it was given; the page's text. */
    private static String fetch(WebView web) throws Exception {
        ShadowWebView shadow = shadowOf(web);
        // The cast needs an http or https URL; any other scheme fails here.
        HttpURLConnection http = (HttpURLConnection) new URL(shadow.getLastLoadedUrl()).openConnection();
        Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
        // The headers are null when the page was loaded without extra headers, and then none are
        // set.
        if (headers != null) headers.forEach(http::setRequestProperty);
        try (InputStream in = http.getInputStream()) {
            // Reads the whole body as UTF-8 and closes the stream; an error status makes
            // getInputStream throw.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aTappedPushOpensItsNoticePageWithTheSession() throws Exception {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        // Delivers the notification-opened broadcast straight to the receiver; its extras JSON
        // carries id "3", which ends up at the end of the notice-detail URL.
        new PushReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":\"3\"}"));
        WebViewAct page = next(WebViewAct.class);
        WebView web = page.findViewById(R.id.fag_webView);
        assertEquals(ApiUrls.NOTICE_DETAIL + "3", shadowOf(web).getLastLoadedUrl());
        assertTrue(fetch(web).contains("当前用户：" + user.get("nickname")));
        // The server saw the stored token on the notice path, so the page was loaded with the
        // session.
        assertEquals(PrefsUtil.getToken(page), backend.site.pageAuthorization.get("/api/notice_detail3"));
    }

    @Test
    public void theWebPageSendsTheAuthorizationAndItsBridgeReachesTheApp() throws Exception {
        loggedInUser(newMobile(), "pw");
        Bundle data = new Bundle();
        data.putString("url", System.getProperty("elves.server") + "page/kefu");
        // The token given in the bundle is what must go out as Authorization; the check against
        // the page's path follows the fetch.
        data.putString("token", PrefsUtil.getToken(RuntimeEnvironment.getApplication()));
        WebViewAct page = Robolectric.buildActivity(WebViewAct.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewAct.class).putExtra("data", data)).setup().get();
        WebView web = page.findViewById(R.id.fag_webView);
        fetch(web);
        assertEquals(data.getString("token"), backend.site.pageAuthorization.get("/page/kefu"));
        // The page's script calls window.android.*
        JsInterface android = (JsInterface) shadowOf(web).getJavascriptInterface("android");
        android.userCenter();
        Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        // userCenter opens MainActivity at tab index 4.
        assertEquals(4, tab.getIntExtra("pageIndex", -1));
        android.callTelphone("10086");
        // callTelphone starts an intent whose data is a tel: URI of the given number.
        assertEquals("tel:10086", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void theBridgeStepsTheWebViewBackOnItsUiThread() throws Exception {
        List<Thread> threads = new CopyOnWriteArrayList<>();
        // This subclass records the thread of each history query, so the test can show the bridge
        // runs them on the main thread.
        WebView web = new WebView(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean canGoBack() {
                threads.add(Thread.currentThread());
                return super.canGoBack();
            }

            @Override
            public WebBackForwardList copyBackForwardList() {
                threads.add(Thread.currentThread());
                return super.copyBackForwardList();
            }
        };
        // Four history entries, a to d, leave the current index at 3, so stepping back has room to
        // move.
        for (String page : new String[]{"a", "b", "c", "d"}) shadowOf(web).pushEntryToHistory("http://127.0.0.1/" + page);
        WebViewAct host = Robolectric.buildActivity(WebViewAct.class).setup().get();
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(web);
        JsInterface android = JsInterface.init(host, web, true, "", null);
        // The page's script calls window.android.* on the bridge thread
        Thread bridge = new Thread(() -> {
            android.goIndex();
            android.goBack();
        });
        // The calls come from another thread, as page script would make them; join makes sure both
        // are posted before the main looper is idled.
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two history queries, both on the main thread.
        assertEquals(Arrays.asList(Looper.getMainLooper().getThread(), Looper.getMainLooper().getThread()), threads);
        // After both calls the history sits at its first entry.
        assertEquals(0, web.copyBackForwardList().getCurrentIndex());
    }

    @Test
    public void aCancelledCameraAnswersTheFeedbackPagesFileChooserWithNothing() {
        PhotoTestBase.grantMedia();
        TestWebView page = Robolectric.buildActivity(TestWebView.class).setup().get();
        WebView web = page.findViewById(R.id.fag_webView);
        List<Uri[]> answers = new ArrayList<>();
        // answers::add is the chooser callback, so every answer given back to the page lands in
        // the list.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera).performClick();
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(page).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // One null answer: the chooser is answered once, with nothing, instead of being left
        // waiting.
        assertEquals(Collections.singletonList(null), answers);
    }

    @Test
    public void aLongPressOnAnImageOffersToSaveIt() {
        WebViewAct page = Robolectric.buildActivity(WebViewAct.class).setup().get();
        WebView web = page.findViewById(R.id.fag_webView);
        // The hit test is set to an image so that the long-press listener takes its image branch.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://127.0.0.1/a.png"));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("保存图片到相册？", ((TextView) dialog.findViewById(R.id.tv_oneText)).getText().toString());
        assertEquals("保存", ((TextView) dialog.findViewById(R.id.dialog_button_ok)).getText().toString());
    }

    @Test
    public void moreNewsLoadsMoreAndOpensAnItem() throws Exception {
        loggedInUser(newMobile(), "pw");
        MoreNews news = Robolectric.buildActivity(MoreNews.class).setup().get();
        RecyclerView list = news.findViewById(R.id.news);
        // The first load brings at least 10 items, and load-more must bring the count to 12 or
        // more.
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        news.refreshLayout.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() >= 12);
        // Position 11 is the twelfth row, which comes from the second load; its page URL ends with
        // id=1.
        Rows.row(list, 11).performClick();
        WebViewAct page = next(WebViewAct.class);
        WebView web = page.findViewById(R.id.fag_webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("page/news?id=1"));
        fetch(web); // opened without a token extra: the stored token goes out
        assertEquals(PrefsUtil.getToken(page), backend.site.pageAuthorization.get("/page/news?id=1"));
    }
}
