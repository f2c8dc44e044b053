/*
 * Tests PublicPostActivity: publishing with a topic and two photos, the content and title checks,
 * and keeping photos across recreation. The editor helper clears the static imageList, grants
 * media access, waits for the three topics and fills in title and content. The published post is
 * then looked up on MyPostPageAct by its title.
 */
package com.ralmelor.elves.activity;

import static com.ralmelor.elves.Rows.row;
import static com.ralmelor.elves.Rows.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelor.elves.Bean.PostContent;

import com.ralmelor.elves.PhotoTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.Rows;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class PublishPostTest extends PhotoTestBase {

    private static PublicPostActivity editor(String title, String content) throws Exception {
        // imageList is static and outlives earlier tests, so it is cleared before every editor so
        // photo counts start from zero.
        PublicPostActivity.imageList.clear();
        grantMedia();
        PublicPostActivity act = Robolectric.buildActivity(PublicPostActivity.class).setup().get();
        RecyclerView topics = act.findViewById(R.id.rv_topicList);
        waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getItemCount() == 3);
        ((EditText) act.findViewById(R.id.et_title)).setText(title);
        ((EditText) act.findViewById(R.id.et_public_input)).setText(content);
        return act;
    }

    @Test
    public void publishesAPostWithATopicAndTwoPhotosAndListsItAsMine() throws Exception {
        Map<String, Object> me = loggedInUser(newMobile(), "pw");
        Rows.remember(me);
        // Appending the user id gives the title a value the post list can be searched for.
        String title = "转让台灯" + me.get("id");
        PublicPostActivity act = editor(title, "九成新，图书馆自取");
        pick("lamp1.png", "lamp2.png");
        // Picks the third topic row; the saved post's school_category_id is later expected to be
        // 3.
        row(act.findViewById(R.id.rv_topicList), 2).performClick();
        act.findViewById(R.id.btn_public).performClick();
        waitFor(act::isFinishing);
        assertEquals("发布成功！", lastToast());

        RecyclerView mine = Robolectric.buildActivity(MyPostPageAct.class).setup().get().findViewById(R.id.rcv_myPost);
        waitFor(() -> titles(mine).contains(title));
        // Row 0 is taken to be the new post.
        PostContent.DataBean post = (PostContent.DataBean) ((BaseQuickAdapter) mine.getAdapter()).getData().get(0);
        assertEquals(2, post.getImage().size());
        assertEquals(3, post.getSchool_category_id());
        ViewGroup photos = row(mine, 0).findViewById(R.id.multiImageView);
        // The multi-image view's first child must hold two children, one for each photo.
        assertEquals(2, ((ViewGroup) photos.getChildAt(0)).getChildCount());
    }

    @Test
    public void asksForTheContentAndTheTitle() throws Exception {
        loggedInUser(newMobile(), "pw");
        PublicPostActivity act = editor("标题", "");
        act.findViewById(R.id.btn_public).performClick();
        assertEquals("请输入帖子内容", lastToast());
        ((EditText) act.findViewById(R.id.et_public_input)).setText("内容");
        ((EditText) act.findViewById(R.id.et_title)).setText("");
        // Idling between the two publish clicks lets ButterKnife accept the second one.
        shadowIdle();
        act.findViewById(R.id.btn_public).performClick();
        assertEquals("请填写标题", lastToast());
        assertFalse(act.isFinishing());
        shadowIdle(); // ButterKnife takes the next click only after this frame
    }

    @Test
    public void keepsThePickedAndTheTakenPhotoWhenRecreatedWhileTheCameraIsOpen() {
        PublicPostActivity.imageList.clear();
        // Passes the started controller, the method that opens the camera, the photo list id and a
        // supplier for the static list to the shared recreation check.
        keepsPhotosWhenRecreatedWhileTheCameraIsOpen(Robolectric.buildActivity(PublicPostActivity.class).setup(), PublicPostActivity::openCamera,
                R.id.rv_photos, () -> PublicPostActivity.imageList);
    }

    private static void shadowIdle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
