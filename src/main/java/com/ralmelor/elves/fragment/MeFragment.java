/*
 * Fills the personal page from values kept in UserPrefs, reading them once in initData and again
 * on every onResume, so changes saved while another screen was open show on return. The two GET
 * requests and the logout POST share one pattern: parse the body as JSON, act only when its code
 * is 200 (logout also accepts 300), and toast when the body is not JSON. The customer-service and
 * logout requests show a loading dialog, and each of their callbacks hides it first. Row taps are
 * dispatched by view id in onViewClicked.
 */
package com.ralmelor.elves.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.BindSchoolCardAct;
import com.ralmelor.elves.activity.IntegralShopAct.IntegralShopHome;
import com.ralmelor.elves.activity.LoginActivity;
import com.ralmelor.elves.activity.MyQuanBaoAct;
import com.ralmelor.elves.activity.OftenProblem;
import com.ralmelor.elves.activity.SchoolSelectAct;
import com.ralmelor.elves.activity.SettingAct;
import com.ralmelor.elves.activity.SignAct;
import com.ralmelor.elves.activity.WebViewAct;
import com.ralmelor.elves.activity.schoolLife.SchoolCardAct;
import com.ralmelor.elves.base.BaseFragment;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.ActivityStack;
import com.ralmelor.elves.util.AuthHeaderStore;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.PrefsUtil;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.widget.ShareHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the personal page. It shows the cached profile, asks the server whether to show the shop
 * row, and sends each row to its page. The exit button logs out.
 */
public class MeFragment extends BaseFragment {

    /**
     * setImageURI on this view takes the avatar address string directly.
     */
    @Bind(R.id.personal_head)
    SimpleDraweeView personalHead;
    @Bind(R.id.iv_signIn)
    ImageView iv_signIn;
    @Bind(R.id.tv_userName)
    TextView tvUserName;
    @Bind(R.id.tv_collegeName)
    TextView tvCollegeName;
    @Bind(R.id.ll_shop)
    LinearLayout ll_shop;
    @Bind(R.id.ll_integral_manager)
    LinearLayout ll_integral_manager;
    @Bind(R.id.ll_school_card)
    LinearLayout ll_school_card;
    @Bind(R.id.ll_quanbao)
    LinearLayout ll_quanbao;
    @Bind(R.id.ll_share_us)
    LinearLayout ll_share_us;
    @Bind(R.id.ll_oftenProblem)
    LinearLayout ll_oftenProblem;
    @Bind(R.id.ll_customer_service)
    LinearLayout ll_customer_service;
    @Bind(R.id.ll_setting)
    LinearLayout ll_setting;
    @Bind(R.id.shop_line)
    View shopLine;
    @Bind(R.id.btnExitLogin)
    Button btnExitLogin;

    private IWXAPI wxApi;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }


    @Override
    public void initView(View view) {
        ImmersionBar.with(activity)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        removeTopView();

        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public void initData() {
        // Profile fields come from local storage and show at once; the shop row's visibility waits
        // on the network and is settled later by loadShopSwitch.
        updateUserInfo();
        loadShopSwitch();
    }

    @Override
    public void initListener() {

    }

    /**
     * Reads the avatar address, the names and the school from UserPrefs on each call. It makes no
     * request, so it shows only what the last save stored.
     */
    private void updateUserInfo() {

        //加载头像
        personalHead.setImageURI(UserPrefs.getString(activity, "school_image"));
        //加载用户名字
        String name = UserPrefs.getString(activity, "name");
        String nick_name = UserPrefs.getString(activity, "nick_name");
        // The real name wins, and the nickname is used only when the real name is empty; for
        // example, name "" and nick_name "abc" shows abc.
        tvUserName.setText(StringUtils.isEmpty(name) ? nick_name : name);
        //加载用户就读学校
        String sh_school = UserPrefs.getString(activity, "sh_school");
        tvCollegeName.setText(sh_school);
    }

    @OnClick({R.id.iv_signIn, R.id.ll_integral_manager, R.id.ll_school_card, R.id.ll_quanbao,
            R.id.ll_share_us, R.id.ll_oftenProblem, R.id.ll_customer_service, R.id.ll_setting,
            R.id.ll_shop, R.id.btnExitLogin})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_signIn:
                goToActivity(SignAct.class);
                break;
            // Both the sign-in icon and the points-management row open SignAct.
            case R.id.ll_integral_manager:
                goToActivity(SignAct.class);
                break;
            case R.id.ll_school_card:
                //加载校园卡（先判断是否选择了学校）
                if (TextUtils.equals("1", UserPrefs.getString(activity, "type"))) {
                    goToActivity(SchoolSelectAct.class);
                    ToastUtils.showToast(activity, "请先选择学校");
                } else if (TextUtils.equals("2", UserPrefs.getString(activity, "type"))) {
                    goToActivity(BindSchoolCardAct.class);
                    ToastUtils.showToast(activity, "此应用需要绑定校园卡");
                } else {
                    goToActivity(SchoolCardAct.class);
                }
                break;
            case R.id.ll_quanbao:
                //加载权宝卡包
                goToActivity(MyQuanBaoAct.class);
                break;
            case R.id.ll_share_us:
                //分享我们给朋友
                if (NetworkUtils.isNetworkUsable(activity)) {//网络可用时才弹出分享
                    // Without a usable network the tap is ignored with no message. The shared link
                    // is the spread_url kept with the user data, and no image is attached.
                    ShareHelper.getInstance(activity)
                            .setTitle("校园精灵")
                            .setBoardTitle("请选择分享平台")
                            .setSource("app")
                            .setContent("欢迎加入校园精灵!一起守护学生成长")
                            .setUrl(UserPrefs.getString(activity, "spread_url"))
                            .setFullBoard(false)
                            .setImageUrl(null)
                            .show();
                }
                break;
            case R.id.ll_oftenProblem:
                //加载常见问题
                goToActivity(OftenProblem.class);
                break;
            case R.id.ll_customer_service:
                //加载客服
                requestCustomerService();
                break;
            case R.id.ll_setting:
                //加载设置页面
                goToActivity(SettingAct.class);
                break;
            case R.id.ll_shop:
                //加载积分商城
                goToActivity(IntegralShopHome.class);
                break;
            case R.id.btnExitLogin:
                //退出登录
                logout();
                break;
        }
    }

    /**
     * Shows the shop row and its divider when data.shop_switch is "1" and hides both when it is
     * "2". Any other value, a missing data object, a non-200 code or a request failure leaves them
     * as they were. Only a body that is not JSON produces a toast.
     */
    private void loadShopSwitch() {

        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.SHOP_SWITCH)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    String shop_switch = data.optString("shop_switch");
                                    if (TextUtils.equals("1", shop_switch)) {
                                        // The divider is toggled together with the row, so no
                                        // stray line remains when the shop is hidden.
                                        shopLine.setVisibility(View.VISIBLE);
                                        ll_shop.setVisibility(View.VISIBLE);
                                    } else if (TextUtils.equals("2", shop_switch)) {
                                        shopLine.setVisibility(View.GONE);
                                        ll_shop.setVisibility(View.GONE);
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String msg) {

                    }
                });
    }

    @Override
    public void refresh() {

    }

    /**
     * Opens the customer-service page in WebViewAct with data.url, falling back to a fixed address
     * when that value is empty or absent. A non-200 code or a request failure only closes the
     * dialog, with no message.
     */
    private void requestCustomerService() {

        showLoadingDialog("...");
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.CUSTOMER_SERVICE)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        // Hidden before parsing, so the dialog closes on every outcome of this
                        // callback, including a body that is not JSON.
                        hideLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                String url = data.optString("url");
                                Bundle bundle = new Bundle();
                                // Both branches build the same bundle and differ only in the
                                // address.
                                if (TextUtils.isEmpty(url)) {
                                    bundle.putString("url", "http://campus-app.example/api/kefu");
                                    bundle.putString("title", "客服");
                                    jumpToAct(WebViewAct.class, bundle);
                                } else {
                                    bundle.putString("url", url);
                                    bundle.putString("title", "客服");
                                    jumpToAct(WebViewAct.class, bundle);
                                }
                            }

                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String msg) {
                        hideLoadingDialog();
                    }
                });

    }

    /**
     * 200 and 300 (the session has already ended) clear what SettingAct's logout clears: the
     * stored user data, the authorization header and the config. Then every screen closes and
     * login opens. On any other answer or a failure the user stays logged in.
     */
    private void logout() {

        showLoadingDialog("正在退出登录...");
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.LOGOUT)
                .postCachedAsync(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        // Closed first, so no outcome below leaves the dialog open.
                        hideLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            if (code == 200 || code == 300) {
                                // Everything is cleared before finishAll closes the screens, and
                                // LoginActivity is started after that from this fragment's
                                // activity, so it opens with no stored user, header or config.
                                UserPrefs.clearAll(activity);
                                AuthHeaderStore.getInstance(activity).removeKey("authorization");
                                PrefsUtil.clearConfig(activity);
                                ActivityStack.getInstance().finishAll();
                                goToActivity(LoginActivity.class);
                            } else {
                                // A code other than 200 or 300 shows the server's msg and leaves
                                // all stored login data in place.
                                ToastUtils.showToast(activity, jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "退出登录失败");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String msg) {
                        hideLoadingDialog();
                        ToastUtils.showToast(activity, "退出登录失败");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rereads the cached profile each time the page returns to the foreground, so a name or
        // school saved by another screen appears without a new request.
        updateUserInfo();
    }

}
