/*
 * Pays a fixed amount for one payment item by school card, Alipay or WeChat. initData takes the
 * item id and amount from the "data" bundle, shows them, and asks PaySwitchLoader which methods
 * are on, which sets the starting payType and which rows are visible. Row taps set payType and
 * keep exactly one check box ticked. The pay button posts id, money, pay_type and open_id; a 200
 * reply finishes the screen for school card or hands the returned param to PayHelper for Alipay,
 * and any other code opens the failure result page.
 */
package com.ralmelor.elves.activity.payCost;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 固定金额充值
 */
public class RechargeGuDingAct extends BaseActivity {
    @Bind(R.id.tv_recharge_money)
    TextView tv_recharge_money;
    @Bind(R.id.ll_school_card)
    LinearLayout ll_school_card;
    @Bind(R.id.ll_zfb)
    LinearLayout ll_zfb;
    @Bind(R.id.ll_wx)
    LinearLayout ll_wx;
    @Bind(R.id.ck_schoolCard_pay)
    CheckBox ck_schoolCard_pay;
    @Bind(R.id.ck_zfb_pay)
    CheckBox ck_zfb_pay;
    @Bind(R.id.ck_wx_pay)
    CheckBox ck_wx_pay;
    @Bind(R.id.tv_recharge)
    TextView tv_recharge;
    @Bind(R.id.tv_price)
    TextView tvPrice;

    /**
     * 1 school card, 2 Alipay, 3 WeChat. The switch callback overwrites the starting 1 with 2, or
     * with 1 (school card checked) when Alipay is switched off.
     */
    private int payType = 1;
    /**
     * Amount as a string from the caller, "0" when no bundle came; it is shown, sent to the server
     * and passed on to the result page.
     */
    private String money;
    /**
     * Item id from the bundle, null when no bundle was passed; sent as the id parameter.
     */
    private String productId;
    /**
     * Sent as open_id; it is reset to empty before any school card or Alipay payment.
     */
    private String openId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_gu_ding;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("缴费");
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        // Without a bundle the amount falls back to "0" and productId stays null.
        if (bundle != null) {
            productId = bundle.getString("id");
            money = bundle.getString("money");
        } else {
            money = "0";
        }

        tv_recharge_money.setText(money);
        // e.g. money "50" shows as 共计：50元.
        tvPrice.setText("共计：" + money + "元");
        // The switch callback below checks Alipay, or school card when Alipay is off. These two
        // start unchecked.
        ck_schoolCard_pay.setChecked(false);
        ck_wx_pay.setChecked(false);
        //加载支付开关
        PaySwitchLoader.create(this).load(new OnBooleanListener() {
            @Override
            public void onFirst(boolean state) {
                // Alipay on: its row shows, is ticked, and payType becomes 2.
                if (state) {
                    ll_zfb.setVisibility(View.VISIBLE);
                    ck_zfb_pay.setChecked(true);
                    payType = 2;
                } else {
                    // Alipay off: its row is hidden and school card becomes the ticked choice with
                    // payType 1.
                    ll_zfb.setVisibility(View.GONE);
                    ck_zfb_pay.setChecked(false);
                    ck_schoolCard_pay.setChecked(true);
                    payType = 1; //不支持支付宝支付
                }
            }

            @Override
            public void onSecond(boolean state) {
                // The WeChat switch only shows or hides its row; it changes neither payType nor
                // any check box.
                if (state) {
                    ll_wx.setVisibility(View.VISIBLE);
                } else {
                    ll_wx.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void initListener() {

    }

    @Override
    public void refresh() {

    }

    @OnClick({R.id.ll_school_card, R.id.ll_wx, R.id.ll_zfb, R.id.tv_recharge})
    public void onViewClicked(View view) {
        // Each row tap selects one method and unticks the other two; the pay button checks the
        // amount first.
        switch (view.getId()) {
            case R.id.ll_school_card:
                payType = 1;
                ck_schoolCard_pay.setChecked(true);
                ck_zfb_pay.setChecked(false);
                ck_wx_pay.setChecked(false);
                break;
            case R.id.ll_wx:
                payType = 3;
                ck_schoolCard_pay.setChecked(false);
                ck_zfb_pay.setChecked(false);
                ck_wx_pay.setChecked(true);
                break;
            case R.id.ll_zfb:
                payType = 2;
                ck_schoolCard_pay.setChecked(false);
                ck_zfb_pay.setChecked(true);
                ck_wx_pay.setChecked(false);
                break;
            case R.id.tv_recharge:
                // Reached when the bundle had no money value; without a bundle money is "0" and
                // passes this check.
                if (StringUtils.isEmpty(money)) {
                    ToastUtils.showToast(mInstance, "请选择或输入充值金额");

                } else {
                    // Only WeChat (3) sends openId as it stands; school card and Alipay send it
                    // empty.
                    if (payType == 1 || payType == 2) {
                        openId = "";
                    }
                    pay(money, openId);
                }
                break;
        }
    }

    /**
     * Posts the order and acts on the reply by payType; the loading view is hidden on every
     * outcome, including a body that is not valid JSON.
     */
    private void pay(final String money, String openId) {
        showLoadView("缴费...");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.PAY_COST_RECHARGE)
                .addParam("id", productId)
                .addParam("money", money)
                .addParam("pay_type", payType)
                .addParam("open_id", openId)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        hideLoadView();
                        try {
                            JSONObject json = new JSONObject(response);
                            int code = json.optInt("code");
                            if (code == 200) {
                                JSONObject jsonData = json.optJSONObject("data");
                                // A 200 reply without a data object does nothing further.
                                if (jsonData != null) {
                                    Logger.warnTagged("data===", jsonData.toString());
                                    // A 200 reply for school card counts as paid: the screen
                                    // finishes and PayResultPageAct opens with true and an empty
                                    // message.
                                    if (payType == 1) { //校园卡支付成功
                                        finish();
                                        PayResultPageAct.startWithError(mInstance, money, "payCost", true, "");
                                    } else if (payType == 2) { //支付宝支付
                                        // Alipay: the param string from data goes to PayHelper,
                                        // tagged payCost with the amount.
                                        PayHelper.getInstance(mInstance, "payCost", money).pay(jsonData.optString("param"));
                                    } else if (payType == 3) { //微信支付
                                    }
                                }
                            } else { //支付失败
                                // Any non-200 code opens the result page with false and the
                                // server's msg, whatever the pay type.
                                PayResultPageAct.startWithError(mInstance, money, "payCost", false, json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON shows a server-error toast.
                            ToastUtils.showToast(mInstance, "服务器错误");
                        }

                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // Request failure hides the loader and shows a retry toast; no result page
                        // opens.
                        hideLoadView();
                        ToastUtils.showToast(mInstance, "网络质量差或服务器异常，请稍后重试");
                    }
                });
    }
}
