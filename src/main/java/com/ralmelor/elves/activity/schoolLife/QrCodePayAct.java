/*
 * Fetches a payment code from the server and draws it as a QR image sized to two thirds of the
 * screen width. loadQrCode runs on start and whenever the refresh text is tapped. On success it
 * draws the QR, marks the status as updated, and queues message 103 on refreshHandler; when that
 * message arrives, the handler swaps to the refresh icon and shows the refresh text again.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.CommonUtils;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.QrCodeUtil;
import com.ralmelor.elves.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodePayAct
        extends BaseActivity {
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.iv_qr_status)
    ImageView ivQrStatus;
    @Bind(R.id.tv_qr_desc)
    TextView tvQrDesc;
    @Bind(R.id.tv_doRefresh)
    TextView tvDoRefresh;
    /**
     * Side of the square QR view, set in initView. For a 1080 px wide screen: 1080 * 2 = 2160, and
     * 2160 / 3 = 720 px.
     */
    private int qrSize = 0;
    /**
     * Created on the main thread, so messages run there. Only message 103 is acted on; it switches
     * the view to the refresh state.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    showRefreshButton();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code_pay;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("付款");
        // Multiplying before dividing keeps the integer result from truncating early.
        qrSize = CommonUtils.getScreenWidth(this) * 2/3 ;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(qrSize, qrSize);
        ivPic.setLayoutParams(params);
    }

    @Override
    public void initData() {
        loadQrCode();
    }

    @Override
    public void initListener() {}

    @Override
    public void refresh() {}

    @OnClick(R.id.tv_doRefresh)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_doRefresh:
                loadQrCode();
                break;
        }
    }

    private void showRefreshButton() {
        ivQrStatus.setImageResource(R.mipmap.icon_gray_refresh_qr);
        tvQrDesc.setText("付款码");
        tvDoRefresh.setVisibility(View.VISIBLE);
    }

    private void showUpdatedStatus() {
        ivQrStatus.setImageResource(R.mipmap.icon_yellow_clock_qr);
        tvQrDesc.setText("已更新");
        tvDoRefresh.setVisibility(View.GONE);
        // Removes any pending 103 first, so an older timer cannot switch the state back sooner
        // than 2 seconds.
        refreshHandler.removeMessages(103);
        //开启定时器，隔一段时间就显示图标变更，同时设置按钮显示
        refreshHandler.sendEmptyMessageDelayed(103, 2 * 1000);
    }

    private void loadQrCode() {
        //获取二维码
        showLoadView("");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.PAY_QR_CODE)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String json) {
                        // The loader is hidden in both callbacks before anything else.
                        hideLoadView();
                        Logger.warnTagged("二维码---->", json);
                        try {
                            JSONObject reply = new JSONObject(json);
                            if (reply.optInt("code") == 200) {
                                JSONObject data = reply.optJSONObject("data");
                                if (data != null) {
                                    Bitmap qrBitmap = QrCodeUtil.createQrCode(data.optString("code"));
                                    ivPic.setImageBitmap(qrBitmap);
                                    showUpdatedStatus();
                                    // Queues a second 103 after 3 seconds, alongside the 2-second
                                    // one from showUpdatedStatus. Both show the refresh state, so
                                    // the later one repeats it.
                                    refreshHandler.sendEmptyMessageDelayed(103, 3 * 1000);
                                } else {
                                    // With code 200 but no data object, a placeholder image is
                                    // shown and the status is left unchanged.
                                    ivPic.setImageResource(R.mipmap.nopic);
                                }
                            } else {
                                ToastUtils.showToast(mInstance, reply.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(mInstance, "服务器异常");
                        }

                    }

                    @Override
                    public void onEntryClick(int errCode, String errMsg) {
                        hideLoadView();
                    }
                });
    }
}
