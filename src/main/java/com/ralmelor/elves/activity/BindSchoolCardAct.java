/*
 * Form for binding a campus card. The submit button stays disabled until the name, card number and
 * password are all non-empty after trimming. One TextWatcher on the three fields checks them again
 * on every edit and switches the button between clickable with a yellow background and unclickable
 * with a gray one. Submitting posts the three values. On a code-200 reply the user's type is
 * updated from the response, an AppItem(515) event is posted on the default EventBus and the
 * screen closes.
 */
package com.ralmelor.elves.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelor.elves.Bean.AppItem;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定校园卡信息
 */

public class BindSchoolCardAct extends BaseActivity {

    @Bind(R.id.et_Name)
    EditText et_Name;
    @Bind(R.id.et_cardNum)
    EditText et_cardNum;
    @Bind(R.id.et_cardPwd)
    EditText et_cardPwd;
    @Bind(R.id.btn_submit)
    Button btnSubmit;


    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("绑定校园卡");
    }

    @Override
    public void initData() {
        // The button starts unclickable because the watcher runs only on edits, and without this
        // call an untouched form could be submitted.
        btnSubmit.setClickable(false);
    }

    @Override
    public void refresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_shcool_card;
    }



    @OnClick({ R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Values are trimmed here the same way as in the watcher, so the data sent matches
                // the check that enabled the button.
                String cardNum = UiHelper.getTrimmedEditText(et_cardNum);
                String nameStr = UiHelper.getTrimmedEditText(et_Name);
                String cardPwd = UiHelper.getTrimmedEditText(et_cardPwd);
                submitBinding(cardNum, nameStr, cardPwd);
                break;
        }
    }

    @Override
    public void initListener() {
        et_Name.addTextChangedListener(inputWatcher);
        et_cardNum.addTextChangedListener(inputWatcher);
        et_cardPwd.addTextChangedListener(inputWatcher);
    }

    /**
     * One watcher serves all three fields and reads every field on each edit, so it does not
     * matter which field s belongs to.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fields are checked in the order name, card number, password, and the first empty one
            // disables the button. For example, with name and card number filled and only spaces
            // in the password, the password trims to empty and the button turns gray and
            // unclickable.
            if (TextUtils.equals("", UiHelper.getTrimmedEditText(et_Name))) {
                btnSubmit.setClickable(false);
                btnSubmit.setBackgroundResource(R.drawable.shape_gray_button_bg10);
            } else if (TextUtils.equals("", UiHelper.getTrimmedEditText(et_cardNum))) {
                btnSubmit.setClickable(false);
                btnSubmit.setBackgroundResource(R.drawable.shape_gray_button_bg10);
            } else if (TextUtils.equals("", UiHelper.getTrimmedEditText(et_cardPwd))) {
                btnSubmit.setClickable(false);
                btnSubmit.setBackgroundResource(R.drawable.shape_gray_button_bg10);
            } else {
                btnSubmit.setClickable(true);
                btnSubmit.setBackgroundResource(R.drawable.shape_yellow_button_bg10);
            }
        }
    };


    /**
     * The third argument is the value of the password field, and it is sent as identity_card.
     */
    private void submitBinding(String cardNum, String name, String id) {
        showLoadView("绑定中...");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.BIND_SCHOOL_CARD)
                .addParam("card_num", cardNum)
                .addParam("name", name)
                .addParam("identity_card", id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        hideLoadView();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                JSONObject dataObj = object.optJSONObject("data");
                                // The stored type is replaced only when the reply carries a data
                                // object. Either way the stored value is read back and logged
                                // below.
                                if (dataObj != null) {
                                    Logger.warnTagged("userType3333====", dataObj.optString("type"));
                                    UserPrefs.replaceIfNotEmpty(mInstance, "type", dataObj.optString("type"));
                                }
                                Logger.warnTagged("userType4444====", UserPrefs.getString(mInstance, "type"));
                                ToastUtils.showToast(mInstance, object.optString("msg"));
                                // Posted before finish(), so subscribers that are still registered
                                // receive the event while this screen closes.
                                EventBus.getDefault().post(new AppItem(515));
                                finish();
                            } else {
                                // A non-200 reply keeps the screen open and shows the server's
                                // message, so the form can be corrected and submitted again.
                                ToastUtils.showToast(mInstance, object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A JSON parse failure prints the stack trace and shows the
                            // failure message.
                            e.printStackTrace();
                            ToastUtils.showToast(mInstance, "绑定失败，稍后重试!");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorNo, String strMsg) {
                        hideLoadView();
                        // A network failure shows the same retry message as a JSON parse failure.
                        ToastUtils.showToast(mInstance, "绑定失败，稍后重试!");
                    }
                });
    }
}
