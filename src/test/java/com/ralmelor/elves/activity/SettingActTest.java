/*
 * Drives the settings screen end to end for a user with a bound card. Each menu row is tapped and
 * checked for the screen or dialog it opens, then the card is unbound and the account logged out.
 * The test subscribes itself to the default EventBus only around the unbind, collects each
 * AppItem's result code in events, and waits for one code before checking the user's card number
 * and stored type. The session token is read before logout so that a raw HTTP call can show
 * afterwards that the server refuses it.
 */
package com.ralmelor.elves.activity;

import static com.ralmelor.elves.fragment.MainTabs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ralmelor.elves.PhotoTestBase;
import com.ralmelor.elves.Bean.AppItem;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.Rows;
import com.ralmelor.elves.util.PrefsUtil;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.widget.DevelopmentTipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SettingActTest extends PhotoTestBase {

    /**
     * Result codes of every AppItem posted while this test is registered, appended on the thread
     * EventBus delivers on and polled by waitFor.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(AppItem item) {
        events.add(item.resultCode);
    }

    @Test
    public void unbindsTheCardAndLogsOut() throws Exception {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        // Type "3" with a card number is the bound-card state that the unbind later turns into an
        // empty card number and type "2".
        user.put("type", "3");
        user.put("card_num", "20260001");
        Rows.remember(user);
        // Read before logout, because logging out empties the stored token (checked below) and the
        // old value is still needed to probe the server.
        String token = PrefsUtil.getToken(org.robolectric.RuntimeEnvironment.getApplication());
        SettingAct act = Robolectric.buildActivity(SettingAct.class).setup().get();
        List<String> opened = new ArrayList<>();
        // Each of these rows must start exactly one activity; getNextStartedActivity consumes the
        // intent, so the list keeps the order of the taps.
        for (int id : new int[]{R.id.ll_update_personalInfo, R.id.ll_set_pass, R.id.ll_updateMobile}) {
            tap(act.findViewById(id));
            opened.add(shadowOf(act).getNextStartedActivity().getComponent().getShortClassName());
        }
        assertEquals(Arrays.asList(".activity.PersonalInfoUpdate", ".activity.UpdatePassAct", ".activity.UpdateMobileAct"), opened);
        tap(act.findViewById(R.id.ll_paySet));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DevelopmentTipDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Registered just before the unbind and unregistered right after, so only events from this
        // step reach the list.
        EventBus.getDefault().register(this);
        tap(act.findViewById(R.id.ll_sh_card_unBind));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Waits for the event with result code 5165 before reading the user map and prefs that the
        // unbind changes.
        waitFor(() -> events.contains(5165));
        EventBus.getDefault().unregister(this);
        // The assertions read the same map that was set up above, so an empty card number shows
        // the server side dropped the card.
        assertEquals("", user.get("card_num"));
        assertEquals("2", UserPrefs.getString(act, "type"));

        tap(act.findViewById(R.id.tv_exitAccount));
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PrefsUtil.getToken(act));
        // The server has ended the session: the old token is refused.
        String answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(ApiUrls.HOME)
                .header("Authorization", token).build()).execute().body().string();
        // The answer is also the assertion message, so a failure shows what the server returned.
        assertTrue(answer, answer.contains("\"code\":300"));
    }
}
