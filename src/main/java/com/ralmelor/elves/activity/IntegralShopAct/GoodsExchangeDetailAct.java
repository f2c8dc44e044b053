/*
 * Shows one redeemable goods item and hands the user on to the exchange flow. initData first
 * configures the WebView, reads the user's status from preferences and the goods id from the
 * launching intent, then requests the goods details if the network is usable. The response fills
 * the name, the points-and-price line and the banner, and stores isVirtual for the exchange
 * screen. It also loads the description URL into the WebView, attaching the login token only for
 * the API's own host. The exchange button then routes by user status to the exchange screen,
 * school selection or card binding.
 */
package com.ralmelor.elves.activity.IntegralShopAct;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.BindSchoolCardAct;
import com.ralmelor.elves.activity.SchoolSelectAct;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.PrefsUtil;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.view.BannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 商品兑换详情
 *
 */

public class GoodsExchangeDetailAct extends BaseActivity {

    @Bind(R.id.btn_exchange)
    Button btn_exchange;
    @Bind(R.id.tv_goodsName)
    TextView tvGoodsName;
    @Bind(R.id.tv_jifen)
    TextView tvJiFen;
    @Bind(R.id.banner_goods_exchange_top)
    Banner bannerGoodsExchangeTop;
    @Bind(R.id.webView)
    WebView webView;

    @Bind(R.id.tv_error_text)
    TextView tv_error_text;

    private WebSettings webSettings;
    /**
     * Reused across loads and cleared before each refill, so images from an earlier response do
     * not pile up.
     */
    private List<String> bannerList = new ArrayList<>();// 轮播图
    private String goodsId = "";
    private String description = "";
    /**
     * Read from the goods response and passed on to GoodsExchangeAct; it stays 0 until a load
     * succeeds.
     */
    private int isVirtual = 0;
    /**
     * Parsed from the stored "type" preference: 1 leads to school selection, 2 to card binding,
     * and 3 or more allows the exchange.
     */
    private int userStatus = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_exchange_detail;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("商品兑换详情");

        //设置banner样式
        bannerGoodsExchangeTop.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置轮播时间
        bannerGoodsExchangeTop.setDelayTime(2000);
    }

    @Override
    public void initData() {
        // The WebView settings must be in place before loadGoodsDetail can reach loadUrl.
        initWebSettings();
        try {
            // A missing or non-numeric value makes Integer.valueOf throw NumberFormatException, so
            // the user is treated as status 1; for example, a stored "abc" sends a tap to school
            // selection.
            userStatus = Integer.valueOf(UserPrefs.getString(this, "type"));
        } catch (NumberFormatException e) {
            userStatus = 1;
        }
        Bundle bundle = getIntent().getBundleExtra("data");
        // Without a bundle the id is empty, and that empty id is still sent as goods_id.
        goodsId = bundle == null ? "" : bundle.getString("goodsId");
        // With no usable network nothing is requested, and no message is shown here.
        if (NetworkUtils.isNetworkUsable(this)) {
            loadGoodsDetail(goodsId);
        }
    }


    @Override
    public void initListener() {

    }

    @OnClick(R.id.btn_exchange)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_exchange:
                //立即兑换
                if (userStatus >= 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", goodsId);
                    bundle.putInt("isVirtual", isVirtual);
                    // isVirtual is whatever the last detail response set, or 0 if none has
                    // arrived.
                    jumpToAct(GoodsExchangeAct.class, bundle);
                } else if (userStatus == 1) {
                    goToActivity(SchoolSelectAct.class);
                    ToastUtils.showToast(mInstance, "请先选择学校");
                } else if (userStatus == 2) {
                    goToActivity(BindSchoolCardAct.class);
                    ToastUtils.showToast(mInstance, "请先去绑定校园卡");
                }
                break;
        }
    }

    /**
     * 加载商品详情
     *
     * @param goodsId
     */
    private void loadGoodsDetail(String goodsId) {
        // The loading view is hidden again in both the success callback and the error callback.
        showLoadView("");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.GOODS_DETAIL)
                .addParam("goods_id", goodsId)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        hideLoadView();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // The screen is updated only for code 200 with a non-null "goods"
                            // object. A 200 without "data", or any other code, shows the server's
                            // msg. A 200 whose data lacks "goods" changes nothing.
                            if (jsonObject.optInt("code") == 200) {
                                JSONObject dataObject = jsonObject.optJSONObject("data");
                                if (dataObject != null) {
                                    JSONObject goodsObject = dataObject.optJSONObject("goods");
                                    if (goodsObject != null) {
                                        tvGoodsName.setText(StringUtils.isEmpty(goodsObject.optString("name")) ? "" : goodsObject.optString("name"));
                                        // Example: token "50" and price "9.9" give "50积分\t￥9.9元",
                                        // and an empty token shows as "0积分".
                                        String jifen = StringUtils.isEmpty(goodsObject.optString("token")) ? "0积分" : goodsObject.optString("token") + "积分";
                                        String price = goodsObject.optString("price");
                                        tvJiFen.setText(jifen + "\t￥" + price + "元");
                                        JSONArray bannerArray = goodsObject.optJSONArray("banner");
                                        // The banner is replaced only when the array passes
                                        // UiHelper.isNotEmptyArray; otherwise the previous images
                                        // stay.
                                        if (UiHelper.isNotEmptyArray(bannerArray)) {
                                            bannerList.clear();
                                            for (int i = 0; i < bannerArray.length(); i++) {
                                                bannerList.add(bannerArray.optString(i));
                                            }
                                            //设置图片加载器
                                            bannerGoodsExchangeTop.setImages(bannerList).setImageLoader(new BannerImageLoader()).start();
                                        }
                                        isVirtual = goodsObject.optInt("is_virtual");
                                        // The "descript" field is used as a URL to load, not as
                                        // text to display.
                                        description = goodsObject.optString("descript");

                                        // An empty description hides the WebView and shows the
                                        // error text in its place.
                                        if (TextUtils.isEmpty(description)) {
                                            tv_error_text.setVisibility(View.VISIBLE);
                                            webView.setVisibility(View.GONE);
                                        } else {
                                            tv_error_text.setVisibility(View.GONE);
                                            webView.setVisibility(View.VISIBLE);
                                            Map<String, String> map = new HashMap<>();
                                            //对webView得header设置加token
                                            if (isApiServerUrl(description)) {
                                                map.put("Authorization", PrefsUtil.getToken(mInstance));
                                            }
                                            webView.loadUrl(description, map);
                                        }
                                    }
                                } else {
                                    ToastUtils.showCustomToast(jsonObject.optString("msg"));
                                }
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged: the user gets no message, and
                            // the loading view has already been hidden.
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onEntryClick(int errorCode, String msg) {
                        hideLoadView();
                        // Transport failures show only the numeric error code; msg is not
                        // displayed.
                        ToastUtils.showCustomToast("错误--" + errorCode);
                    }
                });

    }

    @Override
    public void refresh() {

    }

    /**
     * Compares the scheme and host case-insensitively with those of ApiUrls.GOODS_DETAIL and
     * ignores port and path. A URL with no scheme or no host, such as a relative path, returns
     * false.
     */
    private static boolean isApiServerUrl(String url) {
        Uri target = Uri.parse(url);
        Uri api = Uri.parse(ApiUrls.GOODS_DETAIL);
        String host = target.getHost();
        String scheme = target.getScheme();
        return host != null && scheme != null
                && host.equalsIgnoreCase(api.getHost())
                && scheme.equalsIgnoreCase(api.getScheme());
    }

    private void initWebSettings() {
        webSettings = webView.getSettings();
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        // Pinch zoom stays available, but the on-screen zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        // Every load is fetched from the network, so changes to the description page show at once.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, which is why the version is checked; older
        // versions keep their default behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置当从https的界面需要从http获取图片/视频等内容时也可以正常加载
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置当从https的界面需要从http获取图片/视频等内容时也可以正常加载
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);
    }
}
