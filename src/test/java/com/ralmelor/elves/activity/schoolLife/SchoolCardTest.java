/*
 * Tests the card's own screens against the logged-in user's map: reporting loss, the pay QR code,
 * paying a scanned code, the day's transactions and the month's fee records. cardUser gives a user
 * with card 20260001 in status 1 holding 100.00, and each check reads the map again after a screen
 * has acted. withData wraps one string in a Bundle under data, the form these screens take extras
 * in. click idles the main looper after each tap so posted work runs.
 */
package com.ralmelor.elves.activity.schoolLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.Bean.PayCostDetailBean;
import com.ralmelor.elves.Bean.TradingDetailBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.adapter.PayCostDetailAdapter;
import com.ralmelor.elves.adapter.TradingDetailAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SchoolCardTest extends AppTestBase {

    private static Map<String, Object> cardUser() {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        user.put("card_num", "20260001");
        user.put("card_status", "1");
        user.put("money", "100.00");
        return user;
    }

    private static Intent withData(Class<?> screen, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", bundle);
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsTheCardLost() throws Exception {
        Map<String, Object> user = cardUser();
        Intent intent = withData(SchoolCardGuaShiAct.class, "cardNum", "20260001");
        // The status goes into the same bundle; status 1 shows as 正常.
        intent.getBundleExtra("data").putString("card_status", "1");
        SchoolCardGuaShiAct act = Robolectric.buildActivity(SchoolCardGuaShiAct.class, intent).setup().get();
        assertEquals("正常", act.tv_status.getText().toString());
        click(act.btn_guaShi);
        // Confirms the dialog the loss button opens; success finishes the screen and sets the
        // user's card_status to 3.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        waitFor(act::isFinishing);
        assertEquals("挂失成功！", lastToast());
        assertEquals("3", user.get("card_status"));
    }

    @Test
    public void showsThePayCode() throws Exception {
        Map<String, Object> user = cardUser();
        QrCodePayAct act = Robolectric.buildActivity(QrCodePayAct.class).setup().get();
        waitFor(() -> "已更新".equals(act.tvQrDesc.getText().toString()));
        // Copies the bitmap behind ivPic into ARGB pixels for ZXing.
        Bitmap qr = ((BitmapDrawable) act.ivPic.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells the reader the image holds only the code, and the decoded text must
        // equal the user's pay_code.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals(user.get("pay_code"), text);
    }

    @Test
    public void paysAScannedCodeAndSeesItInTheDaysTransactions() throws Exception {
        Map<String, Object> user = cardUser();
        ErWeiMaScanPayAct pay = Robolectric.buildActivity(ErWeiMaScanPayAct.class,
                withData(ErWeiMaScanPayAct.class, "content", "SHOP-001")).setup().get();
        // Paying 12.5 from 100.00 leaves 87.50, stored as a two-decimal string.
        pay.etInputMoney.setText("12.5");
        click(pay.btnPay);
        waitFor(pay::isFinishing);
        assertEquals("87.50", user.get("money"));
        TradingDetailAct detail = Robolectric.buildActivity(TradingDetailAct.class).setup().get();
        TradingDetailAdapter adapter = (TradingDetailAdapter) detail.rcv_detail.getAdapter();
        waitFor(() -> adapter.getData().size() == 1);
        // The day's single transaction names the shop of SHOP-001, 第一食堂, and records the payment
        // as -12.50.
        TradingDetailBean.DataBean t = adapter.getData().get(0);
        assertEquals("第一食堂", t.getTRADECOMMENT());
        assertEquals("-12.50", t.getHAPPENPAY());
    }

    @Test
    public void refusesAnEmptyAmountAndAnUnknownCode() throws Exception {
        cardUser();
        ErWeiMaScanPayAct pay = Robolectric.buildActivity(ErWeiMaScanPayAct.class,
                withData(ErWeiMaScanPayAct.class, "content", "NOT-A-SHOP")).setup().get();
        // The amount is checked before the code, so an empty field stops at 请输入金额.
        click(pay.btnPay);
        assertEquals("请输入金额", lastToast());
        pay.etInputMoney.setText("5");
        click(pay.btnPay);
        // With an amount, the unknown code NOT-A-SHOP gets 无效的收款码 and the screen stays open.
        waitFor(() -> "无效的收款码".equals(lastToast()));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void listsTheFeeRecordsOfTheMonth() throws Exception {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        List<Map<String, Object>> records = new ArrayList<>();
        records.add(record("水电费", LocalDate.now() + " 09:30:00", "30.00"));
        // A record from last month; only this month's record is listed, so the adapter holds 1
        // entry.
        records.add(record("学费", LocalDate.now().minusMonths(1) + " 10:00:00", "5000.00"));
        user.put("pay_costs", records);
        PayCostDetailAct act = Robolectric.buildActivity(PayCostDetailAct.class).setup().get();
        PayCostDetailAdapter adapter = (PayCostDetailAdapter) act.rcv_detail.getAdapter();
        waitFor(() -> adapter.getData().size() == 1);
        PayCostDetailBean.DataBean r = adapter.getData().get(0);
        assertEquals("水电费", r.getType_name());
        assertEquals("30.00", r.getMoney());
    }

    /**
     * created_at is a date from LocalDate followed by a time, and the name value comes back
     * through getType_name.
     */
    private static Map<String, Object> record(String type, String at, String money) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("name", type);
        r.put("created_at", at);
        r.put("money", money);
        return r;
    }
}
