/*
 * Registers a new account from a mobile number, an SMS code and a password once the user agreement
 * box is ticked. Tapping get-code starts a countdown on that view and requests a code. Tapping
 * register checks the fields in order and posts them; a 200 reply stores the auth header from the
 * response and the returned user data, finishes all activities and opens MainActivity. The
 * protocol link opens NewsDetailAct with the agreement URL and title. The countdown is created in
 * initView and cancelled in onDestroy.
 */
package com.ralmelor.elves.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.config.AppConfig;
import com.ralmelor.elves.util.ActivityStack;
import com.ralmelor.elves.util.AuthHeaderStore;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.SmsCountDownTimer;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.listener.StringResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    @Bind(R.id.tv_getCode)
    TextView tvGetCode;
    @Bind(R.id.et_input_mobile)
    EditText et_input_mobile;
    @Bind(R.id.et_input_code)
    EditText et_input_code;
    @Bind(R.id.et_input_pwd)
    EditText et_input_pwd;
    @Bind(R.id.btn_register)
    Button btn_register;
    @Bind(R.id.ckProtocol)
    CheckBox ckProtocol;
    @Bind(R.id.click_seeProtocol)
    TextView clickSeeProtocol;
    /**
     * Built in initView with a 60000 ms span and 1000 ms ticks on tvGetCode, so the get-code view
     * counts down in 60 steps.
     */
    private SmsCountDownTimer countDownTimer;
    /**
     * Copies the checkbox state; it starts false, so registering is refused until the box is
     * ticked.
     */
    private boolean protocolChecked = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        setTopVis(4, View.VISIBLE);
        countDownTimer = new SmsCountDownTimer(mInstance, 60000L, 1000L, tvGetCode);
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks from writing to the view of a destroyed screen; the null check
        // covers a destroy before initView ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        ckProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // CompoundButton ignores setChecked with the value it already has, so these calls
                // do not fire the listener again and cannot loop. The effective work is copying
                // isChecked into protocolChecked.
                if (isChecked) {
                    ckProtocol.setChecked(true);
                    protocolChecked = true;
                } else {
                    ckProtocol.setChecked(false);
                    protocolChecked = false;
                }
            }
        });
    }

    @OnClick({R.id.tv_getCode, R.id.btn_register, R.id.click_seeProtocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(et_input_mobile)))
                    ToastUtils.showCustomToast("请输入手机号");
                else {
                    // The countdown starts before the request and is not stopped when sending
                    // fails.
                    countDownTimer.start();
                    sendVerifyCode();
                }
                break;
            case R.id.btn_register:
                // Checks stop at the first problem, in the order mobile, code, password, then
                // agreement. For example, a filled mobile with an empty code shows only the code
                // prompt.
                if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(et_input_mobile)))
                    ToastUtils.showCustomToast("请输入手机号");
                else if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(et_input_code)))
                    ToastUtils.showCustomToast("请输入验证码");
                else if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(et_input_pwd)))
                    ToastUtils.showCustomToast("请输入密码");
                else if (protocolChecked)
                    register();
                else
                    ToastUtils.showCustomToast("请勾选用户协议");
                break;
            case R.id.click_seeProtocol:
                Bundle bundle = new Bundle();
                bundle.putString("url", AppConfig.USER_PROTOCOL_URL);
                bundle.putString("title", getString(R.string.user_protocol_title));
                jumpToAct(NewsDetailAct.class, bundle);
                break;
        }
    }

    @Override
    public void refresh() {

    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Posts the trimmed mobile with type 1. A 200 reply shows the server's msg; any other
        // code, a parse error or a network failure shows the same send-failed toast.
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.SEND_CODE)
                .addParam("mobile", UiHelper.getTrimmedEditText(et_input_mobile))
                .addParam("type", 1)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String entryResult) {
                        try {
                            JSONObject jsonObject = new JSONObject(entryResult);
                            int stateCode = jsonObject.optInt("code");
                            if (stateCode == 200)
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            else
                                ToastUtils.showCustomToast("验证码发送失败!");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showCustomToast("验证码发送失败!");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String errorMsg) {
                        ToastUtils.showCustomToast("验证码发送失败!");
                    }
                });
    }

    /**
     * 完成注册
     */
    private void register() {
        // The loading view is shown before the request and hidden first in both callbacks. A
        // failure hides it without showing any message.
        showLoadView("提交数据...");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.REGISTER)
                .addParam("mobile", UiHelper.getTrimmedEditText(et_input_mobile))
                .addParam("code", UiHelper.getTrimmedEditText(et_input_code))
                .addParam("password", UiHelper.getTrimmedEditText(et_input_pwd))
                .postUpload(new StringResponseCallback() {
                    @Override
                    public void onFailure(Response response, String body) {
                        hideLoadView();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoadView();
                        String result = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                                JSONObject data = jsonObject.optJSONObject("data");
                                // The auth header is read from the raw response, not the JSON
                                // body, and is stored before the user data. finishAll runs before
                                // MainActivity is opened.
                                StringUtils.saveAuthHeader(AuthHeaderStore.getInstance(mInstance, "Authorization"), mInstance, response);
                                UserPrefs.saveUserInfo(mInstance, data);
                                ActivityStack.getInstance().finishAll();//finish全部activity
                                goToActivity(MainActivity.class);
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // The loading view is already hidden; a parse error is printed and shown.
                            e.printStackTrace();
                            ToastUtils.showCustomToast("注册失败!");
                        }
                    }


                });

    }
}
