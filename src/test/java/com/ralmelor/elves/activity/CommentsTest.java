/*
 * Drives the post comment screen against the shared backend: commenting, replying to a comment,
 * liking the post, expanding each comment's replies, and reaching the screen from both the
 * all-posts tab and a topic screen. Each test logs in a fresh user and stores it with
 * Rows.remember, so its replies carry that user's nickname. The comment screen is always built
 * from the intent a list row actually started, so it gets the extras the app passes. Titles hold a
 * user id so they stay unique on the backend that every test class shares.
 */
package com.ralmelor.elves.activity;

import static com.ralmelor.elves.Rows.indexOf;
import static com.ralmelor.elves.Rows.row;
import static com.ralmelor.elves.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.Rows;
import com.ralmelor.elves.fragment.liveCircle.AllPostFragment;
import com.ralmelor.elves.fragment.liveCircle.CircleHost;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class CommentsTest extends AppTestBase {

    /** A tap, then the frame that lets ButterKnife take the next one. */
    private static void tap(Activity act, int id) {
        act.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void write(Activity act, String text, int button) {
        ((EditText) act.findViewById(R.id.et_input_content)).setText(text);
        tap(act, button);
    }

    /** The comment screen the post's row opens in the all-posts tab. */
    private static Intent openFromList(String title) throws Exception {
        // Hosts the tab in CircleHost. Posts load from the backend, so the wait runs the looper
        // until the title shows.
        AllPostFragment tab = CircleHost.show(new AllPostFragment());
        RecyclerView posts = tab.getView().findViewById(R.id.rv_post);
        waitFor(() -> indexOf(posts, title) >= 0);
        row(posts, indexOf(posts, title)).findViewById(R.id.ll_item_comment).performClick();
        // Returns the intent the tap started rather than a screen, so each test builds the
        // activity with it.
        return shadowOf(tab.getActivity()).getNextStartedActivity();
    }

    @Test
    public void commentsOnAPostRepliesToTheCommentAndLikesThePost() throws Exception {
        Map<String, Object> me = loggedInUser(newMobile(), "pw");
        Rows.remember(me);
        Map<String, Object> author = backend.accounts.newUser(newMobile());
        // The id makes the title unique among posts that earlier tests left on the shared backend.
        String title = "求组队" + me.get("id");
        Object postId = backend.circle.addPost(author, title, "周末打球", 2, "", "").get("id");
        NewMyCommitActivity act = Robolectric.buildActivity(NewMyCommitActivity.class, openFromList(title)).setup().get();
        RecyclerView comments = act.findViewById(R.id.rv_commit_list);
        // Waits until the screen has shown the post's comment count, zero for a new post, before
        // any comment is sent.
        waitFor(() -> text(act.findViewById(android.R.id.content), R.id.tv_commit_count).equals("所有评论数0"));

        tap(act, R.id.ll_item_comment);
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_edit).getVisibility());
        // An empty comment is refused with a toast.
        write(act, "", R.id.btn_commit);
        assertEquals("评论内容不能为空", lastToast());
        write(act, "我来一个", R.id.btn_commit);
        // The row may not exist until the server's answer is bound, hence the null check.
        waitFor(() -> row(comments, 0) != null && text(row(comments, 0), R.id.comment_item_content).equals("我来一个"));

        // Tapping a comment's info area turns the input into a reply to that comment, which the
        // reply button appearing shows.
        row(comments, 0).findViewById(R.id.ll_info_back).performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.btn_reply).getVisibility());
        write(act, "算我一个", R.id.btn_reply);
        waitFor(() -> ((ListView) row(comments, 0).findViewById(R.id.rv_ReplyList)).getCount() == 1);
        ListView replies = row(comments, 0).findViewById(R.id.rv_ReplyList);
        // Builds the reply's view straight from the list's adapter to read its texts.
        View reply = replies.getAdapter().getView(0, null, replies);
        assertEquals("算我一个", text(reply, R.id.reply_item_content));
        // The reply is attributed to the user stored by Rows.remember.
        assertEquals(me.get("nickname"), text(reply, R.id.reply_item_user));
        assertEquals("我来一个", text(row(comments, 0), R.id.comment_item_content));

        tap(act, R.id.ll_dianzan);
        waitFor(() -> "已点赞".equals(lastToast()));
        // The like is recorded on the backend for this user and post, not only toasted.
        assertTrue(backend.circle.likes((String) me.get("id"), postId));
    }

    private static int replies(RecyclerView comments, int position) {
        return ((ListView) row(comments, position).findViewById(R.id.rv_ReplyList)).getCount();
    }

    /** The row's expand toggle (the reply rows hold a view of the same id). */
    private static TextView toggle(RecyclerView comments, int position) {
        // Searching inside the row's more-layout first avoids matching a reply row's view of the
        // same id.
        return row(comments, position).findViewById(R.id.rl_more_layout).findViewById(R.id.tv_openMore);
    }

    @Test
    public void eachCommentExpandsItsOwnReplies() throws Exception {
        Map<String, Object> me = loggedInUser(newMobile(), "pw");
        Rows.remember(me);
        String title = "三条回复" + me.get("id");
        backend.circle.addPost(backend.accounts.newUser(newMobile()), title, "楼下说说", 2, "", "");
        NewMyCommitActivity act = Robolectric.buildActivity(NewMyCommitActivity.class, openFromList(title)).setup().get();
        RecyclerView comments = act.findViewById(R.id.rv_commit_list);
        waitFor(() -> text(act.findViewById(android.R.id.content), R.id.tv_commit_count).equals("所有评论数0"));
        for (int c = 0; c < 2; c++) {
            final int at = c;
            tap(act, R.id.ll_item_comment);
            write(act, "评论" + c, R.id.btn_commit);
            // Comments are listed oldest first, so the c-th comment sent lands at position c.
            waitFor(() -> row(comments, at) != null && text(row(comments, at), R.id.comment_item_content).equals("评论" + at));
            for (int r = 1; r <= 3; r++) {
                final int sent = r;
                row(comments, c).findViewById(R.id.ll_info_back).performClick();
                write(act, "回复" + r, R.id.btn_reply);
                // A comment shows at most two replies. After the third, with 3 sent and 2 shown,
                // the toggle offers the 3 - 2 = 1 hidden reply.
                waitFor(() -> replies(comments, at) == Math.min(sent, 2)
                        && (sent < 3 || toggle(comments, at).getText().toString().equals("展开全部 +1条")));
            }
        }

        // Expanding shows all three replies and swaps the label to collapse.
        toggle(comments, 0).performClick();
        assertEquals(3, replies(comments, 0));
        assertEquals("收起↑", toggle(comments, 0).getText().toString());
        // The second comment's toggle expands it too, whatever the first one shows.
        toggle(comments, 1).performClick();
        assertEquals(3, replies(comments, 1));
        assertEquals("收起↑", toggle(comments, 1).getText().toString());
    }

    @Test
    public void theTopicScreenOpensTheCommentScreenWithThePost() throws Exception {
        Rows.remember(loggedInUser(newMobile(), "pw"));
        Map<String, Object> author = backend.accounts.newUser(newMobile());
        String title = "没有图的帖子" + author.get("id");
        backend.circle.addPost(author, title, "只有文字", 3, "", "");
        Intent toTopic = new Intent();
        android.os.Bundle bundle = new android.os.Bundle();
        com.ralmelor.elves.Bean.TopicBean.DataBean topic = new com.ralmelor.elves.Bean.TopicBean.DataBean();
        // Set to 3, the same value the post was added with, so the post appears in this topic's
        // list.
        topic.setId(3);
        // The topic screen receives the bean inside a bundle under "data", not among the intent's
        // own extras.
        bundle.putSerializable("topicBean", topic);
        toTopic.putExtra("data", bundle);
        TopicDetailActivity topicScreen = Robolectric.buildActivity(TopicDetailActivity.class, toTopic).setup().get();
        RecyclerView posts = topicScreen.findViewById(R.id.rv_post);
        waitFor(() -> indexOf(posts, title) >= 0);
        row(posts, indexOf(posts, title)).findViewById(R.id.ll_item_comment).performClick();
        Intent toComments = shadowOf(topicScreen).getNextStartedActivity();
        assertEquals(NewMyCommitActivity.class.getName(), toComments.getComponent().getClassName());
        NewMyCommitActivity comments = Robolectric.buildActivity(NewMyCommitActivity.class, toComments).setup().get();
        // The comment screen shows the post's body as passed on from the topic screen.
        assertEquals("只有文字", text(comments.findViewById(android.R.id.content), R.id.tv_content));
        tap(comments, R.id.ll_item_comment);
        write(comments, "文字也不错", R.id.btn_commit);
        RecyclerView list = comments.findViewById(R.id.rv_commit_list);
        waitFor(() -> row(list, 0) != null && text(row(list, 0), R.id.comment_item_content).equals("文字也不错"));
    }
}
