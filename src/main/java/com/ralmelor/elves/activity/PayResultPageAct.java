/*
 * Shows the result of a shop payment, a fee payment or a recharge. The two static start methods
 * put the amount, type, outcome and error text into the intent. initView reads those extras and
 * sets the icon, colours, texts and title for the success or failure case of each type. The single
 * button then either opens IntegralShopHome after a shop payment or closes the page.
 */
package com.ralmelor.elves.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelor.elves.R;
import com.ralmelor.elves.activity.IntegralShopAct.IntegralShopHome;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.util.Logger;

/**
 * 支付结果页面
 */
public class PayResultPageAct extends BaseActivity {

    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.tv_payResult)
    TextView tvPayResult;
    @Bind(R.id.ll_success_layout)
    LinearLayout llSuccessLayout;
    @Bind(R.id.tv_showType)
    TextView tvShowType;
    @Bind(R.id.tv_showMoney)
    TextView tvShowMoney;
    @Bind(R.id.btn_doResult)
    Button btnDoResult;
    @Bind(R.id.tv_errMsg)
    TextView tvErrMsg;

    private int payMethod = 0;
    /**
     * Replaced in initView by the "localPayType" extra, which is null when absent, so then none of
     * the type branches match.
     */
    private String localPayType = "shopPay";
    private boolean isSuccess;
    /**
     * Shown on the failure page only when the intent carries no "errorMsg" extra.
     */
    private String errorMsg = "支付失败，异常";


    /**
     * Puts no "errorMsg" extra, so a failure started this way shows the default errorMsg.
     */
    public static void startWithPayMethod(Context context, int payChannelMethod, String money, String localPayType, boolean isSuccess) {
        Intent intent = new Intent(context, PayResultPageAct.class);
        intent.putExtra("payMethod", payChannelMethod);
        intent.putExtra("money", money);
        intent.putExtra("localPayType", localPayType);
        intent.putExtra("isSuccess", isSuccess);
        context.startActivity(intent);
    }

    /**
     * Puts no "payMethod" extra. The caller chooses isSuccess, and errorMsg is shown only when
     * isSuccess is false.
     */
    public static void startWithError(Context context, String money, String localPayType, boolean isSuccess, String errorMsg) {
        Intent intent = new Intent(context, PayResultPageAct.class);
        intent.putExtra("money", money);
        intent.putExtra("localPayType", localPayType);
        intent.putExtra("isSuccess", isSuccess);
        intent.putExtra("errorMsg", errorMsg);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result_page;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        String money = getIntent().getStringExtra("money");
        localPayType = getIntent().getStringExtra("localPayType");
        if (getIntent().getStringExtra("errorMsg") != null) {
            errorMsg = getIntent().getStringExtra("errorMsg");
        }
        // Defaults to true, so an intent without "isSuccess" shows the success page.
        isSuccess = getIntent().getBooleanExtra("isSuccess", true);
        Logger.info("money===" + money);
        Logger.info("localPayType===" + localPayType);
        Logger.info("isSuccess===" + isSuccess);
        if (isSuccess) {
            ivType.setImageResource(R.mipmap.icon_pay_success);
            tvPayResult.setTextColor(getColorValue(R.color.pay_success_text));
            llSuccessLayout.setVisibility(View.VISIBLE);
            tvErrMsg.setVisibility(View.GONE);
            // "homeRecharge" shares the recharge success texts below. An unknown or null type
            // keeps whatever the layout shows, while the amount is still set.
            if (TextUtils.equals("shopPay", localPayType)) {
                // 商城支付
                setPageTitle("支付成功");
                tvPayResult.setText("支付成功");
                btnDoResult.setText("返回我的商城");
                tvShowType.setText("您已支付(元)");
            } else if (TextUtils.equals("payCost", localPayType)) {
                // 缴费支付
                setPageTitle("缴费成功");
                tvPayResult.setText("缴费成功");
                btnDoResult.setText("完成");
                tvShowType.setText("您已缴费(元)");
            } else if (TextUtils.equals("recharge", localPayType) || TextUtils.equals("homeRecharge", localPayType)) {
                // 充值成功
                setPageTitle("充值成功");
                tvPayResult.setText("充值成功");
                btnDoResult.setText("完成");
                tvShowType.setText("您已充值(元)");
            }
            // The amount is shown exactly as passed in, with no formatting.
            tvShowMoney.setText(money);
        } else {
            ivType.setImageResource(R.mipmap.icon_pay_failure);
            tvPayResult.setTextColor(getColorValue(R.color.pay_failure_text));
            llSuccessLayout.setVisibility(View.GONE);
            // Every failure page gets this button text, and onViewClicked closes the page on
            // failure.
            btnDoResult.setText("重试");
            tvErrMsg.setVisibility(View.VISIBLE);
            tvErrMsg.setText(errorMsg);
            // Only "recharge" is matched here, so a failed "homeRecharge" keeps the layout's own
            // title and result text.
            if (TextUtils.equals("shopPay", localPayType)) {
                // 商城支付
                setPageTitle("支付失败");
                tvPayResult.setText("支付失败");
            } else if (TextUtils.equals("payCost", localPayType)) {
                // 缴费支付
                setPageTitle("缴费失败");
                tvPayResult.setText("缴费失败");
            } else if (TextUtils.equals("recharge", localPayType)) {
                // 充值支付
                setPageTitle("充值失败");
                tvPayResult.setText("充值失败");
            }
        }
    }

    @Override
    public void initData() {

    }

    /**
     * The binder attaches this handler with debouncing.
     */
    @OnClick(R.id.btn_doResult)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_doResult:
                // 支付成功
                if (isSuccess) {
                    // finish() does not end the method, so IntegralShopHome is still started after
                    // this page is marked to close.
                    if (TextUtils.equals("shopPay", localPayType)) {
                        // 点击后打开积分商城
                        finish();
                        goToActivity(IntegralShopHome.class);
                    } else if (TextUtils.equals("payCost", localPayType)) {
                        finish();
                    } else if (TextUtils.equals("recharge", localPayType)) {
                        finish();
                    } else if (TextUtils.equals("homeRecharge", localPayType)) {
                        finish();
                    }
                } else {
                    // 支付失败，关闭当前页
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * Left empty, so a refresh request does nothing here.
     */
    @Override
    public void refresh() {

    }
}
