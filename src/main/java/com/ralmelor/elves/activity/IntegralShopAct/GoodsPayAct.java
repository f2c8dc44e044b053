/*
 * Lets the user pay for a goods order whose details arrive in the launching intent. initData fills
 * the amount labels and hides the school card option for isVirtual 1 or shows it for 2.
 * initListener lets PaySwitchLoader show or hide the two online methods, and taps on the method
 * rows keep payType and the three checkboxes in step. The pay button checks that a method and an
 * amount exist, then posts the order. Depending on the reply, the code starts the zfb payment with
 * the server's param, opens the result page, or shows an error.
 */
package com.ralmelor.elves.activity.IntegralShopAct;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.PayResultPageAct;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnBooleanListener;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.PayHelper;
import com.ralmelor.elves.util.PaySwitchLoader;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 商品支付
 *
 */

public class GoodsPayAct extends BaseActivity {
    @Bind(R.id.ll_zfb)
    LinearLayout ll_zfb;
    @Bind(R.id.ll_wx)
    LinearLayout ll_wx;
    @Bind(R.id.ck_zfb_pay)
    CheckBox ck_zfb_pay;
    @Bind(R.id.ck_wx_pay)
    CheckBox ck_wx_pay;
    @Bind(R.id.tv_pay)
    TextView tv_pay;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_recharge_money)
    TextView tvRechargeMoney;
    @Bind(R.id.ll_school_card_layout)
    LinearLayout ll_school_card_layout;
    @Bind(R.id.ll_school_card)
    LinearLayout ll_school_card;
    @Bind(R.id.ck_schoolCard_pay)
    CheckBox ck_schoolCard_pay;


    /**
     * Order fields copied from the bundle and posted unchanged by submitOrder.
     */
    private String goodsId;
    private String receiveName;
    private String goodsNum;
    private String remark;
    private String mobile;
    private String address;
    //3 支付宝，2微信，4校园卡
    private int payType = 3;
    /**
     * The amount shown to the user and passed to the payment helper and the result page; it is not
     * posted with the order.
     */
    private String price = "0.0";
    /**
     * Only the values 1 and 2 change the school card option's visibility in initData.
     */
    private int isVirtual;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_pay;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("支付");
        // The zfb checkbox is left to PaySwitchLoader, so it is checked only when that method is
        // reported open.
        ck_wx_pay.setChecked(false);
        ck_schoolCard_pay.setChecked(false);
    }

    @Override
    public void initData() {
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null) {
            goodsId = data.getString("goodsId");
            receiveName = data.getString("receiveName");
            goodsNum = data.getString("goodsNum");
            remark = data.getString("remark");
            mobile = data.getString("mobile");
            address = data.getString("address");
            price = data.getString("price");
            isVirtual = data.getInt("isVirtual");

        } else {
            // Without a bundle the page shows 0.0 and treats the goods as non-virtual, so school
            // card payment is offered.
            price = "0.0";
            isVirtual = 2;
        }
        tvRechargeMoney.setText(price);
        tvPrice.setText("共计：" + price + "元");
        if (isVirtual == 1) {
            ll_school_card_layout.setVisibility(View.GONE);
        } else if (isVirtual == 2) {
            ll_school_card_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {

        PaySwitchLoader.create(this).load(new OnBooleanListener() {
            @Override
            public void onFirst(boolean isOpened) {
                // When the zfb method is closed, payType becomes -1, so tapping pay asks for a
                // method until the user picks another row.
                if (isOpened) {
                    ll_zfb.setVisibility(View.VISIBLE);
                    ck_zfb_pay.setChecked(true);
                    payType = 3;
                } else {
                    ll_zfb.setVisibility(View.GONE);
                    ck_zfb_pay.setChecked(false);
                    payType = -1;
                }

            }

            @Override
            public void onSecond(boolean isOpened) {
                // The second switch only shows or hides the wx row and leaves payType unchanged.
                if (isOpened) {
                    ll_wx.setVisibility(View.VISIBLE);
                } else {
                    ll_wx.setVisibility(View.GONE);
                }

            }
        });
    }

    @OnClick({R.id.ll_wx, R.id.ll_zfb, R.id.tv_pay,R.id.ll_school_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_zfb:
                // Each row sets payType and checks only its own box, so the checkboxes show which
                // type was chosen.
                payType = 3;
                ck_zfb_pay.setChecked(true);
                ck_wx_pay.setChecked(false);
                ck_schoolCard_pay.setChecked(false);
                break;
            case R.id.ll_wx:
                payType = 2;
                ck_zfb_pay.setChecked(false);
                ck_wx_pay.setChecked(true);
                ck_schoolCard_pay.setChecked(false);
                break;
            case R.id.ll_school_card:
                //校园卡支付
                payType = 4;
                ck_zfb_pay.setChecked(false);
                ck_wx_pay.setChecked(false);
                ck_schoolCard_pay.setChecked(true);
                break;
            case R.id.tv_pay:
                // The checks run in order: first no chosen method, then an empty trimmed amount
                // label.
                if (payType == -1) {
                    ToastUtils.showToast(mInstance, "请选择支付方式");
                } else if (StringUtils.isEmpty(UiHelper.getTrimmedText(tvRechargeMoney))) {
                    ToastUtils.showToast(mInstance, "没有支付金额");
                } else {
                    String openId = "";
                    // Types 1, 3 and 4 send an empty openid. Any other value, 2 included,
                    // sends the fixed text.
                    if (payType == 1 || payType == 3 || payType == 4) {
                        openId = "";
                    } else {
                        openId = "微信支付需要";
                    }
                    submitOrder(payType, openId);
                }
                break;
        }
    }

    private void submitOrder(int payType, String openId) {
        showLoadView("");
        // openid is empty for types 1 and 3 and otherwise takes the passed value. For example,
        // type 2 sends the fixed text and type 4 sends an empty string.
        String payId = payType == 1 || payType == 3 ? "" : openId;
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.GOODS_PAY)
                .addParam("goods_id", goodsId)
                .addParam("name", receiveName)
                .addParam("mobile", mobile)
                .addParam("address", address)
                .addParam("remark", remark)
                .addParam("number", goodsNum)
                .addParam("pay_type", payType)
                .addParam("openid", payId)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        hideLoadView();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.optInt("code") == 200) {
                                JSONObject dataObject = jsonObject.optJSONObject("data");
                                Logger.warnTagged("data===", String.valueOf(dataObject));
                                if (dataObject != null) {
                                    // payType here is the submitted parameter, not the field, so a
                                    // later tap on a row cannot change how this reply is handled.
                                    // Type 2, and a 200 reply without data, lead to no further
                                    // step here.
                                    if (payType != 2) {
                                        if (payType == 3) {
                                            // 支付宝支付
                                            PayHelper.getInstance(mInstance, "shopPay", price)
                                                    .pay(dataObject.optString("param"));
                                        } else if (payType == 4) {
                                            // 校园卡支付
                                            PayResultPageAct.startWithError(mInstance, price, "shopPay", true, "");

                                        }
                                    }
                                }
                            } else {
                                // Any non-200 code opens the result page in its failure state with
                                // the server's msg.
                                PayResultPageAct.startWithError(mInstance, price, "shopPay", false, jsonObject.optString("msg"));

                            }

                        } catch (JSONException e) {
                            // An unparseable reply shows a generic server-error toast instead of
                            // the result page.
                            ToastUtils.showToast(mInstance, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String msg) {
                        hideLoadView();
                        // Network or transport failures leave the user on this page with the order
                        // details unchanged, so pay can be tapped again.
                        ToastUtils.showToast(mInstance, "网络质量差或服务器异常，请稍后重试");
                    }
                });
    }

    @Override
    public void refresh() {

    }
}
