/*
 * Exposes native actions to JavaScript running in a WebView. The page calls the
 * @JavascriptInterface methods, which open MainActivity on a tab, open LoginActivity, move through
 * the WebView history, launch other apps, or pass the request to a JsCallback. init must run
 * first: it stores the activity, WebView, login flag, token and fragment manager in static fields
 * and returns the single shared instance. setCallback must then run before the page calls any
 * method that uses the callback. Because the fields are static, each init call points every later
 * page call at the newest activity and WebView.
 */
package com.ralmelor.elves.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.ralmelor.elves.activity.LoginActivity;
import com.ralmelor.elves.activity.MainActivity;

/**
 * js通信,本地方法接口
 */
public class JsInterface {

    private static JsInterface instance;
    /**
     * Shared by all calls and replaced on every init. Each navigation method starts activities
     * from it, so it must be set before the page calls in.
     */
    static Activity activity;
    static WebView webView;
    private static boolean needLogin;
    private static String token;
    private static FragmentManager fragmentManager;
    /**
     * Held on the single instance, so it survives later init calls. shared, shareImage,
     * callTelphone and bbbb call through it directly, so setCallback must run before the page uses
     * any of them.
     */
    private JsCallback callback;
    /**
     * Values sent to MainActivity in the "pageIndex" extra, one per tab, 0 to 4.
     */
    private int tabHome = 0, tabMerchant = 1, tabClean = 2, tabCommunity = 3, tabUserCenter = 4;

    /**
     * Private, so init is the only way to get the instance.
     */
    private JsInterface() {
    }

    /**
     * Every call overwrites all of the static state, but the instance is created only once.
     * Calling init again with a new activity keeps the callback that was already set.
     */
    public static synchronized JsInterface init(Activity activity, WebView webView, boolean needLogin, String token, FragmentManager fragmentManager) {
        JsInterface.activity = activity;
        JsInterface.webView = webView;
        // The flag is stored inverted. Passing true to init leaves needLogin false, so gated
        // methods such as clean go to their tab. Passing false sends those methods to
        // LoginActivity.
        JsInterface.needLogin = !needLogin;
        JsInterface.token = token;
        JsInterface.fragmentManager = fragmentManager;
        if (instance == null) {
            synchronized (JsInterface.class) {
                if (instance == null) {
                    instance = new JsInterface();
                }
            }
        }
        return instance;
    }

    /**
     * 调用本地分享处理
     *
     * @param shareTitle   title标题
     * @param shareContent 内容描述
     * @param shareLink    url链接
     * @param shareImg     图片链接
     */
    @JavascriptInterface
    public void shared(String shareTitle, String shareContent, String shareLink, String shareImg) {
        callback.shareWebPage(shareTitle, shareContent, shareLink, shareImg);
    }

    @JavascriptInterface
    public void shareImage(String imageUrl) {
        callback.shareImage(imageUrl);
    }

    /**
     * 登录
     */
    @JavascriptInterface
    public void login() {
        if (needLogin) {
        } else {
        }
    }

    /**
     * 消息
     */
    @JavascriptInterface
    public void message() {
        if (needLogin) {

        } else {

        }
    }

    /**
     * 钱包
     */
    @JavascriptInterface
    public void wallet() {
        if (needLogin) {

        }
    }

    /**
     * 金币界面
     */
    @JavascriptInterface
    public void gold() {
        // Finishes the calling activity only when needLogin is false; otherwise the call does
        // nothing.
        if (!needLogin) {
            activity.finish();
        }
    }

    /**
     * 跳转到商家入口
     */
    @JavascriptInterface
    public void merchant() {
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so MainActivity starts
        // alone on the tab given by "pageIndex".
        Intent intent = new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("pageIndex", tabMerchant);
        activity.startActivity(intent);
    }

    /**
     * 商家详情
     */
    @JavascriptInterface
    public void merchantDetail(String id) {
        if (id != null && !id.equals("")) {
        }
    }

    /**
     * 首页
     */
    @JavascriptInterface
    public void index() {
        Intent intent = new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Uses the same clear-task launch as merchant, but opens the home tab (0).
        intent.putExtra("pageIndex", tabHome);
        activity.startActivity(intent);
    }

    /**
     * 社区
     */
    @JavascriptInterface
    public void community() {
        Intent intent = new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Uses the same clear-task launch, opening the community tab (3).
        intent.putExtra("pageIndex", tabCommunity);
        activity.startActivity(intent);
    }

    /**
     * 清洁入口
     */
    @JavascriptInterface
    public void clean() {
        if (needLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            // No task flags are set here, unlike merchant and index, so this intent does not clear
            // the activities already in the task.
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("pageIndex", tabClean);
            activity.startActivity(intent);
        }
    }

    /**
     * 个人中心
     */
    @JavascriptInterface
    public void userCenter() {
        if (needLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            // Opens tab 4 the same way clean opens its tab, without task flags.
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("pageIndex", tabUserCenter);
            activity.startActivity(intent);
        }
    }

    /**
     * 资产
     */
    @JavascriptInterface
    public void assets() {
        if (needLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {

        }
    }

    /**
     * 金币
     */
    @JavascriptInterface
    public void coin() {
        if (needLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {

        }
    }

    /**
     * 优惠券
     */
    @JavascriptInterface
    public void coupon() {
        if (needLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {

        }
    }

    /**
     * 认证
     */
    @JavascriptInterface
    public void identity() {
        if (needLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {

        }
    }

    /**
     * 签到
     */
    @JavascriptInterface
    public void signIn() {
        if (needLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {

        }
    }

    /**
     * 充值
     */
    @JavascriptInterface
    public void recharge() {
        if (needLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {

        }
    }

    @JavascriptInterface
    public void mobile() {
        if (needLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    @JavascriptInterface
    public void quickLogin() {
        // Both branches open LoginActivity, so the result is the same whatever needLogin is.
        if (needLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    @JavascriptInterface
    public void goldBuy() {
        if (needLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {

        }
    }

    /**
     * 商城
     */
    @JavascriptInterface
    public void mall() {
        if (needLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            // When logged in, starts a fresh MainActivity on the home tab (0) with the task
            // cleared, as index does.
            Intent intent = new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("pageIndex", tabHome);
            activity.startActivity(intent);
        }
    }

    /**
     * 扫一扫
     */
    @JavascriptInterface
    public void openScanAndResult() {
        if (needLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {

        }
    }

    /**
     * 提现
     */
    @JavascriptInterface
    public void cash(String totalPrice, String currentId) {
        if (needLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {

        }
    }

    /**
     * 筹款列表
     */
    @JavascriptInterface
    public void goRaiseList() {
        if (needLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {

        }
    }

    /**
     * webView返回
     */
    @JavascriptInterface
    public void goBack() {
        // Does nothing when init was given no WebView or there is no history to go back to. The
        // page calls in on the bridge thread, so the WebView is used from its UI thread.
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                }
            });
        }
    }

    /**
     * webView返回[直接访问首页]
     */
    @JavascriptInterface
    public void goIndex() {
        // Posted to the WebView's UI thread, as in goBack.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Read inside the posted Runnable, so the index reflects the history at the time
                // the UI thread runs it.
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                int offset = mWebBackForwardList.getCurrentIndex();           //当前网页在webview栈内的位置
                // Steps back by the current index to reach the first entry; from the fourth entry
                // this is goBackOrForward(-3).
                webView.goBackOrForward(-offset);             //然后返回最顶层的网页
            }
        });
    }

    /**
     * 本地打开qq群
     */
    @JavascriptInterface
    public void openQQ() {
        joinQQGroup("YOUR_QQ_GROUP_KEY");
    }

    /**
     * 打开qq群
     * 适用于js Android原生交互
     *
     * @param qqGroupKey QQ群key
     * @return true:qq存在且跳转到页面    false:qq不存在
     */
    @JavascriptInterface
    public boolean joinQQGroup(String qqGroupKey) {
        Intent intent = new Intent();
        // 此Uri为固定格式
        String str = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqGroupKey;
        // The group key goes at the end of the URL-encoded query. When no installed app handles
        // this URI scheme, startActivity throws, and the catch shows a toast and returns false to
        // the page.
        intent.setData(Uri.parse(str));
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtils.showToast(activity, "未安装手机QQ或安装的版本不支持");
            return false;
        }
    }

    @JavascriptInterface
    public void checkNetStatus() {
    }

    @JavascriptInterface
    public void loginTimeOut() {
    }

    @JavascriptInterface
    public String getInterface() {
        // Returns a fixed string to the page.
        return "AJSInterface";
    }

    @JavascriptInterface
    public void videoFullScreen() {
    }

    @JavascriptInterface
    public void openWechat() {
        try {
            Intent intent = new Intent();
            // An explicit component with MAIN and LAUNCHER starts that app's entry screen, and
            // NEW_TASK puts it in its own task. If the app is missing, startActivity throws and
            // the catch shows a toast instead.
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            //组件名字包括包名和类名
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            activity.startActivity(intent);
        } catch (Exception e) {
            // 未安装手机微信或安装的版本不支持
            ToastUtils.showToast(activity, "未安装微信或安装的版本不支持");
        }
    }

    @JavascriptInterface
    public void callTelphone(String telphone) {
        // Passes the number to the callback, which does the dialing.
        callback.dial(telphone);
    }

    /**
     * web打开新页面
     */
    @JavascriptInterface
    public void bbbb(String url) {
        // Forwards the page's URL to openLink, and the callback decides how it opens.
        callback.openLink(url);
    }

    public void setCallback(JsCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the hosting screen for work the bridge cannot do with its own fields, such as
     * sharing, dialing and opening links. It is registered through setCallback.
     */
    public interface JsCallback {
        void shareWebPage(String shareTitle, String shareContent, String shareLink, String shareImg);

        void dial(String telPhone);

        void switchTab(int position);

        void reload();

        void openLink(String url);

        void shareImage(String imageUrl);
    }
}
