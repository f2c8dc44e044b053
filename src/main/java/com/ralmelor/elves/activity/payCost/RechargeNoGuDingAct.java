/*
 * Lets the user choose or type an amount for one fee item, pick a payment method and post the
 * recharge to the server. initView reads the fee id and its amount options from the launching
 * intent, fills the amount grid and shows or hides the Alipay and WeChat rows from the payment
 * switch loader. The grid, the amount field and tvPrice are kept in step: every amount change is
 * written to tvPrice and rechargeMoney, and tvPrice's text watcher enables or greys out the
 * recharge button. onViewClicked records the payment type or starts submitRecharge, which turns
 * the server reply into a result page or an Alipay payment.
 */
package com.ralmelor.elves.activity.payCost;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelor.elves.Bean.PayCostBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.PayResultPageAct;
import com.ralmelor.elves.adapter.PayMoneyAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnBooleanListener;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.PayHelper;
import com.ralmelor.elves.util.PaySwitchLoader;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeNoGuDingAct extends BaseActivity {
    /**
     * Bind控件
     */
    @Bind(R.id.gv_money)
    GridView gv_money;
    @Bind(R.id.et_recharge_money)
    EditText etRechargeMoney;//根据输入的内容直接赋值给充值的金额
    @Bind(R.id.ll_school_card)
    LinearLayout ll_school_card;//校园一卡通
    @Bind(R.id.ll_zfb)
    LinearLayout ll_zfb;//支付宝支付
    @Bind(R.id.ll_wx)
    LinearLayout ll_wx;//微信支付
    @Bind(R.id.ck_schoolCard_pay)
    CheckBox ck_schoolCard_pay;//校园一卡通
    @Bind(R.id.ck_zfb_pay)
    CheckBox ck_zfb_pay;//支付宝支付
    @Bind(R.id.ck_wx_pay)
    CheckBox ck_wx_pay;//微信支付
    @Bind(R.id.tv_recharge)
    TextView tv_recharge;//充值
    @Bind(R.id.tv_price)
    TextView tvPrice;


    /**
     * Posted as the "id" parameter; stays null when the intent has no "data" bundle.
     */
    private String payId;//缴费类型的唯一id
    private PayCostBean.DataBean selectedPrice;//选择的缴费主题对象

    private PayMoneyAdapter moneyAdapter; //金额
    /**
     * Option labels as split from the fee item's values, shown as-is in the grid and stripped of
     * "元" when one is picked.
     */
    private List<String> moneyOptions;
    //充值金额
    private String rechargeMoney;
    //默认为校园一卡通支付
    private int payType = 1; //支付方式
    private String openId = ""; //只有在微信公众号支付时才会用到

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_no_gu_ding;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("缴费");

        // Everything from the intent is read only inside this check, so without the bundle the
        // grid keeps no adapter and moneyAdapter stays null, which the focus and click handlers
        // below test for.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            payId = bundle.getString("id");
            selectedPrice = (PayCostBean.DataBean) bundle.getSerializable("price");
            moneyOptions = StringUtils.splitToList(selectedPrice.getValues());
            //金额 for GridView
            if (UiHelper.isNotEmpty(moneyOptions)) {
                moneyAdapter = new PayMoneyAdapter(this, moneyOptions);
                gv_money.setAdapter(moneyAdapter);
                moneyAdapter.notifyDataSetChanged();
            } else
                gv_money.setVisibility(View.GONE);
        }

        //支付方式
        ck_schoolCard_pay.setChecked(false);
        ck_wx_pay.setChecked(false);
        // onFirst reports whether Alipay is enabled and onSecond whether WeChat is; only onFirst
        // changes the default payment type, preferring Alipay (2) when it is on.
        PaySwitchLoader.create(this).load(new OnBooleanListener() {
            @Override
            public void onFirst(boolean isOpened) {//支付宝支付是否开启
                if (isOpened) {
                    ll_zfb.setVisibility(View.VISIBLE);
                    ck_zfb_pay.setChecked(true);
                    payType = 2;
                } else {
                    ll_zfb.setVisibility(View.GONE);
                    ck_zfb_pay.setChecked(false);
                    // Until the user taps a payment row, school card is what gets posted as pay_type.
                    ck_schoolCard_pay.setChecked(true);
                    payType = 1;
                }
            }

            @Override
            public void onSecond(boolean isOpened) {//微信支付是否开启
                // Showing the WeChat row leaves its checkbox and payType unchanged, so WeChat is
                // used only after the user taps that row.
                if (isOpened) {
                    ll_wx.setVisibility(View.VISIBLE);

                } else {
                    ll_wx.setVisibility(View.GONE);
                }
            }
        });


    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // tvPrice is the single source for the button state: every path that changes the amount
        // sets tvPrice's text, and this watcher then re-evaluates the button.
        tvPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRechargeButton();
            }
        });

        etRechargeMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Entering the field clears the grid highlight and adopts whatever is already
                // typed, so a typed amount replaces a grid choice as soon as the field is focused.
                if (hasFocus) { //获取焦点
                    if (moneyAdapter != null)
                        moneyAdapter.setSelectedPosition(-1);
                    tvPrice.setText(UiHelper.getTrimmedEditText(etRechargeMoney)); //同步
                    rechargeMoney = UiHelper.getTrimmedEditText(etRechargeMoney);
                    updateRechargeButton(); //同步
                }
            }
        });
        //点击编辑
        etRechargeMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on an already focused field fires no focus change, so the same sync is
                // repeated here; an empty field shows and stores "0", which keeps the button
                // disabled.
                if (moneyAdapter != null)
                    moneyAdapter.setSelectedPosition(-1);
                String price = UiHelper.getTrimmedEditText(etRechargeMoney);
                if (!TextUtils.isEmpty(price)) {
                    tvPrice.setText(price);
                    rechargeMoney = price;
                } else {
                    tvPrice.setText("0");
                    rechargeMoney = "0";
                }
            }
        });

        //充值选择
        gv_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // This handler is attached even when the grid is hidden and has no adapter;
                // picking an item does not change the amount field's text, so the grid choice
                // stands until the field is edited or focused.
                moneyAdapter.setSelectedPosition(position);
                if (UiHelper.isNotEmpty(moneyOptions)) {
                    // Labels such as "50元" become "50", which goes both into rechargeMoney for
                    // submission and into tvPrice for the button check.
                    rechargeMoney = moneyOptions.get(position).replace("元","");
                    tvPrice.setText(rechargeMoney);
                }
            }
        });

        // Each edit overwrites any grid choice; clearing the field sets rechargeMoney to "" so the
        // recharge click shows the prompt instead of submitting.
        etRechargeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    tvPrice.setText(s);
                    rechargeMoney = s.toString();
                } else {
                    tvPrice.setText("");
                    rechargeMoney = "";
                }
            }
        });

    }

    //是否可以点击充值
    private void updateRechargeButton() {
        // The button is enabled only for text that parses to a number above zero: "" and "0"
        // disable it, "0.5" enables it, and text that does not parse, such as "abc", is treated as
        // 0 and disables it.
        String price = UiHelper.getTrimmedText(tvPrice);
        if (!TextUtils.isEmpty(price)) {
            double priceText = 0;
            try {
                priceText = Double.valueOf(UiHelper.getTrimmedText(tvPrice));
            } catch (NumberFormatException e) {
            }
            if (priceText <= 0) {
                tv_recharge.setClickable(false);
                tv_recharge.setEnabled(false);
                tv_recharge.setBackgroundColor(getColorValue(R.color.btn_gray));
            } else {
                tv_recharge.setClickable(true);
                tv_recharge.setEnabled(true);
                tv_recharge.setBackgroundColor(getColorValue(R.color.yellow));
            }
        } else {
            tv_recharge.setClickable(false);
            tv_recharge.setEnabled(false);
            tv_recharge.setBackgroundColor(getColorValue(R.color.btn_gray));
        }

    }

    @OnClick({R.id.ll_school_card, R.id.ll_zfb, R.id.ll_wx, R.id.tv_recharge})
    public void onViewClicked(View view) {
        // The three row cases keep exactly one checkbox checked and payType matching it.
        switch (view.getId()) {
            //校园一卡通
            case R.id.ll_school_card:
                payType = 1;
                ck_schoolCard_pay.setChecked(true);
                ck_zfb_pay.setChecked(false);
                ck_wx_pay.setChecked(false);
                break;
            //支付宝
            case R.id.ll_zfb:
                payType = 2;
                ck_schoolCard_pay.setChecked(false);
                ck_zfb_pay.setChecked(true);
                ck_wx_pay.setChecked(false);
                break;
            //微信
            case R.id.ll_wx:
                payType = 3;
                ck_schoolCard_pay.setChecked(false);
                ck_zfb_pay.setChecked(false);
                ck_wx_pay.setChecked(true);
                break;
            //充值
            case R.id.tv_recharge:
                // This test only catches an empty amount; an amount that does not parse is
                // submitted as 0.
                if (StringUtils.isEmpty(rechargeMoney)) {
                    ToastUtils.showToast(mInstance, "请选择或输入充值金额");
                } else {
                    // openId is also "" for WeChat, since this class never assigns it any other
                    // value.
                    if (payType == 1
                            || payType == 2)
                        openId = "";
                    double rechargeNum = 0;
                    try {
                        rechargeNum = Double.valueOf(rechargeMoney);
                    } catch (NumberFormatException e) {
                    }
                    submitRecharge(rechargeNum, openId);
                }
                break;
        }
    }

    //提交充值
    private void submitRecharge(final Double rechargeNum, String openId) {
        // The loading view shown here is hidden in both the success and the failure callback.
        showLoadView("缴费...");
        HttpRequestBuilder.create(this).setUrl(ApiUrls.PAY_COST_RECHARGE)
                .addParam("id", payId)
                .addParam("money", rechargeNum.doubleValue())
                .addParam("pay_type", payType)
                .addParam("open_id", openId)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        hideLoadView();
                        Logger.info("缴费金额--->" + rechargeNum);
                        try {
                            JSONObject object = new JSONObject(result);
                            // A code of 200 without a "data" object only logs nothing and leaves
                            // the screen as is, with no result page.
                            if (object.optInt("code") == 200) {
                                JSONObject data = object.optJSONObject("data");
                                if (data != null) {
                                    Logger.warnTagged("data===", data.toString());
                                    // School card payment completes on the server, so the success
                                    // page opens and this screen closes; Alipay instead hands the
                                    // reply's "param" string to PayHelper, and WeChat (3) does
                                    // nothing after the request.
                                    if (payType == 1) { //校园一卡通
                                        //跳转到缴费成功界面
                                        PayResultPageAct.startWithError(mInstance,rechargeNum+"","payCost",true,"");
                                        finish();
                                    } else if (payType == 2) { //支付宝
                                        //调用支付宝支付
                                        PayHelper.getInstance(mInstance,"payCost",rechargeNum+"").pay(data.optString("param"));
                                    } else if (payType == 3) {
                                        //对应微信支付
                                    }

                                }
                            } else {
                                // Any code other than 200 opens the result page in its failed
                                // state with the server's "msg" text.
                                PayResultPageAct.startWithError(mInstance,rechargeNum+"","payCost",false,object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // Reached when the reply body is not valid JSON; the loading view has
                            // already been hidden.
                            ToastUtils.showToast(mInstance, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int statusCode, String errorMsg) {
                        // Network or HTTP failures only show a toast, leaving the chosen amount
                        // and payment type in place for a retry.
                        hideLoadView();
                        ToastUtils.showToast(mInstance, "网络质量差或服务器异常，请稍后重试");
                    }
                });
    }


    @Override
    public void refresh() {

    }


}
