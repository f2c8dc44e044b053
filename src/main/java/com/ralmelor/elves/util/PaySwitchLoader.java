/*
 * Fetches the payment switches from ApiUrls.PAY_SWITCH and reports them through an
 * OnBooleanListener: onFirst carries the alipay_switch value and onSecond carries wx_switch. load
 * stores the listener and starts the request only when NetworkUtils reports a usable network, so
 * with no network the listener is never called. A failed request or a non-200 code reports both
 * switches as false and shows a toast.
 */
package com.ralmelor.elves.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.listener.OnBooleanListener;
import com.ralmelor.elves.listener.OnEntryClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySwitchLoader {

    private Context context;
    private OnBooleanListener switchListener;

    public PaySwitchLoader(Context context) {
        this.context = context;
    }

    public static PaySwitchLoader create(Context context) {
        return new PaySwitchLoader(context);
    }

    public void load(OnBooleanListener onBooleanListener) {
        // The listener is stored before the network check, and the response callbacks below read
        // it from this field.
        this.switchListener = onBooleanListener;
        if (NetworkUtils.isNetworkUsable(context)) {
            requestSwitches();
        }
    }

    private void requestSwitches() {
        HttpRequestBuilder.create(context)
                .setUrl(ApiUrls.PAY_SWITCH)
                .getAsync(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String string) {
                        try {
                            JSONObject object = new JSONObject(string);
                            if (object.optInt("code") == 200) {
                                JSONObject dataObj = object.optJSONObject("data");
                                String alipay = dataObj.optString("alipay_switch");
                                String wx = dataObj.optString("wx_switch");
                                // Only "1" (on) and "2" (off) call the listener. Any other value,
                                // including a missing field (which optString reads as ""), leaves
                                // that switch unreported.
                                if (TextUtils.equals("1", alipay)) {
                                    switchListener.onFirst(true);
                                } else if (TextUtils.equals("2", alipay)) {
                                    switchListener.onFirst(false);
                                }
                                if (TextUtils.equals("1", wx)) {
                                    switchListener.onSecond(true);
                                } else if (TextUtils.equals("2", wx)) {
                                    switchListener.onSecond(false);
                                }
                            } else {
                                switchListener.onFirst(false);
                                switchListener.onSecond(false);
                                // Codes 300 and 400 show the server's msg text; any other non-200
                                // code shows a generic server-error toast.
                                if (object.optInt("code") == 300 || object.optInt("code") == 400) {
                                    ToastUtils.showToast(context, object.optString("msg"));
                                } else {
                                    ToastUtils.showToast(context, "服务器异常");
                                }
                            }
                        } catch (JSONException e) {
                            // Unparseable JSON only shows a toast; neither onFirst nor onSecond is
                            // called in this case.
                            ToastUtils.showToast(context, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int error, String errString) {
                        // A transport failure switches both payment methods off before telling the
                        // user to re-enter the page.
                        switchListener.onFirst(false);
                        switchListener.onSecond(false);
                        ToastUtils.showToast(context, "请求失败,重试重新进入页面吧");
                    }
                });
    }
}
