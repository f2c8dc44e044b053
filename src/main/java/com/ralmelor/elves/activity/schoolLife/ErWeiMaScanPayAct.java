/*
 * Takes an amount for a scanned payment code and sends it to the server. initData reads the
 * scanned text from the content entry of the data bundle. Tapping pay checks that the trimmed
 * amount is not empty, then posts money and content to ApiUrls.SCAN_PAY. On a reply with code 200
 * it shows the server message, posts the integer 999 on the default EventBus and closes itself;
 * any other code shows the message and stays open.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelor.elves.R;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.ActivityStack;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码二维码 输入金额
 */

public class ErWeiMaScanPayAct extends BaseActivity {

@Bind(R.id.et_input_money)
EditText etInputMoney;
@Bind(R.id.btn_pay)
TextView btnPay;
/**
 * Set to an empty string when the data bundle is missing; a bundle without a content key gives
 * null instead.
 */
private String content = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_er_wei_ma_scan_pay;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("");
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getBundleExtra("data");
        if (extras!=null){
            content = extras.getString("content");
        }else {
            content = "";
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void refresh() {

    }

    @OnClick({
            R.id.btn_pay})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_pay:
                // Only emptiness is checked; the trimmed text is sent with no numeric or range
                // check here.
                if(StringUtils.isEmpty(UiHelper.getTrimmedEditText(etInputMoney))){
                    ToastUtils.showToast(mInstance,"请输入金额");
                    return;
                }
                submitPayment(content);
                break;
        }
    }

    /**
     * 网络请求提交扫码支付数据
     */
    private void submitPayment(String content) {
        // Both callbacks below hide this loading view again.
        showLoadView("");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.SCAN_PAY)
                .addParam("money", UiHelper.getTrimmedEditText(etInputMoney))
                .addParam("content", content)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        hideLoadView();
                        JSONObject json = null;

                        try {
                            json = new JSONObject(data);
                            // optInt gives 0 when code is missing, so such a reply takes the
                            // failure branch.
                            int code = json.optInt("code");
                            if (code == 200) {
                                ToastUtils.showToast(mInstance, json.optString("msg"));
                                // Posted as a plain Integer event for any subscriber of that type.
                                EventBus.getDefault().post(999);
                                ActivityStack.getInstance().finishActivity(mInstance);
                            } else {
                                ToastUtils.showToast(mInstance, json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // Reached when the reply cannot be parsed as a JSON object.
                            ToastUtils.showToast(mInstance, "服务器错误");
                        }

                    }

                    @Override
                    public void onEntryClick(int code, String data) {
                        // This callback only hides the loading view and shows no message.
                        hideLoadView();
                    }

                });
    }

}
