/*
 * Lets the user set a new login password, entered twice. initListener attaches the button's click
 * handler, which checks that both trimmed fields are non-empty and equal. submitPassword then
 * posts both values to UPDATE_PASSWORD behind a loading view and closes the screen on a code 200
 * reply.
 */
package com.ralmelor.elves.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.listener.OnEntryClickListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class UpdatePassAct extends BaseActivity {

    @Bind(R.id.et_pass)
    EditText etPass;
    @Bind(R.id.et_repeatPass)
    EditText etRepeatPass;
    @Bind(R.id.btn_update)
    Button btnUpdate;

    @Override
    public void refresh() {

    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("设置登录密码");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // btnUpdate must already be bound when this runs, since the binding is what sets the
        // field.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(etPass))) {
                    ToastUtils.showToast(mInstance, "请输入新密码");
                } else if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(etRepeatPass))) {
                    ToastUtils.showToast(mInstance, "请再次输入新密码");
                } else if (!TextUtils.equals(UiHelper.getTrimmedEditText(etPass), UiHelper.getTrimmedEditText(etRepeatPass))) {
                    ToastUtils.showToast(mInstance, "两次输入的密码不一致");
                } else {
                    submitPassword();
                }
            }
        });

    }

    private void submitPassword(){
        showLoadView("");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.UPDATE_PASSWORD)
                .addParam("password", UiHelper.getTrimmedEditText(etPass))
                .addParam("confir_password", UiHelper.getTrimmedEditText(etRepeatPass))
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        // The view is hidden before parsing, so the loading view goes away on
                        // every reply path, including a JSONException.
                        hideLoadView();
                        try {
                            JSONObject o = new JSONObject(data);
                            if (o.optInt("code") == 200) {
                                ToastUtils.showToast(mInstance, o.optString("msg"));
                                // Only code 200 closes the screen, while other codes toast the
                                // server's msg and keep the inputs.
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
                        // The error details are not used, and a fixed message is shown with
                        // Toast.LENGTH_LONG.
                        ToastUtils.showToastWithDuration(mInstance, "设置失败,服务器错误或网络异常", Toast.LENGTH_LONG);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pass;
    }

}
