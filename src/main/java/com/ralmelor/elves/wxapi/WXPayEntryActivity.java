/*
 * Receives WeChat payment results. The launching intent, and any later intent delivered to this
 * instance, is passed to the SDK's handleIntent, which calls back onReq or onResp on this handler.
 * onResp shows a dialog for success or failure and closes the activity when the user confirms. It
 * closes the activity at once when the result is a cancel.
 */
package com.ralmelor.elves.wxapi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralmelor.elves.R;
import com.ralmelor.elves.base.BaseActivity;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String LOG_TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // The API handle must exist before handleIntent runs, and onNewIntent reuses it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest delivery before the SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from the SDK are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        System.out.println("--BaseResp----" + resp.toString());
        // On errCode 0 and -1 the activity closes only after the user confirms the dialog.
        if (resp.errCode == 0) {
            new AlertDialog.Builder(WXPayEntryActivity.this)
                    .setMessage("支付成功")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }

                    })
                    .setTitle("提示").create()
                    .show();

        } else if (resp.errCode == -1) {
            Log.e("fail", "-1 错误 可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。");
            new AlertDialog.Builder(WXPayEntryActivity.this)
                    .setMessage("支付出错")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }

                    })
                    .setTitle("提示").create()
                    .show();
        } else if (resp.errCode == -2) {
            // Code -2 closes the activity without a dialog. Any other unhandled code leaves it
            // open.
            finish();
        }
    }

    /**
     * Returns the same layout that onCreate sets directly. The remaining base hooks do nothing
     * here.
     */
    @Override
    public int getLayoutId() {
        return R.layout.pay_result;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void initListener() {

    }
}
