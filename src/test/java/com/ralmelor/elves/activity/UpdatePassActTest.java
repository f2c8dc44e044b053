/*
 * Checks the change-password screen. submit fills both fields on a fresh screen and taps update,
 * and loginCode asks the server directly which password works. A valid change finishes the screen,
 * after which only the new password logs in with code 200 and the old one gets 400. An empty or
 * mismatched entry keeps the screen open and shows a toast.
 */
package com.ralmelor.elves.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UpdatePassActTest extends AppTestBase {

    /**
     * Each call builds a new screen, so entries from an earlier call never carry over.
     */
    private UpdatePassAct submit(String pass, String repeat) {
        UpdatePassAct act = Robolectric.buildActivity(UpdatePassAct.class).setup().get();
        ((EditText) act.findViewById(R.id.et_pass)).setText(pass);
        ((EditText) act.findViewById(R.id.et_repeatPass)).setText(repeat);
        act.findViewById(R.id.btn_update).performClick();
        return act;
    }

    private int loginCode(String mobile, String password) throws Exception {
        // A one-slot array lets the anonymous listener store the answer from its callback; waitFor
        // polls it until it is no longer null.
        final String[] answer = new String[1];
        HttpRequestBuilder.create(RuntimeEnvironment.getApplication()).setUrl(ApiUrls.LOGIN)
                .addParam("mobile", mobile).addParam("password", password).addParam("type", "1")
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String text) {
                        answer[0] = text;
                    }

                    @Override
                    public void onEntryClick(int position, String value) {
                        // The other callback stores an empty JSON object, so optInt("code") gives
                        // 0 and the assertion fails instead of waiting forever.
                        answer[0] = "{}";
                    }
                });
        waitFor(() -> answer[0] != null);
        // optInt gives 0 when the answer has no code.
        return new JSONObject(answer[0]).optInt("code");
    }

    @Test
    public void changesTheLoggedInUsersPassword() throws Exception {
        String mobile = newMobile();
        loggedInUser(mobile, "old123");
        UpdatePassAct act = submit("new456", "new456");
        // The screen finishing is the sign that the change went through; the logins below confirm
        // it on the server.
        waitFor(act::isFinishing);
        assertEquals(200, loginCode(mobile, "new456"));
        assertEquals(400, loginCode(mobile, "old123"));
    }

    @Test
    public void refusesAnEmptyFieldAndTwoEntriesThatDiffer() {
        loggedInUser(newMobile(), "old123");
        assertFalse(submit("", "x").isFinishing());
        assertEquals("请输入新密码", lastToast());
        // The second field is empty here; only the toast is checked.
        submit("abc", "");
        assertEquals("请再次输入新密码", lastToast());
        assertFalse(submit("abc", "abd").isFinishing());
        assertEquals("两次输入的密码不一致", lastToast());
    }
}
