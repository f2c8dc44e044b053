/*
 * Screen for topping up a card. initData fills a grid with six preset amounts, preselects 10,
 * shows the stored name, card number and school, and asks PaySwitchLoader which payment rows to
 * show. The chosen amount is held twice: as tvPrice text, which drives the recharge button's
 * state, and as the amount field, which is posted. Each input path (grid tap, edit text focus,
 * click or typing) writes both. onViewClicked switches payType or posts the recharge, and a 200
 * reply for type 1 hands data.param to PayHelper.
 */
package com.ralmelor.elves.activity.payCost;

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

import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.PayResultPageAct;
import com.ralmelor.elves.adapter.PayMoneyAdapter;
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
import com.ralmelor.elves.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校园卡充值界面
 */
public class SchoolCardRechargeAct extends BaseActivity {
    @Bind(R.id.tv_card_name)
    TextView tv_card_name;  // 个人校园卡信息
    @Bind(R.id.tv_card_type)
    TextView tv_card_type;   // 个人校园卡类型
    @Bind(R.id.gv_money)
    GridView gv_money;
    @Bind(R.id.et_recharge_money)
    EditText et_recharge_money; // 金额输入框
    @Bind(R.id.ll_zfb)
    LinearLayout ll_zfb;
    @Bind(R.id.ll_wx)
    LinearLayout ll_wx;
    @Bind(R.id.ck_zfb_pay)
    CheckBox ck_zfb_pay;
    @Bind(R.id.ck_wx_pay)
    CheckBox ck_wx_pay;
    @Bind(R.id.tv_recharge)
    TextView tv_recharge;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    /**
     * Preset amounts as strings; list indexes match grid positions and the adapter's selected
     * position.
     */
    private List<String> moneyOptions;
    private PayMoneyAdapter moneyAdapter;

    /**
     * Posted as the money parameter; the recharge click only checks that it is non-empty, while
     * the numeric check lives in updateRechargeButton on tvPrice.
     */
    private String amount; //  金额
    /**
     * Becomes -1 when the loader reports the first method closed, and stays -1 until the second
     * row is tapped.
     */
    private int payType = 1; //  支付方式 1-支付宝 2-微信

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("校园卡充值");

    }

    @Override
    public void initData() {

        moneyOptions = new ArrayList<>();
        moneyOptions.add("10");
        moneyOptions.add("50");
        moneyOptions.add("100");
        moneyOptions.add("150");
        moneyOptions.add("200");
        moneyOptions.add("500");
        moneyAdapter = new PayMoneyAdapter(this, moneyOptions);
        gv_money.setAdapter(moneyAdapter);

        tv_card_name.setText(UserPrefs.getString(this ,"name")+"：" + UserPrefs.getString(this, "card_num"));
        tv_card_type.setText(UserPrefs.getString(this, "sh_school"));
        // Index 0 is "10", matching the tvPrice text and amount set next, so the highlight,
        // display and posted value agree.
        moneyAdapter.setSelectedPosition(0);
        tvPrice.setText("10");
        amount = "10";

        ck_wx_pay.setChecked(false);

        // onFirst shows or hides the first row and sets payType and its checkbox. onSecond only
        // toggles the second row's visibility and never selects type 2, so the user must tap that
        // row.
        PaySwitchLoader.create(this).load(new OnBooleanListener() {
            @Override
            public void onFirst(boolean open) {
                if (open) {
                    ll_zfb.setVisibility(View.VISIBLE);
                    ck_zfb_pay.setChecked(true);
                    payType = 1;
                } else {
                    ll_zfb.setVisibility(View.GONE);
                    ck_zfb_pay.setChecked(false);
                    payType = -1;
                }
            }

            @Override
            public void onSecond(boolean open) {
                if (open)
                    ll_wx.setVisibility(View.VISIBLE);
                else
                    ll_wx.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_card_recharge;
    }

    @Override
    public void initListener() {
        // The button state is recomputed only here. Because every amount path rewrites tvPrice
        // text, the button follows each change.
        tvPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateRechargeButton();
            }
        });

        // Focusing the field clears the grid highlight (-1) and adopts whatever is typed; an empty
        // field gives "" and so a disabled button.
        et_recharge_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    moneyAdapter.setSelectedPosition(-1);
                    tvPrice.setText(UiHelper.getTrimmedEditText(et_recharge_money));
                    amount = UiHelper.getTrimmedEditText(et_recharge_money);
                    updateRechargeButton();
                }
            }
        });

        // Unlike the focus path, an empty field here yields "0". That passes the emptiness check
        // in onViewClicked, but the tvPrice watcher disables the button since 0 <= 0.
        et_recharge_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moneyAdapter.setSelectedPosition(-1);
                String money = UiHelper.getTrimmedEditText(et_recharge_money);
                if (!TextUtils.isEmpty(money)) {
                    tvPrice.setText(money);
                    amount = money;
                } else {
                    tvPrice.setText("0");
                    amount = "0";
                }
            }
        });

        et_recharge_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing "25" sets both to "25"; clearing the field sets both to "" and disables
                // the button. The grid highlight is left as is on this path.
                if (!TextUtils.isEmpty(editable)) {
                    tvPrice.setText(editable);
                    amount = editable.toString();
                } else {
                    tvPrice.setText("");
                    amount = "";
                }
            }
        });

        // Tapping position 3 sets tvPrice and amount to "150". Any text still in the edit field is
        // left there but no longer used.
        gv_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                moneyAdapter.setSelectedPosition(i);
                tvPrice.setText(moneyOptions.get(i));
                amount = moneyOptions.get(i);
            }

        });
    }

    @Override
    public void refresh() {

    }

    /**
     * Enables the button only when the trimmed tvPrice text parses above zero. For example, "0.5"
     * enables it, while "0", "-3" and "abc" (parsed as 0) disable it. Clickable, enabled and
     * colour are always set together.
     */
    private void updateRechargeButton() {
        if (!TextUtils.isEmpty(UiHelper.getTrimmedText(tvPrice))) {
            if (parsePrice(UiHelper.getTrimmedText(tvPrice)) <= 0) {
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

    /**
     * Non-numeric text maps to 0, which callers treat as not payable rather than as an error.
     */
    private double parsePrice(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Handles the three ButterKnife-bound ids. The two payment rows keep their checkboxes mutually
     * exclusive and set payType to match.
     */
    @OnClick({R.id.ll_wx, R.id.ll_zfb, R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_zfb:
                payType = 1;
                ck_zfb_pay.setChecked(true);
                ck_wx_pay.setChecked(false);
                break;
            case R.id.ll_wx:
                payType = 2;
                ck_zfb_pay.setChecked(false);
                ck_wx_pay.setChecked(true);
                break;
            case R.id.tv_recharge:
                // Only emptiness is tested here.
                if (StringUtils.isEmpty(amount)) {
                    ToastUtils.showToast(mInstance, "请选择或输入充值金额");
                }else{
                    // This screen always sends an empty open id.
                    requestRecharge("");
                }
                break;
        }
    }

    /**
     * 校园卡充值
     * @param wx_open_id  微信openID
     */
    private void requestRecharge(String wx_open_id) {
        // The loader is hidden in both callbacks, for a parsed reply and for a transport failure.
        showLoadView("充值中...");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.SCHOOL_CARD_RECHARGE)
                .addParam("money", amount)
                .addParam("pay_type", payType)
                .addParam("open_id", wx_open_id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String json) {
                        hideLoadView();
                        try {
                            JSONObject object = new JSONObject(json);
                            // optInt gives 0 when code is absent, so such a reply takes the error
                            // page branch.
                            int code = object.optInt("code");
                            if (code == 200) {
                                JSONObject dataObj = object.optJSONObject("data");
                                // If data is missing on a 200 reply, nothing follows after the
                                // loader is hidden.
                                if (dataObj != null) {
                                    Logger.warnTagged("data===",dataObj.toString());
                                    if (payType == 1) { //支付宝
                                        // 调用支付宝支付
                                        String aliPayParam = dataObj.optString("param");
                                        PayHelper.getInstance(mInstance, "recharge", amount).pay(aliPayParam);
                                    } else if (payType == 2) { // 微信
                                        // 微信支付在此不做处理
                                    }
                                }
                            } else {
                                // Any non-200 code opens the result page with the amount, the
                                // "recharge" tag, false and the server's msg.
                                PayResultPageAct.startWithError(mInstance, amount, "recharge", false, object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not a JSON object.
                            ToastUtils.showToast(mInstance, "服务器异常");
                        }

                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        hideLoadView();
                        ToastUtils.showToast(mInstance, "网络质量差或服务器异常，请稍后重试");
                    }
                });
    }

}
