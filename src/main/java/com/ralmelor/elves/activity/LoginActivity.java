/*
 * Login screen with code-login and password-login tabs and third-party icons. On start it requests
 * coarse location, forwards to MainActivity if a token is stored, and runs an AMap search for
 * nearby universities; the nearest title becomes schoolName and goes to both fragments. A WeChat
 * tap starts OAuth through OauthHelper, whose result arrives on handler and passes through
 * handleAuthJson to submitLogin. The server reply opens either the main screen or the
 * phone-binding screen. loginType, set by the tap, selects the branch at each step.
 */
package com.ralmelor.elves.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import rx.functions.Action1;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.config.AppConfig;
import com.ralmelor.elves.adapter.FragmentsAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.fragment.CodeLoginFragment;
import com.ralmelor.elves.fragment.PwLoginFragment;
import com.ralmelor.elves.listener.StringResponseCallback;
import com.ralmelor.elves.util.ActivityStack;
import com.ralmelor.elves.util.AuthHeaderStore;
import com.ralmelor.elves.util.CommonUtils;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.KeyboardUtils;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.widget.DevelopmentTipDialog;
import com.ralmelor.elves.widget.OauthHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    @Bind(R.id.tl_login)
    TabLayout tabLayout;
    @Bind(R.id.vp_login)
    ViewPager viewPager;
    @Bind(R.id.ll_bottom_layout)
    LinearLayout ll_bottom_layout;
    @Bind(R.id.iv_wx)
    ImageView iv_wx;
    @Bind(R.id.iv_qq)
    ImageView iv_qq;
    @Bind(R.id.iv_wb)
    ImageView iv_wb;
    private RxPermissions rxPermissions;
    private CodeLoginFragment codeLoginFragment;
    private PwLoginFragment pwLoginFragment;
    /**
     * The order fixes the tabs: index 0 is code login and index 1 is password login, matching the
     * titles read from loginTab.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentsAdapter pagerAdapter;
    /**
     * Created only when no token is stored; onViewClicked reads it to check that the WeChat app is
     * installed.
     */
    private IWXAPI wxApi = null;
    /**
     * Created together with wxApi and passed to StringUtils.saveAuthHeader with a successful login
     * response.
     */
    private AuthHeaderStore authStore;
    private String wxJson = "";
    private String qqJson = "";
    private String sinaJson = "";
    /**
     * User JSON from the latest auth message; forwarded as "info" to BindMobile.
     */
    private String userJson = "";
    /**
     * Empty until the POI search answers, so a login sent before then carries an empty
     * school_name.
     */
    private String schoolName = "";
    /**
     * 1 means WeChat, 2 QQ and 3 Weibo; set on icon tap, read when the auth result arrives, and
     * sent as "type".
     */
    private int loginType;
    /**
     * Receives OauthHelper's result. what values 1, 2 and 3 match WeChat, QQ and Weibo, and the
     * Bundle carries the auth JSON under "jsonStr" and the user JSON under "json".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://微信
                    wxJson = msg.getData().getString("jsonStr");
                    userJson = msg.getData().getString("json");
                    Logger.warnTagged("jsonStrWx====", wxJson);
                    // handleAuthJson picks its branch from loginType, not from msg.what.
                    handleAuthJson(wxJson);
                    break;
                case 2://qq
                    qqJson = msg.getData().getString("jsonStr");
                    userJson = msg.getData().getString("json");
                    Logger.warnTagged("jsonStrQq====", qqJson);
                    handleAuthJson(qqJson);
                    break;
                case 3://sina
                    sinaJson = msg.getData().getString("jsonStr");
                    userJson = msg.getData().getString("json");
                    Logger.warnTagged("jsonStrSina====", sinaJson);
                    handleAuthJson(sinaJson);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Requested before the token check, so it also runs when the screen forwards straight to
        // MainActivity.
        requestLocationPermission();
        // With a stored token the activity forwards and finishes, and wxApi and authStore stay
        // null.
        if (UserPrefs.isTokenSet(this)) {
            goToActivity(MainActivity.class);
            finish();
        } else {
            wxApi = WXAPIFactory.createWXAPI(mInstance, "YOUR_WX_APP_ID", false);
            authStore = AuthHeaderStore.create(mInstance, "Authorization");
        }

        Logger.info("获取城市--->" + AppConfig.city);
        // Runs in both branches; the result arrives asynchronously in onPoiSearched, which calls
        // into both fragments.
        searchNearbySchools("大学", AppConfig.city);
    }

    @Override
    public void initData() {
        codeLoginFragment = new CodeLoginFragment();
        pwLoginFragment = new PwLoginFragment();
        final String[] stringArray = getResources().getStringArray(R.array.loginTab);//tab数据标题
        final List<String> titles = new ArrayList<String>();
        for (int i = 0; i < stringArray.length; i++) {
            titles.add(stringArray[i]);
        }
        fragmentList.add(codeLoginFragment);
        fragmentList.add(pwLoginFragment);
        pagerAdapter = new FragmentsAdapter(getSupportFragmentManager(), fragmentList) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are indexed by pager position, so loginTab needs at least two entries.
                return titles.get(position);
            }

        };
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        viewPager.setOffscreenPageLimit(2);//设置缓存的数量
        tabLayout.setupWithViewPager(viewPager);//TabLayout与ViewPager绑定
    }

    @Override
    public void refresh() {

    }

    @Override
    public void initListener() {
        KeyboardUtils.listenKeyboardState(this, new KeyboardUtils.KeyboardStateListener() {
            @Override
            public void onKeyboardShown() {
                ll_bottom_layout.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                ll_bottom_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.iv_wx, R.id.iv_qq, R.id.iv_wb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wx:
                // Without the WeChat app no OAuth starts and loginType keeps its earlier value.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils.showCustomToast("您的设备未安装微信客户端");
                    return;
                }
                loginType = 1;
                // The result comes back through handler as message 1.
                new OauthHelper(this, 1, handler).startOauth(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_qq:
                loginType = 2;
                // QQ and Weibo only record loginType and show a notice dialog; no authorization is
                // started here.
                new DevelopmentTipDialog(mInstance, CommonUtils.getScreenWidth(mInstance)).show();
                break;
            case R.id.iv_wb:
                loginType = 3;
                new DevelopmentTipDialog(mInstance, CommonUtils.getScreenWidth(mInstance)).show();
                break;
        }
    }

    /**
     * 第三方登录提交数据
     *
     * @param identify   第三方账号标识
     * @param schoolName 大学名称
     */
    private void submitLogin(String identify, String schoolName) {
        // The loading text follows loginType; any other value shows no loading view but still
        // sends the request.
        if (loginType == 1) {
            showLoadView("微信登录中...");
        } else if (loginType == 2) {
            showLoadView("QQ登录中...");
        } else if (loginType == 3) {
            showLoadView("微博登录中...");
        }
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.THIRD_PARTY_LOGIN)
                .addParam("type", loginType)
                .addParam("identify", identify)
                .addParam("school_name", schoolName)
                .getAsync(new StringResponseCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoadView();
                        String jsonStr = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                // The response is passed to saveAuthHeader before any navigation
                                // happens.
                                StringUtils.saveAuthHeader(authStore, mInstance, response);
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                                JSONObject dataObj = jsonObject.optJSONObject("data");
                                if (dataObj != null) {
                                    int jump = dataObj.optInt("jump");
                                    JSONObject user = dataObj.optJSONObject("user");
                                    // jump 1 saves the user data, closes every activity in
                                    // ActivityStack and opens MainActivity. jump 2 opens
                                    // BindMobile with identify, the raw user JSON and loginType
                                    // and closes only this screen. Any other value leaves just the
                                    // toast.
                                    if (jump == 1) {//跳转主页面
                                        UserPrefs.saveUserInfo(mInstance, dataObj);//保存用户信息
                                        ActivityStack.getInstance().finishAll();
                                        goToActivity(MainActivity.class);
                                    } else if (jump == 2) {//跳转绑定手机号页面
                                        Bundle bundle = new Bundle();
                                        bundle.putString("identify", identify);
                                        bundle.putString("info", userJson);
                                        bundle.putInt("type", loginType);
                                        jumpToAct(BindMobile.class, bundle);
                                        finish();
                                    }
                                }
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showCustomToast("登录失败,尝试重试一下吧");
                        }
                    }

                    @Override
                    public void onFailure(Response response, String body) {
                        // A failed request only hides the loading view and shows no message.
                        hideLoadView();
                    }
                });
    }

    /**
     * Parses the auth JSON and submits it. WeChat sends open_id as identify, which is "" if that
     * key is missing; QQ and Weibo send an empty identify. A malformed string is only printed and
     * nothing is submitted.
     */
    private void handleAuthJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (loginType == 1) {//微信
                submitLogin(jsonObject.optString("open_id"), schoolName);
            } else if (loginType == 2) {//qq
                submitLogin("", schoolName);
            } else if (loginType == 3) {
                submitLogin("", schoolName);
            }
            Logger.info("头像===" + jsonObject.optString("avatar_url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 捕获返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes this screen directly and skips super on that path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI, which the social SDK uses to complete its
        // authorization flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued auth messages so handleAuthJson cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 申请位置权限
     */
    public void requestLocationPermission() {
        try {
            new RxPermissions(this).requestEach(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(new Action1<Permission>() {
                        @Override
                        public void call(Permission permission) {
                            // Three outcomes: granted sets the flag; denied but askable again
                            // clears it and shows the dialog; denied permanently clears it without
                            // a dialog.
                            if (permission.granted) {
                                AppConfig.locationGranted = true;
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                AppConfig.locationGranted = false;
                                showLocationDialog();
                            } else {
                                AppConfig.locationGranted = false;
                            }
                        }
                    });
        } catch (Exception e) {
            // An exception while starting the request is handled as a missing permission: a toast
            // plus the same dialog.
            ToastUtils.showToast(mInstance, "需要开启定位权限");
            showLocationDialog();
        }
    }

    /**
     * 显示定位提示框
     */
    private void showLocationDialog() {
        final Dialog dialog_confirm = new Dialog(LoginActivity.this, R.style.XBDialogs);
        dialog_confirm.setContentView(R.layout.pay_dialog);
        // Not cancelable, so only the two buttons close it.
        dialog_confirm.setCancelable(false);
        TextView confirmTv = (TextView) dialog_confirm.findViewById(R.id.tv_oneText);
        Button dialog_btn_cancle = (Button) dialog_confirm.findViewById(R.id.dialog_button_cancle);//取消按钮
        Button dialog_btn_ok = (Button) dialog_confirm.findViewById(R.id.dialog_button_ok);//确定按钮
        confirmTv.setText("您还未开启定位权限,无法定位附近学校");
        dialog_btn_cancle.setText("暂不授权");
        dialog_btn_ok.setText("去授权");
        dialog_btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_confirm.dismiss();
            }
        });
        dialog_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's system settings page; the dialog closes either way.
                CommonUtils.openAppSettings(mInstance);
                dialog_confirm.dismiss();
            }
        });
        dialog_confirm.show();
    }

    /**
     * 查找附近的学校
     */
    private void searchNearbySchools(String keyWords, String currentCity) {
        // Coordinates come from shared AppConfig strings; a blank value on either axis falls back
        // to a fixed default for that axis only.
        String latitude = AppConfig.latitude;
        String longitude = AppConfig.longitude;
        Logger.info("longitude===>" + longitude);
        Logger.info("latitude===>" + latitude);
        PoiSearch.Query query = new PoiSearch.Query(keyWords, "", currentCity);
        // One page of 20 results, sorted by distance from the given point and not limited to
        // currentCity, so the first item is the nearest match.
        query.setPageSize(20);
        query.setPageNum(0);
        query.setLocation(new LatLonPoint(StringUtils.isBlank(latitude) ? 34.774313 : Double.valueOf(latitude)
                , StringUtils.isBlank(longitude) ? 113.735049 : Double.valueOf(longitude)));
        query.setCityLimit(false);//不限制在当前城市
        query.setDistanceSort(true);//按照距离排序
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {
        // Any rcode other than CODE_AMAP_SUCCESS (1000) is handled like an empty result.
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            ArrayList<PoiItem> poiItems = poiResult.getPois();//规定页数中存储的数据
            if (UiHelper.isNotEmpty(poiItems)) {
                int size = poiItems.size();
                for (int i = 0; i < size; i++) {//遍历获取的学校信息
                    Logger.info("搜索学校结果000220----" + poiItems.get(i).getTitle());
                }
                // The nearest result's title is kept for third-party login and passed to both
                // fragments.
                schoolName = poiItems.get(0).getTitle();//第一个item是附近的学校
                codeLoginFragment.setSchoolName(schoolName);
                pwLoginFragment.setSchoolName(schoolName);
            } else {//没有获取到学校名字
                // With no result, schoolName holds the prompt text, which later third-party logins
                // send as school_name, while the fragments receive "".
                schoolName = "请选择大学";
                codeLoginFragment.setSchoolName("");
                pwLoginFragment.setSchoolName("");

            }

        } else {
            // Handled the same way as an empty result.
            schoolName = "请选择大学";
            codeLoginFragment.setSchoolName("");
            pwLoginFragment.setSchoolName("");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
