/*
 * Lets the user change the account's mobile number by entering the login password, the new number
 * and an SMS code. onViewClicked validates the input for the two clickable views. The code link
 * starts a countdown on tvGetCode and posts the number to SEND_CODE. The update button posts the
 * password, number and code to UPDATE_MOBILE and closes the screen when the reply carries code
 * 200. countDownTimer is created in initView and cancelled in onDestroy, so initView must have run
 * before the code link is clicked.
 */
package com.ralmelor.elves.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.util.SmsCountDownTimer;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.listener.OnEntryClickListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机号
 */
public class UpdateMobileAct extends BaseActivity {

    @Bind(R.id.et_loginPass)
    EditText et_loginPass;
    @Bind(R.id.et_newMobile)
    EditText et_newMobile;
    @Bind(R.id.et_mobileCode)
    EditText et_mobileCode;
    @Bind(R.id.tv_getCode)
    TextView tvGetCode;
    @Bind(R.id.btn_update)
    Button btnUpdate;
    /**
     * Shared by the click handler, which starts it, and onDestroy, which cancels it; it shows its
     * countdown on tvGetCode.
     */
    private SmsCountDownTimer countDownTimer;
    @Override
    public void refresh() {

    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("修改手机号");
        // 60 * 1000L gives a total run of 60 000 ms, with a tick every 1000 ms.
        countDownTimer = new SmsCountDownTimer(mInstance, 60 * 1000L, 1000L,tvGetCode);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_mobile;
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before initView built the timer, and
        // cancelling keeps ticks from touching tvGetCode after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    @OnClick({R.id.tv_getCode, R.id.btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // The number is checked for emptiness first and format second, so a blank field
                // reports the missing-number message rather than the format error.
                if (StringUtils.isEmpty(UiHelper.getTrimmedEditText(et_newMobile))) {
                    ToastUtils.showCustomToast("请输入新手机号");
                } else if (!StringUtils.isMobile(UiHelper.getTrimmedEditText(et_newMobile))) {
                    ToastUtils.showCustomToast("手机号格式错误");
                } else {
                    // The countdown starts before the request is sent, not when the reply arrives.
                    countDownTimer.start();
                    sendMobileCode();
                }
                break;
            case R.id.btn_update:
                // The checks run in field order and stop at the first empty field; unlike the code
                // link, this branch does not check the number's format.
                if (StringUtils.isEmpty(UiHelper.getTrimmedEditText(et_loginPass))) {
                    ToastUtils.showCustomToast("请输入登录密码");
                } else if (StringUtils.isEmpty(UiHelper.getTrimmedEditText(et_newMobile))) {
                    ToastUtils.showCustomToast("请输入新手机号");
                } else if (StringUtils.isEmpty(UiHelper.getTrimmedEditText(et_mobileCode))) {
                    ToastUtils.showCustomToast("请输入验证码");
                } else {
                    updateMobile();
                }
                break;

        }
    }


    /**
     * 获取验证码
     */
    private void sendMobileCode() {
        Logger.info("验证码=="+"mobile="+UiHelper.getTrimmedEditText(et_newMobile)+"==type="+5);
        // Sends mobile and type as a multipart POST, and both kinds of reply only toast the
        // server's msg while the countdown keeps running.
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.SEND_CODE)
                .addParam("mobile", UiHelper.getTrimmedEditText(et_newMobile))
                .addParam("type", 5)
                .postMultipart(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        try {
                            // A reply that is not a JSON object throws JSONException and ends in
                            // the generic server-error toast.
                            JSONObject o = new JSONObject(data);
                            Logger.info("验证码==="+o.toString());
                            if (o.optInt("code") == 200) {
                                ToastUtils.showToast(mInstance, o.optString("msg"));
                            } else {
                                ToastUtils.showToast(mInstance, o.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(mInstance, "服务器异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String error) {
                        // errorCode and error are not used, and the user sees a fixed failure
                        // message.
                        ToastUtils.showToast(mInstance, "发送失败");
                    }
                });
    }
    private void updateMobile(){
        // Both callbacks hide this loading view first, so it goes away on success, on a server
        // error code and on a JSON failure alike.
        showLoadView("");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.UPDATE_MOBILE)
                .addParam("password", UiHelper.getTrimmedEditText(et_loginPass))
                .addParam("mobile", UiHelper.getTrimmedEditText(et_newMobile))
                .addParam("code", UiHelper.getTrimmedEditText(et_mobileCode))
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        hideLoadView();
                        try {
                            JSONObject o = new JSONObject(data);
                            if (o.optInt("code") == 200) {
                                ToastUtils.showToast(mInstance, o.optString("msg"));
                                // Only code 200 closes the activity, and any other code leaves the
                                // entered values in place for another try.
                                finish();
                            } else {
                                ToastUtils.showToast(mInstance, o.optString("msg"));
                            }

                        } catch (JSONException e) {
                            ToastUtils.showToast(mInstance, "服务器异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String error) {
                        hideLoadView();
                        ToastUtils.showToastWithDuration(mInstance, "设置失败,服务器错误或网络异常", Toast.LENGTH_LONG);
                    }
                });
    }
}
