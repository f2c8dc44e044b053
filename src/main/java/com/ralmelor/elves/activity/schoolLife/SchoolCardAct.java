/*
 * Campus card screen: it fetches the card's info from the server and fills in the school name,
 * card number and balance, then picks a gray card background when the status is "3". onViewClicked
 * sends five buttons to other screens. The report-loss entry is blocked when the status is "3";
 * otherwise it passes name, number and status in a Bundle. The activity registers with EventBus in
 * initView and unregisters in onDestroy, and Integer events 888 or 999 reload the card info.
 * Before the first successful load cardStatus is "", so report-loss always opens.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmelor.elves.R;
import com.ralmelor.elves.config.AppConfig;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.ErWeiMaAct;
import com.ralmelor.elves.activity.payCost.SchoolCardRechargeAct;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.QrCodeUtil;
import com.ralmelor.elves.util.SampleData;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>explain： 校园卡</p>
 */
public class SchoolCardAct extends BaseActivity {
    @Bind(R.id.ll_sao)
    LinearLayout ll_sao;
    @Bind(R.id.ll_erWeiMa)
    LinearLayout ll_erWeiMa;
    @Bind(R.id.tv_pay_income_detail)
    TextView tv_pay_income_detail;
    @Bind(R.id.tv_gua_shi)
    TextView tv_gua_shi;
    @Bind(R.id.tv_school_card_recharge)
    TextView tv_school_card_recharge;
    @Bind(R.id.tv_college)
    TextView tv_college;
    @Bind(R.id.tv_cardNum)
    TextView tv_cardNum;
    @Bind(R.id.tv_YuE)
    TextView tvYuE;
    @Bind(R.id.ll_back_card)
    LinearLayout llBackCard;
    /**
     * collegeName, cardNum and cardStatus are set only by a non-null data object in loadCardInfo
     * and are read by the report-loss branch.
     */
    private String collegeName = "";
    private String cardNum = "";
    /**
     * A status of "3" selects the gray card background and blocks the report-loss screen.
     */
    private String cardStatus = "";
    private Dialog qrCodeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_card;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("校园卡");
        // The guard prevents a second registration, which EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
        loadCardInfo();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void refresh() {

    }

    /**
     * 加载卡的信息
     */
    private void loadCardInfo() {
        // Called on start and again on each matching EventBus event; the request carries no
        // parameters.
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.SCHOOL_CARD_INFO)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String respond) {
                        try {
                            JSONObject object = new JSONObject(respond);
                            int code = object.optInt("code");
                            if (code == 200) {
                                JSONObject jsonObject = object.optJSONObject("data");
                                // Without a data object, the labels fall back to saved preferences
                                // and AppConfig.defaultMoney, while the three fields keep their
                                // previous values.
                                if (jsonObject != null) {
                                    collegeName = jsonObject.optString("school_name");
                                    cardNum = jsonObject.optString("card_num");
                                    cardStatus = jsonObject.optString("card_status");
                                    tv_college.setText(collegeName);
                                    tv_cardNum.setText(cardNum);
                                    // The money string is shown as returned, after a yen sign; if
                                    // it is missing, optString gives "" and only the sign appears.
                                    tvYuE.setText("￥" + jsonObject.optString("money"));
                                    // TextUtils.equals also accepts null, so any status other than
                                    // "3" gets the normal background.
                                    if (TextUtils.equals("3", cardStatus)) {
                                        llBackCard.setBackgroundResource(R.mipmap.school_card_back_gray);
                                    } else {
                                        llBackCard.setBackgroundResource(R.mipmap.school_card_back);
                                    }
                                } else {
                                    tv_college.setText(UserPrefs.getString(mInstance, "sh_school"));
                                    tv_cardNum.setText(UserPrefs.getString(mInstance, "card_num"));
                                    tvYuE.setText("￥" + AppConfig.defaultMoney);
                                }
                            } else {
                                // A non-200 code shows the server's msg text and leaves the views
                                // unchanged.
                                ToastUtils.showToast(mInstance, object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(mInstance, "数据解析失败");
                        }
                    }

                    // Request failures are ignored, so the labels keep whatever they last showed.
                    @Override
                    public void onEntryClick(int errCode, String msg) {
                    }
                });
    }

    /**
     * Reached through the listeners set by the generated binder for these same five ids.
     */
    @OnClick({R.id.ll_sao, R.id.ll_erWeiMa, R.id.tv_pay_income_detail, R.id.tv_gua_shi, R.id.tv_school_card_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sao://扫一扫
                goToActivity(ErWeiMaAct.class);
                break;
            case R.id.ll_erWeiMa://二维码
                goToActivity(QrCodePayAct.class);
                break;
            case R.id.tv_pay_income_detail://交易明细
                goToActivity(TradingDetailAct.class);
                break;
            case R.id.tv_gua_shi://挂失
                // Checks the status from the last successful load, not a fresh one.
                if (TextUtils.equals("3", cardStatus)) {
                    ToastUtils.showToast(mInstance, "你的校园卡已经挂失了");
                } else {
                    Bundle bundle = new Bundle();
                    // The key is spelled "colledgeName", so the receiving screen must read exactly
                    // that key.
                    bundle.putString("colledgeName", collegeName);
                    bundle.putString("cardNum", cardNum);
                    bundle.putString("card_status", cardStatus);
                    jumpToAct(SchoolCardGuaShiAct.class, bundle);
                }
                break;
            case R.id.tv_school_card_recharge://充值
                goToActivity(SchoolCardRechargeAct.class);
                break;
        }
    }

    /**
     * 显示个人二维码信息
     */
    private void showQrCodeDialog() {
        // A new dialog is built on each call, showing the saved nick name, the saved icon URI and
        // a QR code generated from SampleData.imageUrl13.
        qrCodeDialog = new Dialog(this, R.style.XBDialogs);
        qrCodeDialog.setContentView(R.layout.dialog_qrcode);
        SimpleDraweeView ivDialogHeadPic = (SimpleDraweeView) qrCodeDialog.findViewById(R.id.iv_dialog_head_pic);
        ImageView iverwimabgDialog = (ImageView) qrCodeDialog.findViewById(R.id.iv_erwimabg_dialog);
        TextView tvRealName = (TextView) qrCodeDialog.findViewById(R.id.realname);
        tvRealName.setText(UserPrefs.getString(this, "nick_name"));
        ivDialogHeadPic.setImageURI(UserPrefs.getString(this, "icon"));
        iverwimabgDialog.setImageBitmap(QrCodeUtil.createQrCode(SampleData.imageUrl13));
        qrCodeDialog.show();
    }

    /**
     * Delivered on the main thread, so the reload it starts begins there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event != null) {
            // Non-Integer events become 0 and match neither key; both 888 and 999 trigger the same
            // reload.
            int key = event instanceof Integer ? (int) event : 0;
            if (key == 888) {//校园卡充值刷新数据
                loadCardInfo();
            } else if (key == 999) {//挂失登录
                loadCardInfo();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from holding this destroyed activity and sending it further
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
