package com.ralmelor.elves.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ralmelor.elves.activity.PayResultPageAct;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Pays an order with Alipay (orderParam is the signed order string the server answered) and opens the
 * result page: localPayType picks its wording ("shopPay", "payCost", "recharge"). A paid "recharge" also
 * posts 888, on which SchoolCardAct reloads the card.
 */
public class PayHelper {
    /** PayResultPageAct's payMethod for Alipay. */
    private static final int ALIPAY = 2;

    private final Activity activity;
    private final String localPayType;
    private final String money;

    private PayHelper(Activity activity, String localPayType, String money) {
        this.activity = activity;
        this.localPayType = localPayType;
        this.money = money;
    }

    public static PayHelper getInstance(Activity activity, String localPayType, String money) {
        return new PayHelper(activity, localPayType, money);
    }

    public void pay(final String orderParam) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderParam, true);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals("9000", result.get("resultStatus"))) {
                            if (TextUtils.equals("recharge", localPayType)) EventBus.getDefault().post(888);
                            PayResultPageAct.startWithPayMethod(activity, ALIPAY, money, localPayType, true);
                        } else {
                            String memo = result.get("memo");
                            PayResultPageAct.startWithError(activity, money, localPayType, false, TextUtils.isEmpty(memo) ? "支付失败" : memo);
                        }
                    }
                });
            }
        }).start();
    }
}
