/*
 * Drives the fans list and the followed list against the in-process backend, checking that tapping
 * a row's follow label changes both the label and the backend's follow relation. Each test seeds
 * the relation on the backend, opens the screen, waits for the first row to be bound and then
 * taps. Following takes effect on the tap alone, while unfollowing only takes effect after
 * confirm() accepts the dialog the tap opens.
 */
package com.ralmelor.elves.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ralmelor.elves.Rows.row;
import static com.ralmelor.elves.Rows.text;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class FollowListsTest extends AppTestBase {

    /**
     * Taps the sure button of the most recently shown dialog, so it must run right after the tap
     * that opens the confirmation dialog.
     */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void followsAFanBackAndCancelsTheMutualFollow() throws Exception {
        Map<String, Object> me = loggedInUser(newMobile(), "pw");
        Map<String, Object> fan = backend.accounts.newUser(newMobile());
        backend.circle.follow((String) fan.get("id"), (String) me.get("id"));
        RecyclerView list = Robolectric.buildActivity(MyFunAct.class).setup().get().findViewById(R.id.rv_funList);
        // Rows are bound asynchronously, so the test waits until row(list, 0) is no longer null
        // before reading it.
        waitFor(() -> row(list, 0) != null);
        View row = row(list, 0);
        assertEquals(fan.get("nickname"), text(row, R.id.tv_userNick));
        assertEquals("+关注", text(row, R.id.tv_attentionStatus));

        row.findViewById(R.id.tv_attentionStatus).performClick();
        waitFor(() -> text(row, R.id.tv_attentionStatus).startsWith("互相关注"));
        assertTrue(backend.circle.follows((String) me.get("id"), (String) fan.get("id")));

        // The second tap undoes the follow made by the first.
        row.findViewById(R.id.tv_attentionStatus).performClick();
        // Unlike following, unfollowing changes the label and the backend relation only once this
        // dialog is confirmed.
        confirm();
        waitFor(() -> text(row, R.id.tv_attentionStatus).equals("+关注"));
        assertFalse(backend.circle.follows((String) me.get("id"), (String) fan.get("id")));
    }

    @Test
    public void unfollowsSomeoneIFollow() throws Exception {
        Map<String, Object> me = loggedInUser(newMobile(), "pw");
        Map<String, Object> star = backend.accounts.newUser(newMobile());
        backend.circle.follow((String) me.get("id"), (String) star.get("id"));
        RecyclerView list = Robolectric.buildActivity(MyAttentionAct.class).setup().get().findViewById(R.id.rv_attentionList);
        waitFor(() -> row(list, 0) != null);
        View row = row(list, 0);
        assertEquals(star.get("nickname"), text(row, R.id.tv_userNick));
        assertEquals("已关注", text(row, R.id.tv_attentionStatus));

        row.findViewById(R.id.tv_attentionStatus).performClick();
        confirm();
        waitFor(() -> text(row, R.id.tv_attentionStatus).equals("+关注"));
        assertFalse(backend.circle.follows((String) me.get("id"), (String) star.get("id")));
    }
}
