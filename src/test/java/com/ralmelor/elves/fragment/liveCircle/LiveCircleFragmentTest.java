/*
 * Checks the profile header of the live-circle screen. After seeding one follower, one followed
 * user and one post, it waits for the name and counts to load, then taps each entry and reads
 * which activity was started. The publish button depends on the stored user type: type 1 leads to
 * school selection with a toast, and type 2 leads to the post editor.
 */
package com.ralmelor.elves.fragment.liveCircle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.activity.MyAttentionAct;
import com.ralmelor.elves.activity.MyFunAct;
import com.ralmelor.elves.activity.MyPostPageAct;
import com.ralmelor.elves.activity.PersonalInfoUpdate;
import com.ralmelor.elves.activity.PublicPostActivity;
import com.ralmelor.elves.activity.SchoolSelectAct;

import com.ralmelor.elves.util.UserPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class LiveCircleFragmentTest extends AppTestBase {

    /**
     * Casts without a check, so id must name a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps the view with this id and returns the class name of the activity it started. The looper
     * is idled before the tap so the click is accepted, and again after so its handler has run.
     */
    private static String opened(LiveCircleFragment circle, int id) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        circle.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(circle.getActivity()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheProfileAndCountsAndOpensItsScreens() throws Exception {
        Map<String, Object> me = loggedInUser(newMobile(), "pw");
        me.put("introduction", "爱学习");
        Map<String, Object> fan = backend.accounts.newUser(newMobile());
        Map<String, Object> star = backend.accounts.newUser(newMobile());
        backend.circle.follow((String) fan.get("id"), (String) me.get("id"));
        backend.circle.follow((String) me.get("id"), (String) star.get("id"));
        backend.circle.follow((String) fan.get("id"), (String) star.get("id"));
        backend.circle.addPost(me, "标题", "内容", 1, "", "");
        // Stores type 1, the no-school case checked at the end of the test.
        UserPrefs.replaceIfNotEmpty(RuntimeEnvironment.getApplication(), "type", "1");
        LiveCircleFragment circle = CircleHost.show(new LiveCircleFragment());
        View root = circle.getView();
        waitFor(() -> text(root, R.id.tv_funNum).equals("1") && text(root, R.id.tv_userName).equals(me.get("nickname")));
        assertEquals("简介：爱学习", text(root, R.id.tv_instruct));
        assertEquals("1", text(root, R.id.tv_tieZi));
        assertEquals("1", text(root, R.id.tv_attentionNum));

        assertEquals(PersonalInfoUpdate.class.getName(), opened(circle, R.id.ll_live_back));
        assertEquals(MyPostPageAct.class.getName(), opened(circle, R.id.rl_post));
        assertEquals(MyAttentionAct.class.getName(), opened(circle, R.id.rl_attention));
        assertEquals(MyFunAct.class.getName(), opened(circle, R.id.rl_fun));
        // A user without a school (type 1) is sent to choose one first; one with a school writes.
        assertEquals(SchoolSelectAct.class.getName(), opened(circle, R.id.iv_public_post));
        assertEquals("请先选择学校", lastToast());
        UserPrefs.replaceIfNotEmpty(RuntimeEnvironment.getApplication(), "type", "2");
        assertEquals(PublicPostActivity.class.getName(), opened(CircleHost.show(new LiveCircleFragment()), R.id.iv_public_post));
    }
}
