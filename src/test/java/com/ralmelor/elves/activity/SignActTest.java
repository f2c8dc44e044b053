/*
 * Covers the daily sign-in screen and its task shortcuts for a logged-in user. The first test
 * signs in once and checks that the points label and the user map go from 0 to 5 and that the
 * button locks. It then opens a second screen the same day to show that the lock holds and that a
 * forced tap only brings a refusal toast, with no more points. The second test changes the stored
 * user type to switch the complete-info task on and off, then checks the activity, dialog or tab
 * that each shortcut opens.
 */
package com.ralmelor.elves.activity;

import static com.ralmelor.elves.fragment.MainTabs.tap;
import static com.ralmelor.elves.fragment.MainTabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class SignActTest extends AppTestBase {

    /**
     * Taps the view and returns the short class name of the activity it started;
     * getNextStartedActivity removes that intent, so each call sees only its own tap and throws if
     * nothing was started.
     */
    private static String opened(SignAct act, int id) {
        tap(act.findViewById(id));
        return shadowOf(act).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void signsInOnceADay() throws Exception {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        SignAct act = Robolectric.buildActivity(SignAct.class).setup().get();
        View root = act.getWindow().getDecorView();
        // Waits until the first data has arrived before the other labels are read.
        waitFor(() -> text(root, R.id.share_jiFen).equals("+10"));
        assertEquals("签到可获得5积分", text(root, R.id.tomorrowSign));
        assertEquals("0", text(root, R.id.tv_myIntegral));
        tap(act.findViewById(R.id.btn_sign));
        waitFor(() -> text(root, R.id.tv_myIntegral).equals("5"));
        // The user map holds the points as the Integer 5, so exactly one sign-in was credited.
        assertEquals(5, user.get("points"));
        assertEquals("本周已签到1天", text(root, R.id.tv_signDay));
        assertFalse(act.findViewById(R.id.btn_sign).isClickable());

        // Opened again the same day: the button stays locked and the server refuses a second sign-in.
        SignAct again = Robolectric.buildActivity(SignAct.class).setup().get();
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.tomorrowSign).equals("明日签到可获得5积分"));
        assertFalse(again.findViewById(R.id.btn_sign).isClickable());
        // The button is no longer clickable, yet the test waits for the server's refusal toast, so
        // tapping must still send the request and the server's once-a-day rule is what gets
        // tested.
        tap(again.findViewById(R.id.btn_sign));
        waitFor(() -> "今天已经签到过了".equals(lastToast()));
        // Still 5: the refused second sign-in added nothing.
        assertEquals(5, user.get("points"));
    }

    @Test
    public void theTaskShortcutsOpenTheirScreens() throws Exception {
        loggedInUser(newMobile(), "pw");
        // Type "3" is stored before the screen starts, so the screen is built with the card-bound
        // state.
        UserPrefs.replaceIfNotEmpty(org.robolectric.RuntimeEnvironment.getApplication(), "type", "3");
        ActivityController<SignAct> started = Robolectric.buildActivity(SignAct.class).setup();
        SignAct act = started.get();
        // With a card bound the "complete info" task is done; without one it leads to the missing step.
        assertFalse(act.findViewById(R.id.btn_complete_file).isClickable());
        UserPrefs.replaceIfNotEmpty(act, "type", "1");
        // Pause then resume is what lets the screen see the new type "1"; the next assertion shows
        // it re-reads the type on resume.
        started.pause().resume();
        assertTrue(act.findViewById(R.id.btn_complete_file).isClickable());
        assertEquals(".activity.SchoolSelectAct", opened(act, R.id.btn_complete_file));
        assertEquals(".activity.ErWeiMaAct", opened(act, R.id.btn_complete_saoMa));
        assertEquals(".activity.payCost.SchoolCardRechargeAct", opened(act, R.id.btn_complete_recharge));
        assertEquals(".activity.JiFenNoteAct", opened(act, R.id.btn_jiFenNote));
        tap(act.findViewById(R.id.btn_complete_share));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        tap(act.findViewById(R.id.btn_complete_faTie));
        Intent circle = shadowOf(act).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), circle.getComponent().getClassName());
        // Page index 1 is the tab this shortcut selects on MainActivity, and the sign screen
        // finishes itself after starting it.
        assertEquals(1, circle.getIntExtra("pageIndex", -1));
        assertTrue(act.isFinishing());
    }
}
