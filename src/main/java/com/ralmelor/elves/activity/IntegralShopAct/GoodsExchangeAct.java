/*
 * Lets the user exchange one shop item for a chosen quantity, paid either in points or in cash.
 * initView sets the title, the insufficient-points dialog and points mode as the default. initData
 * reads goodsId and isVirtual from the launch bundle and calls loadGoods, which fills userPoints,
 * goodsPoints, unitPrice and the receiver fields from the server. onViewClicked is the single
 * click handler; it shares count, payType, goodsPoints and unitPrice to redraw the total in
 * tvIntegral. Confirming then posts a points exchange through exchangeWithAddress or
 * exchangeVirtual, or hands the order to GoodsPayAct for cash.
 */
package com.ralmelor.elves.activity.IntegralShopAct;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.util.ActivityStack;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.KeyboardUtils;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.widget.RemindDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：商品兑换界面
 */

public class GoodsExchangeAct extends BaseActivity {

    @Bind(R.id.sdv_goods)
    SimpleDraweeView sdvGoods;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.tv_reduce)
    TextView tvReduce;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.tv_integral)
    TextView tvIntegral;
    @Bind(R.id.tv_nowFen)
    TextView tvMowFen;
    @Bind(R.id.tv_goods_name)
    TextView tv_goods_name;

    @Bind(R.id.et_name)
    EditText et_name;

    @Bind(R.id.et_mobile)
    EditText et_mobile;

    @Bind(R.id.et_address)
    EditText et_address;

    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.ll_integralDuiH)
    LinearLayout ll_integralDuiH;
    @Bind(R.id.ll_moneyPay)
    LinearLayout ll_moneyPay;
    @Bind(R.id.ck_integralDuiH)
    CheckBox ckIntegralDuiH;
    @Bind(R.id.ck_moneyPay)
    CheckBox ckMoneyPay;
    @Bind(R.id.ll_info_layout)
    LinearLayout ll_info_layout;

    /**
     * Quantity, kept between 1 and 999 by the reduce and add handlers.
     */
    private int count = 1;
    private int userPoints = 0;//用户剩余的积分
    private int goodsPoints = 0;//所选择商品的积分
    private String goodsId="";
    private String mobile="";
    private String address="";
    private String receiverName="";

    /**
     * Starts as a numeric string so Double.valueOf can parse it even before loadGoods replaces it.
     */
    private String unitPrice = "0.0";
    /**
     * Cash total as text, passed to GoodsPayAct as "price"; set on load and whenever cash mode
     * recomputes it.
     */
    private String totalPrice = "";
    /**
     * Points total as text, set on load and on quantity changes while in points mode.
     */
    private String totalPoints = "";
    private int payType = 1;//1,积分兑换  2,现金支付
    /**
     * 1 hides the receiver section; 2 requires receiver name, phone and address before confirming.
     */
    private int isVirtual;

    /**
     * Sets up the status bar, title bar and dialog, and checks the points box to match payType's
     * starting value 1.
     */
    @Override
    public void initView() {
        ImmersionBar.with(mInstance).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.gray_body).init();
        setTopVis(0, View.VISIBLE);
        getTopView(6).setBackgroundColor(ContextCompat.getColor(mInstance,R.color.gray_body));
        setPageTitle("确认兑换");
        // Created once here; the confirm branch shows it when the points total exceeds the
        // balance.
        insufficientDialog=new RemindDialog(this,"您的积分不够哦,暂时无法兑换");
        ckIntegralDuiH.setChecked(true);
        ckMoneyPay.setChecked(false);
        //设置输入法弹起时不遮挡布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Reads the launch bundle and shows or hides the receiver section before loading the item.
     */
    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        // With no bundle, goodsId becomes "" and isVirtual becomes 1, so the receiver section is
        // hidden.
        goodsId = bundle == null ? "" : bundle.getString("goodsId");
        isVirtual = bundle == null ? 1 : bundle.getInt("isVirtual");
        if (isVirtual == 1){
            ll_info_layout.setVisibility(View.GONE);
        }else {
            ll_info_layout.setVisibility(View.VISIBLE);
        }
        // goodsId is sent to the server as goods_id.
        loadGoods(goodsId);
    }

    /**
     * Hides the confirm button while the soft keyboard is up and shows it again when the keyboard
     * closes.
     */
    @Override
    public void initListener() {
        KeyboardUtils.listenKeyboardState(this, new KeyboardUtils.KeyboardStateListener() {
            @Override
            public void onKeyboardShown() {
                btnSure.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                btnSure.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_exchange;
    }

    /**
     * One handler for confirm, the two pay-type rows and the quantity buttons, dispatched by view
     * id.
     */
    @OnClick({R.id.btn_sure, R.id.tv_reduce, R.id.tv_add,R.id.ll_integralDuiH,R.id.ll_moneyPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                if (payType <=0){
                    ToastUtils.showToastWithDuration(mInstance,"请选择支付方式：积分兑换或现金支付",Toast.LENGTH_LONG);
                }else if (payType == 1){
                    // Physical items check the receiver fields in order and show a toast for the
                    // first empty one before the points check runs.
                    if (isVirtual == 2){
                        if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(et_name))){
                            ToastUtils.showToast(mInstance,"请填写收件人");
                        }else if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(et_mobile))){
                            ToastUtils.showToast(mInstance,"请填写联系电话");
                        }else if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(et_address))){
                            ToastUtils.showToast(mInstance,"请填写收货地址");
                        }else{
                            // Compares the total points for count items against the balance; e.g.
                            // 200 points × 1 with a balance of 150 shows the dialog and sends nothing.
                            if (goodsPoints*count>userPoints){
                                insufficientDialog.show();
                            }else{
                                exchangeWithAddress(goodsId);
                            }
                        }
                    }else {
                        // Items with isVirtual other than 2 are posted straight away with only the
                        // item id and quantity.
                        exchangeVirtual(goodsId);
                    }

                }else if (payType == 2){
                    // Cash payment needs the receiver fields when they are shown (isVirtual 2);
                    // they are passed on because this screen finishes right after.
                    if (isVirtual == 2 && TextUtils.isEmpty(UiHelper.getTrimmedEditText(et_name))){
                        ToastUtils.showToast(mInstance,"请填写收件人");
                    }else if (isVirtual == 2 && TextUtils.isEmpty(UiHelper.getTrimmedEditText(et_mobile))){
                        ToastUtils.showToast(mInstance,"请填写联系电话");
                    }else if (isVirtual == 2 && TextUtils.isEmpty(UiHelper.getTrimmedEditText(et_address))){
                        ToastUtils.showToast(mInstance,"请填写收货地址");
                    }else{
                        // Carries the order to GoodsPayAct; goodsNum is read from tvCount's text,
                        // which always mirrors count.
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId",goodsId);
                        bundle.putString("receiveName",UiHelper.getTrimmedEditText(et_name));
                        bundle.putString("goodsNum",UiHelper.getTrimmedText(tvCount));
                        bundle.putString("remark",UiHelper.getTrimmedEditText(etDesc));
                        bundle.putString("mobile",UiHelper.getTrimmedEditText(et_mobile));
                        bundle.putString("address",UiHelper.getTrimmedEditText(et_address));
                        // Example: unitPrice "12.5" with count 2 gives totalPrice "25.0".
                        bundle.putString("price",totalPrice);
                        bundle.putInt("isVirtual",isVirtual);
                        jumpToAct(GoodsPayAct.class,bundle);
                        // Finishing after the jump keeps this screen off the back stack.
                        finish();
                    }
                }

                break;
            // Switching to points mode redraws the points total; e.g. goodsPoints 200 and count 3
            // show 600.
            case R.id.ll_integralDuiH:
                payType = 1;
                ckIntegralDuiH.setChecked(true);
                ckMoneyPay.setChecked(false);
                tvIntegral.setText(Html.fromHtml(buildPointsSpan(String.valueOf(goodsPoints*count))));
                tvMowFen.setVisibility(View.VISIBLE);
                btnSure.setText("确认兑换");
                break;
            case R.id.ll_moneyPay:
                payType = 2;
                ckIntegralDuiH.setChecked(false);
                ckMoneyPay.setChecked(true);
                // Cash total is unitPrice parsed as a double times count; e.g. "9.9" with count 3
                // shows about 29.7 plus the yuan sign, with double rounding in the text.
                totalPrice = String.valueOf(Double.valueOf(unitPrice)*count);
                tvIntegral.setText(String.valueOf(Double.valueOf(unitPrice)*count)+"元");
                tvMowFen.setVisibility(View.GONE);
                btnSure.setText("确认支付");
                break;
            case R.id.tv_add:
                // Upper bound of 999 items; at the cap the count is left unchanged.
                if (count >= 999) {
                    ToastUtils.showCustomToast("最多999件商品哦");
                    return;
                }
                count++;
                tvCount.setText(String.valueOf(count));
                // Only the total for the active mode is recomputed; the other is rebuilt when its
                // row is clicked.
                if (payType == 1){//积分兑换
                    totalPoints = String.valueOf(goodsPoints*count);
                    tvIntegral.setText(Html.fromHtml(buildPointsSpan(String.valueOf(goodsPoints*count))));
                }else if (payType == 2){//现金支付
                    totalPrice = String.valueOf(Double.valueOf(unitPrice)*count);
                    tvIntegral.setText(String.valueOf(Double.valueOf(unitPrice)*count)+"元");
                }
                break;
            case R.id.tv_reduce:
                // Lower bound of 1; the count never reaches zero.
                if (count <= 1) {
                    ToastUtils.showCustomToast("不能再减了");
                    return;
                }
                count--;
                tvCount.setText(String.valueOf(count));
                if (payType == 1){//积分兑换
                    totalPoints = String.valueOf(goodsPoints*count);
                    tvIntegral.setText(Html.fromHtml(buildPointsSpan(String.valueOf(goodsPoints*count))));
                }else if (payType == 2){//现金支付
                    totalPrice = String.valueOf(Double.valueOf(unitPrice)*count);
                    tvIntegral.setText(String.valueOf(Double.valueOf(unitPrice)*count)+"元");
                }
                break;
        }
    }

    @Override
    public void refresh() {

    }


    /**
     * Shows the loader, sends a GET with goods_id and fills the page from the JSON reply. Only
     * code 200 is acted on; any other code leaves the defaults shown.
     */
    private void loadGoods(String goodsId) {
        showLoadView("");
        HttpRequestBuilder.create(this).setUrl(ApiUrls.GOODS_EXCHANGE_INFO).addParam("goods_id", goodsId).get(new OnEntryClickListener() {
            @Override
            public void onEntryClick(String data) {
                hideLoadView();
                try {
                    JSONObject object = new JSONObject(data);
                    int code = object.optInt("code");
                    if (code == 200) {
                        JSONObject dataObj = object.optJSONObject("data");
                        if (dataObj != null) {
                            // The user's balance is read from "token" on the data object, while
                            // the item's price in points comes from "token" on the goods object.
                            userPoints = dataObj.optInt("token");
                            JSONObject goodsObj = dataObj.optJSONObject("goods");
                            if (goodsObj != null){
                                goodsPoints = goodsObj.optInt("token");
                                sdvGoods.setImageURI(goodsObj.optString("logo"));
                                tv_goods_name.setText(goodsObj.optString("name"));
                                // The display uses the raw string token, while goodsPoints keeps
                                // the integer form for arithmetic.
                                tvIntegral.setText(Html.fromHtml(buildPointsSpan(goodsObj.optString("token"))));
                                unitPrice = goodsObj.optString("price");
                                // Totals start at one item's price, matching count's starting
                                // value of 1.
                                totalPrice = unitPrice;
                                totalPoints = goodsPoints+"";
                            }

                            tvMowFen.setText("(可用积分"+ userPoints +"积分)");
                            JSONObject addressObj = dataObj.optJSONObject("address");
                            if (addressObj != null){
                                // Empty address values become "" so the edit texts are blank
                                // rather than filled.
                                et_name.setText(StringUtils.isEmpty(addressObj.optString("name"))?"":addressObj.optString("name"));
                                et_mobile.setText(StringUtils.isEmpty(addressObj.optString("mobile"))?"":addressObj.optString("mobile"));
                                et_address.setText(StringUtils.isEmpty(addressObj.optString("address"))?"":addressObj.optString("address"));
                                receiverName = addressObj.optString("name");
                                mobile = addressObj.optString("mobile");
                                address = addressObj.optString("address");
                            }
                        } else {
                            // Reached when a 200 reply has no data object; the server's msg is
                            // shown instead.
                            ToastUtils.showToast(mInstance, object.optString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(mInstance, "服务器异常");
                }
            }

            @Override
            public void onEntryClick(int error, String errormsg) {
                // On a network error the loader is hidden, a message is shown and confirming is
                // disabled, since the page only holds its defaults.
                hideLoadView();
                ToastUtils.showCustomToast("加载失败");
                btnSure.setEnabled(false);
            }
        });
    }

    /**
     * Builds HTML with the points label and amount, then the available balance on a second line,
     * in the same colours as buildPointsSpan.
     */
    private String buildPointsHtml(String token,String tokenOwned) {
        return "<center><font color=#ffffb830>积分:</font>" +
                "<font color=#ffffb830><big>" + token + "</big></font><br/>"
                + "<font color=#333333>(可用积分" + tokenOwned + "积分)</font></center>";
    }

    /**
     * HTML for the points label and an enlarged amount, both in the accent colour, rendered
     * through Html.fromHtml.
     */
    private String buildPointsSpan(String token) {
        return "<center><font color=#ffffb830>积分:</font>" + "<font color=#ffffb830><big>" + token + "</big></font>";
    }

    //实物领取
    private void exchangeWithAddress(String goodsId) {
        showLoadView("兑换...");
        HttpRequestBuilder.create(this).setUrl(ApiUrls.GOODS_EXCHANGE)
                .addParam("goods_id", goodsId)
                .addParam("number", count)
                .addParam("name", UiHelper.getTrimmedEditText(et_name))
                .addParam("mobile", UiHelper.getTrimmedEditText(et_mobile))
                .addParam("address",UiHelper.getTrimmedEditText(et_address))
                .addParam("remark", UiHelper.getTrimmedEditText(etDesc))
                .addParam("pay_type", 1)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        hideLoadView();
                        try {
                            JSONObject object = new JSONObject(data);
                            int code = object.optInt("code");
                            // On success this activity is finished through ActivityStack and the
                            // shop home is opened; any other code shows the server's msg and
                            // leaves the form as it is.
                            if (code == 200) {
                                ToastUtils.showCustomToast("兑换成功");
                                ActivityStack.getInstance().finishActivity(mInstance);
                                goToActivity(IntegralShopHome.class);
                            } else {
                                ToastUtils.showToast(mInstance, object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(mInstance, "服务器异常");
                        }
                    }

                    // Network failure only hides the loader and shows a toast; the confirm button
                    // stays enabled so the user can try again.
                    @Override
                    public void onEntryClick(int code, String msg) {
                        hideLoadView();
                        ToastUtils.showCustomToast("兑换操作失败");
                    }
                });

    }

    //虚拟领取
    private void exchangeVirtual(String goodsId) {
        showLoadView("兑换...");
        HttpRequestBuilder.create(this).setUrl(ApiUrls.GOODS_EXCHANGE)
                .addParam("goods_id", goodsId)
                .addParam("number", count)
                .addParam("pay_type", 1)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        hideLoadView();
                        try {
                            JSONObject object = new JSONObject(data);
                            int code = object.optInt("code");
                            // Success handling matches exchangeWithAddress: finish, then go to the
                            // shop home.
                            if (code == 200) {
                                ToastUtils.showCustomToast("兑换成功");
                                ActivityStack.getInstance().finishActivity(mInstance);
                                goToActivity(IntegralShopHome.class);
                            } else {
                                ToastUtils.showToast(mInstance, object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(mInstance, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        hideLoadView();
                        ToastUtils.showCustomToast("兑换操作失败");
                    }
                });

    }

    //可用积分不够的弹框
    private RemindDialog insufficientDialog;

}
