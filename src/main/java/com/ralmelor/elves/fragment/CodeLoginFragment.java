/*
 * Signs a user in with a mobile number and an SMS code. Taps on the get-code view, the login
 * button and the two document links all arrive in onViewClicked. That method either validates the
 * number, starts the 60-second timer and requests a code, or checks the fields and the protocol
 * flag kept by the checkbox listener before posting the login. A successful login stores the
 * returned auth header and user data, finishes the hosting LoginActivity and opens MainActivity.
 * The school name sent with the login is whatever setSchoolName last stored, and it is an empty
 * string until that is called.
 */
package com.ralmelor.elves.fragment;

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
import com.ralmelor.elves.config.AppConfig;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.LoginActivity;
import com.ralmelor.elves.activity.MainActivity;
import com.ralmelor.elves.activity.NewsDetailAct;
import com.ralmelor.elves.base.BaseFragment;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.listener.StringResponseCallback;
import com.ralmelor.elves.util.AuthHeaderStore;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.PrefsUtil;
import com.ralmelor.elves.util.SmsCountDownTimer;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登录
 */

public class CodeLoginFragment extends BaseFragment {


    @Bind(R.id.tv_getCode)
    TextView tvGetCode;
    @Bind(R.id.btn_login)
    Button btn_login;
    @Bind(R.id.et_input_mobile)
    EditText et_input_mobile;
    @Bind(R.id.et_input_code)
    EditText et_input_code;
    @Bind(R.id.ckProtocol)
    CheckBox ckProtocol;
    @Bind(R.id.click_seeProtocol)
    TextView clickSeeProtocol;
    @Bind(R.id.click_seeYS)
    TextView clickSeeYS;

    /**
     * Built in initData over the get-code view with a 60000 ms span and a 1000 ms step, which
     * gives 60 one-second ticks.
     */
    private SmsCountDownTimer codeTimer;
    private AuthHeaderStore authManager;
    /**
     * The cast in initView means this fragment must be hosted by LoginActivity; that activity is
     * finished after a successful login.
     */
    private LoginActivity loginActivity;

    private String schoolName = "";
    /**
     * Mirrors the protocol checkbox; login refuses to send the request while this is false.
     */
    private boolean protocolChecked = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_code_login;
    }


    @Override
    public void initView(View view) {
        loginActivity = (LoginActivity) getActivity();
        authManager = AuthHeaderStore.getInstance(activity, "Authorization");

        // Prefills the number saved by the last login response; when none is stored the field is
        // set empty.
        et_input_mobile.setText(TextUtils.isEmpty(PrefsUtil.getLoginMobile(activity)) ?
                "" : PrefsUtil.getLoginMobile(activity));
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onDestroyView() {
        // The check keeps this from failing if the view is destroyed before initData has built the
        // timer.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void initData() {
        codeTimer = new SmsCountDownTimer(activity, 60000, 1000, tvGetCode);
    }

    @Override
    public void initListener() {
        // Both branches set the checkbox to the state it already has and copy that state into
        // protocolChecked, which is the value login reads.
        ckProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    ckProtocol.setChecked(true);
                    protocolChecked = true;
                } else {
                    ckProtocol.setChecked(false);
                    protocolChecked = false;
                }
            }
        });
    }

    @OnClick({R.id.tv_getCode, R.id.btn_login, R.id.click_seeProtocol, R.id.click_seeYS})
    public void onViewClicked(View view) {

        // Only the two document-link cases fill this bundle; the other cases ignore it.
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.tv_getCode:
                // The number is trimmed before the check, so a field holding only spaces counts as
                // empty. The timer starts only when the number passes isMobile, and it starts
                // before the request, so it runs even if sending fails.
                if (StringUtils.isEmpty(UiHelper.getTrimmedEditText(et_input_mobile))) {
                    ToastUtils.showCustomToast("请输入手机号");
                } else {
                    if (StringUtils.isMobile(UiHelper.getTrimmedEditText(et_input_mobile))) {
                        codeTimer.start();
                        sendVerifyCode();
                    } else {
                        ToastUtils.showCustomToast("手机号格式错误");
                    }
                }
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.click_seeProtocol:
                // NewsDetailAct receives the page address under "url" and its heading under
                // "title".
                bundle.putString("url", AppConfig.USER_PROTOCOL_URL);
                bundle.putString("title", getString(R.string.user_protocol_title));
                jumpToAct(NewsDetailAct.class, bundle);
                break;
            case R.id.click_seeYS:
                bundle.putString("url", AppConfig.PRIVACY_POLICY_URL);
                bundle.putString("title", getString(R.string.user_ys_zhengCe_title));
                jumpToAct(NewsDetailAct.class, bundle);
                break;
        }
    }

    private void login() {

        String mobile = UiHelper.getTrimmedEditText(et_input_mobile);
        String code = UiHelper.getTrimmedEditText(et_input_code);

        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // empty number, bad number format, empty code, then unchecked protocol. For example, a
        // valid number with an empty code shows the code prompt even when the protocol box is
        // unchecked.
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showCustomToast("请输入手机号");
        } else {
            if (StringUtils.isMobile(mobile)) {
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.showCustomToast("请输入验证码");
                } else {
                    if (protocolChecked) {
                        loginByMobile(mobile, code, schoolName);
                    } else {
                        ToastUtils.showCustomToast("请勾选用户协议");
                    }
                }
            } else {
                ToastUtils.showCustomToast("手机号格式错误");
            }
        }
    }


    private void sendVerifyCode() {

        Logger.info("验证码==mobile=" + UiHelper.getTrimmedEditText(et_input_mobile)
                + "==type=3");

        // Posts the number with type 3 as multipart form data. The server's msg is shown for a 200
        // answer and for any other code alike. A body that is not JSON shows a server-error toast,
        // and a transport failure shows a send-failed toast.
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.SEND_CODE)
                .addParam("mobile", UiHelper.getTrimmedEditText(et_input_mobile))
                .addParam("type", 3)
                .postMultipart(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Logger.info("验证码===" + jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                ToastUtils.showToast(activity, jsonObject.optString("msg"));
                            } else {
                                ToastUtils.showToast(activity, jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String msg) {
                        ToastUtils.showToast(activity, "发送失败");
                    }
                });
    }

    private void loginByMobile(final String mobile, String code, String schoolName) {
        Logger.info("===getResult==" + schoolName + "======");

        //登录时显示进度条，收到结果后hideLoadingDialog
        showLoadingDialog("");

        // The SMS code travels in the "password" parameter, with login type "2" and the current
        // school name. Both callbacks hide the loading dialog shown above, so it closes whatever
        // the outcome.
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.LOGIN)
                .addParam("mobile", mobile)
                .addParam("password", code)
                .addParam("type", "2")
                .addParam("school_name", schoolName)
                .postAsync(new StringResponseCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        hideLoadingDialog();
                        // Runs for every response that reaches onSuccess. The number is saved
                        // before the body is parsed, so it is kept for the next prefill even when
                        // the code is not 200.
                        Logger.warnTagged("---------登录成功!!!-----", "----");
                        //保存登录用户的手机号码
                        PrefsUtil.putLoginMobile(activity, mobile);

                        try {
                            JSONObject resJson = new JSONObject(response.body());

                            if (resJson.optInt("code") == 200) {

                                //缓存请求头信息
                                StringUtils.saveAuthHeader(authManager, activity, response);
                                // With code 200 but no data object, the auth header is already
                                // saved, yet the screen stays open and shows no message.
                                JSONObject data = resJson.optJSONObject("data");
                                if (data != null) {
                                    UserPrefs.saveUser(activity, data);
                                    // The hosting activity is finished before MainActivity starts,
                                    // so the login screen is not left behind it.
                                    loginActivity.finish();
                                    goToActivity(MainActivity.class);
                                }

                            } else {
                                ToastUtils.showCustomToast(resJson.optString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showCustomToast("服务器异常，请稍后重试");
                        }

                    }

                    @Override
                    public void onFailure(Response response, String body) {
                        Logger.warnTagged("登录===", response.code() + "====" + response.body());

                        hideLoadingDialog();
                        ToastUtils.showCustomToast("登录失败,尝试重试一下吧");
                    }
                });
    }

    /**
     * Replaces the school name used by the next login; the value is read when the login button is
     * tapped, not when the fragment is created.
     */
    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
        Logger.info("===SetResult==" + schoolName + "======");
    }
}
