/*
 * Links a phone number to an account whose identify, info and type values arrive in the intent's
 * data bundle. The code button starts a 60-second countdown and requests an SMS code. The bind
 * button posts the number, the code and the bundle values. On a code-200 reply the auth header and
 * user data are saved, ActivityStack.finishAll is called and MainActivity opens. The countdown
 * timer is created in initView and cancelled in onDestroy.
 */
package com.ralmelor.elves.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.listener.StringResponseCallback;
import com.ralmelor.elves.util.ActivityStack;
import com.ralmelor.elves.util.AuthHeaderStore;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.SmsCountDownTimer;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class BindMobile extends BaseActivity {


    @Bind(R.id.et_input_mobile)
    EditText et_input_mobile;
    @Bind(R.id.tv_getCode)
    TextView tvGetCode;
    @Bind(R.id.et_input_code)
    TextView et_input_code;
    @Bind(R.id.btn_bind)
    Button btn_bind;
    /**
     * Created with a 60,000 ms total and a 1,000 ms step and tied to tvGetCode. It is cancelled in
     * onDestroy so it stops driving the label once the screen is gone.
     */
    private SmsCountDownTimer countDownTimer;
    /**
     * Sent unchanged as the type parameter of the bind request.
     */
    private int type;
    private String identify;
    private String info;

    private AuthHeaderStore authHeaderStore;

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("绑定手机");
        countDownTimer = new SmsCountDownTimer(mInstance, 60 * 1000, 1000, tvGetCode);
        authHeaderStore = AuthHeaderStore.getInstance(mInstance,"Authorization");

    }

    @Override
    public void initData() {
        // Without this bundle, type stays 0 and identify and info stay null, and bindAccount still
        // sends them.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            identify = bundle.getString("identify");
            info = bundle.getString("info");
            type = bundle.getInt("type");
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.tv_getCode, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // Only emptiness is checked here. The format of the number is not checked before
                // sending.
                if (StringUtils.isEmpty(UiHelper.getTrimmedEditText(et_input_mobile))) {
                    ToastUtils.showToast(mInstance, "请输入手机号");
                    return;
                }
                // The countdown starts before the request is sent, and nothing here cancels it
                // when the send fails.
                countDownTimer.start();
                sendVerifyCode();
                break;
            case R.id.btn_bind:
                // Only the presence of the code is checked. The mobile field is not checked again
                // before binding.
                if (TextUtils.isEmpty(UiHelper.getTrimmedText(et_input_code))) {
                    ToastUtils.showToast(mInstance, "请输入验证码");
                    return;
                }
                bindAccount(type);
                break;
        }
    }

    /**
     * Posts the trimmed mobile number with a fixed type of 4. A code-200 reply shows the server's
     * message, and any other code or a failed request shows the send-failure toast.
     */
    private void sendVerifyCode() {
        // A JSON parse failure is printed and shown as a failed send.
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.SEND_CODE)
                .addParam("mobile", UiHelper.getTrimmedEditText(et_input_mobile))
                .addParam("type", 4)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                ToastUtils.showCustomToast(object.optString("msg"));
                            } else {
                                ToastUtils.showCustomToast("验证码发送失败!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showCustomToast("验证码发送失败!");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorNo, String strMsg) {
                        ToastUtils.showCustomToast("验证码发送失败!");

                    }
                });
    }

    /**
     * 关联手机号
     */
    private void bindAccount(int type) {
        // The loading view is hidden in both onSuccess and onFailure, including when the body does
        // not parse.
        showLoadView("提交数据...");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.BIND_MOBILE)
                .addParam("type", type)
                .addParam("identify", identify)
                .addParam("info", info)
                .addParam("mobile", UiHelper.getTrimmedEditText(et_input_mobile))
                .addParam("code", UiHelper.getTrimmedText(et_input_code))
                .addParam("school_name", "郑州大学")
                .postUpload(new StringResponseCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoadView();
                        String result = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optInt("code") == 200) {
                                // Runs only on code 200. Other codes show the server message and
                                // leave stored credentials unchanged.
                                StringUtils.saveAuthHeader(authHeaderStore, mInstance, response);
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                                //保存用户信息
                                JSONObject userObj = jsonObject.optJSONObject("data");
                                UserPrefs.saveUserInfo(mInstance ,userObj);
                                // finishAll is called before MainActivity is started, so the
                                // activities held by ActivityStack are finished first.
                                ActivityStack.getInstance().finishAll();
                                goToActivity(MainActivity.class);
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showCustomToast("绑定失败!");
                        }
                    }

                    @Override
                    public void onFailure(Response response, String body) {
                        // Only the loading view is hidden. No message is shown for a failed
                        // request.
                        hideLoadView();
                    }
                });

    }
}
