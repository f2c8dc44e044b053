/*
 * Shows the user's campus card and lets them report it lost. initView fills the name from saved
 * preferences, fills the card number and status from the launching intent's "data" bundle, and
 * builds a confirm dialog. Tapping the report button shows that dialog, and confirming it sends a
 * POST to the loss-report endpoint. A response with code 200 shows a toast, posts the integer 888
 * on the default EventBus and closes the screen; any other reply only shows a message.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.widget.ConfirmDialog2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolCardGuaShiAct extends BaseActivity {
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_cardNum)
    TextView tv_cardNum;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.tv_cardPwd)
    TextView tv_cardPwd;
    @Bind(R.id.btn_guaShi)
    Button btn_guaShi;
    private ConfirmDialog2 confirmDialog;
    /**
     * collegeName, cardNum and cardStatus start empty and keep that value when the intent carries
     * no "data" bundle.
     */
    private String collegeName = "";
    private String cardNum = "";
    private String cardStatus = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_card_gua_shi;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void refresh() {

    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("卡挂失");
        // The dialog is built once in initView and reused on every tap. Its onConfirm dismisses
        // the dialog before starting the request.
        confirmDialog = new ConfirmDialog2(this, "挂失后将无法进行消费，确定要挂失此校园卡") {
            @Override
            public void onConfirm() {
                super.onConfirm();
                confirmDialog.dismiss();
                reportLoss();
            }
        };
        tv_name.setText(UserPrefs.getString(this, "name"));
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            // The key is read with the spelling "colledgeName", so the sender must use exactly
            // that spelling.
            collegeName = bundle.getString("colledgeName");
            cardNum = bundle.getString("cardNum");
            cardStatus = bundle.getString("card_status");
            tv_cardNum.setText(cardNum);
            // Status values 1, 2 and 3 each map to a label. Any other value, including a missing
            // one, leaves tv_status with its layout text, because TextUtils.equals returns false
            // for null.
            if (TextUtils.equals("1", cardStatus)) {
                tv_status.setText("正常");
            } else if (TextUtils.equals("2", cardStatus)) {
                tv_status.setText("禁用");
            } else if (TextUtils.equals("3", cardStatus)) {
                tv_status.setText("挂失");
            }
        }
    }

    /**
     * Reached through the binder's debouncing click listener; the switch handles only the report
     * button's id.
     */
    @OnClick({ R.id.btn_guaShi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_guaShi:
                confirmDialog.show();
                break;
        }
    }

    /**
     * Shows the loading view and then posts to the endpoint with no parameters. Each callback
     * hides the loading view before doing anything else.
     */
    private void reportLoss() {
        showLoadView("挂失卡...");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.REPORT_CARD_LOSS)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String str) {
                        hideLoadView();
                        Logger.warnTagged("挂失卡===", str);
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // Only code 200 counts as success, and the screen then closes. Any
                            // other code shows the server's msg, and an unparseable body shows
                            // the server-error message.
                            if (jsonObject.optInt("code") == 200) {
                                ToastUtils.showToast(mInstance, "挂失成功！");
                                // The payload is the plain integer 888, so subscribers must match
                                // on that value to react to a successful report.
                                EventBus.getDefault().post(888);
                                finish();
                            } else {
                                ToastUtils.showToast(mInstance, jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(mInstance, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int statusCode, String message) {
                        hideLoadView();

                    }
                });
    }
}
