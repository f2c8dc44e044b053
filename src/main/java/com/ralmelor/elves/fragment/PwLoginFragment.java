/*
 * Handles phone and password login inside the login activity. initView prefills the last saved
 * mobile number, and a click on the login button validates the fields, then posts mobile,
 * password, a fixed type and the school name. A successful response saves the mobile number and
 * auth header, and a 200 code with user data stores the user, closes the login activity and opens
 * the main screen. Other clicks open registration or toggle whether the password is visible.
 */
package com.ralmelor.elves.fragment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.LoginActivity;
import com.ralmelor.elves.activity.MainActivity;
import com.ralmelor.elves.activity.RegisterActivity;
import com.ralmelor.elves.base.BaseFragment;
import com.ralmelor.elves.listener.StringResponseCallback;
import com.ralmelor.elves.util.AuthHeaderStore;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.PrefsUtil;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class PwLoginFragment extends BaseFragment {
    @Bind(R.id.et_input_phone)
    EditText et_input_phone;
    @Bind(R.id.et_input_pw)
    EditText etPass;
    @Bind(R.id.tv_register)
    TextView tv_register;
    @Bind(R.id.btn_login)
    Button btn_login;
    @Bind(R.id.iv_see_pass)
    ImageView ivSeePass;
    /**
     * Set in initView by casting the host activity, so hosting this fragment anywhere but
     * LoginActivity fails with a ClassCastException.
     */
    private LoginActivity loginActivity;
    /**
     * Store keyed by "Authorization"; the success callback passes it to saveAuthHeader along with
     * the response.
     */
    private AuthHeaderStore tokenStore;

    /**
     * Sent as school_name on login; it stays empty unless setSchoolName is called first.
     */
    private String schoolName = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pw_login;
    }

    @Override
    public void initView(View view) {
        loginActivity = (LoginActivity) getActivity();
        tokenStore = AuthHeaderStore.getInstance(activity, "Authorization");
        et_input_phone.setText(TextUtils.isEmpty(PrefsUtil.getLoginMobile(activity)) ? "" : PrefsUtil.getLoginMobile(activity));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void refresh() {

    }

    @OnClick({R.id.tv_register, R.id.btn_login,R.id.iv_see_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                goToActivity(RegisterActivity.class);
                break;
            case R.id.iv_see_pass:
                //  动态设置输入密码的可见与不可见
                if (etPass.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    etPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivSeePass.setImageResource(R.mipmap.icon_close_eye);
                } else {
                    etPass.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivSeePass.setImageResource(R.mipmap.icon_open_eye);
                }
                //  让光标始终显示在文字末尾
                etPass.setSelection(etPass.getText().length());
                break;
            case R.id.btn_login:
                attemptLogin();
                break;
        }
    }

    /**
     * Checks run in order: an empty phone shows a prompt, a phone that is not a valid mobile
     * number shows a format error, and an empty password shows a password prompt. Only when all
     * three pass does the login request start.
     */
    private void attemptLogin() {
        String phone = UiHelper.getTrimmedEditText(et_input_phone);
        String psw = UiHelper.getTrimmedEditText(etPass);
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showCustomToast("请输入手机号");
        } else if (StringUtils.isMobile(phone)) {
            if (StringUtils.isEmpty(psw)) {
                ToastUtils.showCustomToast("请输入密码");
            } else {
                login(phone, psw, schoolName);
            }
        } else {
            ToastUtils.showCustomToast("手机号格式错误");
        }
    }

    private void login(final String mobile, String pwd, String college) {
        showLoadingDialog("");
        // The type parameter is always "1"; the request is sent asynchronously, and the loading
        // dialog shown above is hidden in both callbacks.
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.LOGIN)
                .addParam("mobile", mobile)
                .addParam("password", pwd)
                .addParam("type", "1")
                .addParam("school_name", college)
                .postAsync(new StringResponseCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoadingDialog();
                        Logger.warnTagged("---------登录成功!!!-----","----");
                        // The mobile number and auth header are stored before the body is parsed,
                        // so they are saved even when the server's code is not 200.
                        PrefsUtil.putLoginMobile(activity, mobile);
                        StringUtils.saveAuthHeader(tokenStore, activity, response);
                        try {
                            JSONObject reObj = new JSONObject(response.body());
                            int resCode = reObj.optInt("code");
                            // A 200 code with no data object does nothing beyond hiding the
                            // dialog; with data, the user is saved before the login activity
                            // closes.
                            if (resCode == 200) { //  正常返回
                                JSONObject userObj = reObj.optJSONObject("data");
                                if (userObj != null) {
                                    UserPrefs.saveUser(activity, userObj);
                                    loginActivity.finish();
                                    goToActivity(MainActivity.class);
                                }
                            } else {
                                // Any other code shows the server's msg text, or an empty toast if
                                // msg is absent.
                                ToastUtils.showCustomToast(reObj.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showCustomToast("登录失败,尝试重试一下吧");
                        }
                    }

                    @Override
                    public void onFailure(Response response, String body) {
                        hideLoadingDialog();
                        ToastUtils.showCustomToast("登录失败,尝试重试一下吧");
                    }
                });
    }

    /**
     * Only affects logins started after the call, since login reads the field when the button is
     * pressed.
     */
    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
