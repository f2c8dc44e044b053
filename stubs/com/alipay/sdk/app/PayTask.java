package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask, not served). There is no Alipay
 * here: payV2 answers as an unpaid order does (resultStatus 6001, cancelled) unless a test's own call
 * of setTestResult has set the answer.
 */
public class PayTask {
    private static volatile String testStatus;
    private static volatile String testMemo;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the resultStatus (e.g. "9000" paid) and memo the next payments answer; null resets. */
    public static void setTestResult(String resultStatus, String memo) {
        testStatus = resultStatus;
        testMemo = memo;
    }

    /** Runs the payment for orderInfo; called off the main thread. Keys: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = testStatus;
        result.put("resultStatus", status != null ? status : "6001");
        result.put("result", "");
        result.put("memo", status != null ? (testMemo == null ? "" : testMemo) : "用户中途取消");
        return result;
    }

    public String getVersion() {
        return "stand-in";
    }
}
