/*
 * Shows one points-shop item and lets the user choose a quantity and exchange points for it.
 * initData reads the goods id from the "data" bundle of the launching intent, and loadGoodsDetail
 * fetches the item. That response fills the name, price, available points and banner, and stores
 * userIntegral and goodsIntegral. onViewClicked keeps exchangeCount between 1 and 999. The
 * exchange button checks the total cost against userIntegral before exchangeGoods posts the goods
 * id and count, and both network callbacks hide the loading view first.
 */
package com.ralmelor.elves.activity.IntegralShopAct;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.view.BannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralExchangeDetailAct extends BaseActivity {

    @Bind(R.id.tv_goodsName)
    TextView tvGoodsName;
    @Bind(R.id.tv_jifen)
    TextView tvJiFen;
    @Bind(R.id.tv_Integral22)
    TextView tvIntegral22;
    @Bind(R.id.tv_canUseIntegral)
    TextView tvCanUseIntegral;
    @Bind(R.id.banner_integral_exchange_top)
    Banner bannerIntegralExchangeTop;
    @Bind(R.id.btn_exchange)
    Button btnExchange;
    @Bind(R.id.tv_reduce)
    TextView tvReduce;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    /**
     * Starts at 1 and is changed only by the minus and plus handlers, which keep it within 1..999;
     * it is sent as "number" in the exchange request.
     */
    private int exchangeCount=1;
    /**
     * Reused across loads and cleared before each refill, so a second detail response does not
     * append duplicate images.
     */
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * Read from data.token in the detail response; optInt leaves it 0 when the key is missing.
     */
    private int userIntegral = 0;//目前用户拥有的积分数目
    /**
     * Read from goods.token, the same key name as the balance but one level deeper in the
     * response.
     */
    private int goodsIntegral = 0;//货物的兑换积分数目
    /**
     * Stays "" when the intent carries no "data" bundle; the detail request is then still sent
     * with an empty goods_id.
     */
    private String goodsId = "";


    @Override
    public void initView() {

        setTopVis(0, View.VISIBLE);
        setPageTitle("积分兑换详情");
        // No indicator dots are drawn, and the images rotate every 2000 ms once images are set and
        // start is called in the detail callback.
        bannerIntegralExchangeTop.setBannerStyle(BannerConfig.NOT_INDICATOR);
        bannerIntegralExchangeTop.setDelayTime(2000);
    }

    @Override
    public void initData() {
        Bundle bundleExtra = getIntent().getBundleExtra("data");
        goodsId=bundleExtra==null?"":bundleExtra.getString("goodsId");

        //加载商品详情信息
        loadGoodsDetail(goodsId);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_exchange;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void refresh() {

    }


    @OnClick({R.id.btn_exchange, R.id.tv_reduce, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_exchange:
                // The cast makes the product 64-bit. For example, 3,000,000 points × 999 =
                // 2,997,000,000, which exceeds the int maximum of 2,147,483,647; in int it would
                // wrap to a negative number and pass the check.
                if ((long) goodsIntegral * exchangeCount > userIntegral) {
                    ToastUtils.showToast(mInstance, "当前积分余额不足");
                } else {
                    //提交兑换
                    exchangeGoods(goodsId,exchangeCount);
                }
                break;
            case R.id.tv_reduce:
                // Lower bound: the count never goes below 1, so a request never carries a zero or
                // negative number.
                if (exchangeCount<=1) {
                    ToastUtils.showCustomToast("不能再减了");
                }else {
                    exchangeCount--;
                    tvCount.setText(String.valueOf(exchangeCount));
                }
                break;
            case R.id.tv_add:
                // Upper bound of 999 items per exchange.
                if (exchangeCount>=999) {
                    ToastUtils.showCustomToast("最多999件商品哦");
                }else {
                    exchangeCount++;
                    tvCount.setText(String.valueOf(exchangeCount));
                }
                break;
        }
    }

    /**
     * 加载商品详情信息
     *
     * @param id 商品的ID
     */
    private void loadGoodsDetail(String id) {
        // Paired with hideLoadView, which both callbacks call first, so the loader is dismissed on
        // success, on server error and on parse failure.
        showLoadView("");
        HttpRequestBuilder.create(this).setUrl(ApiUrls.INTEGRAL_GOODS_DETAIL)
                .addParam("goods_id", id)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        hideLoadView();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optInt yields 0 when "code" is absent, so such a response takes the
                            // msg toast branch.
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                JSONObject dataObject = jsonObject.optJSONObject("data");
                                if (dataObject != null) {
                                    userIntegral = dataObject.optInt("token");
                                    tvCanUseIntegral.setText("(可用积分"+userIntegral + "积分)");

                                    JSONObject goodsObject = dataObject.optJSONObject("goods");
                                    if (goodsObject != null) {
                                        //兑换商品的需要的积分
                                        goodsIntegral = goodsObject.optInt("token");
                                        //兑换商品的详细信息
                                        tvGoodsName.setText(StringUtils.isEmpty(goodsObject.optString("name")) ? "" : goodsObject.optString("name"));
                                        tvJiFen.setText(StringUtils.isEmpty(goodsObject.optString("token")) ? "0" : goodsObject.optString("token") + "积分");
                                        // When goods data is present, this label shows the item's
                                        // price. The available points are shown in their own
                                        // label above.
                                        tvIntegral22.setText(
                                                "积分: " + (StringUtils.isEmpty(goodsObject.optString("token")) ? "0" : goodsObject.optString("token")));

                                        JSONArray bannerArray = goodsObject.optJSONArray("banner");
                                        // The banner is replaced only when the array has entries;
                                        // a missing or empty array leaves the current images in
                                        // place.
                                        if (UiHelper.isNotEmptyArray(bannerArray)) {
                                            bannerUrls.clear();
                                            for (int i = 0; i < bannerArray.length(); i++) {
                                                bannerUrls.add(bannerArray.optString(i));
                                            }
                                            //设置商品图片
                                            bannerIntegralExchangeTop.setImages(bannerUrls).setImageLoader(new BannerImageLoader()).start();

                                        }
                                    }

                                } else {
                                    // A 200 response without a data object is treated like a
                                    // failure and shows the server's msg.
                                    ToastUtils.showCustomToast(jsonObject.optString("msg"));
                                }
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged; the user sees no
                            // message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String message) {
                        hideLoadView();
                        // Only the error code is shown. The message argument is not displayed.
                        ToastUtils.showCustomToast("错误--" + errorCode);
                    }
                });
    }

    /**
     * 兑换商品
     * goodsId 商品的ID  exchangeCount 兑换数量
     */
    private void exchangeGoods(String goodsId,int exchangeCount) {
        showLoadView("");
        // Sent as POST with the same goods_id as the detail request, plus the chosen quantity.
        HttpRequestBuilder.create(this).setUrl(ApiUrls.INTEGRAL_EXCHANGE)
                .addParam("goods_id", goodsId)
                .addParam("number", exchangeCount)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        hideLoadView();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {

                                // Success shows only a toast; the balance label and the count are
                                // left as they were.
                                ToastUtils.showCustomToast("兑换成功");

                            } else {
                                ToastUtils.showToast(mInstance,jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // Unlike the detail load, a parse failure here also tells the user
                            // that the exchange failed.
                            e.printStackTrace();
                            ToastUtils.showCustomToast("兑换操作失败");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String message) {
                        hideLoadView();
                        // A transport or server error shows the same generic failure toast,
                        // without the error code or message.
                        ToastUtils.showCustomToast("兑换操作失败");
                    }
                });
    }


}
