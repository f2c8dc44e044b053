/*
 * Starts the payment-result screen with a PayResp placed in the intent and checks the dialog it
 * shows. Codes 0 and -1 each keep their dialog up until its positive button is pressed, and then
 * finish. Code -2 finishes at once and shows no dialog.
 */
package com.ralmelor.elves.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ralmelor.elves.AppTestBase;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class WXPayEntryActivityTest extends AppTestBase {

    /** The screen as WeChat starts it with a payment result (the SDK's signed message). */
    private static WXPayEntryActivity payResult(int errCode) {
        // Only errCode is set; toBundle writes the response fields into the extras alongside the
        // message fields added below.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=";
        // The checksum is computed by the SDK's own routine over the same content, version and
        // package as the other extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"));
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void showsThePaymentResult() {
        WXPayEntryActivity paid = payResult(0);
        assertEquals("支付成功", dialogMessage());
        assertFalse(paid.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's work run before finishing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(paid.isFinishing());

        // A failure stays on screen until the user confirms it, as a success does.
        WXPayEntryActivity failed = payResult(-1);
        assertEquals("支付出错", dialogMessage());
        assertFalse(failed.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(failed.isFinishing());
        // After the reset, any dialog seen by the null check below could only have come from code
        // -2.
        ShadowAlertDialog.reset();
        assertTrue(payResult(-2).isFinishing());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
