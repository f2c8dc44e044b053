/*
 * Exercises the per-row actions of the post list and the paging of a topic's posts. Each test sets
 * the field posts before row(title) is used. Titles carry the user's id, so each title belongs to
 * this user's posts alone.
 */
package com.ralmelor.elves.fragment.liveCircle;

import static com.ralmelor.elves.Rows.indexOf;
import static com.ralmelor.elves.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.Bean.TopicBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.Rows;
import com.ralmelor.elves.activity.TopicDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class PostRowActionsTest extends AppTestBase {

    private RecyclerView posts;

    /**
     * Looks the row up by title on every call, since an action can rebind or move rows.
     */
    private View row(String title) {
        return Rows.row(posts, indexOf(posts, title));
    }

    @Test
    public void likesReportsFollowsUnfollowsAndDeletesFromARow() throws Exception {
        Map<String, Object> me = loggedInUser(newMobile(), "pw");
        Rows.remember(me);
        Map<String, Object> author = backend.accounts.newUser(newMobile());
        String other = "别人的帖子" + me.get("id"), mine = "我的帖子" + me.get("id");
        backend.circle.addPost(author, other, "内容", 1, "", "");
        backend.circle.addPost(me, mine, "内容", 1, "", "");
        AllPostFragment tab = CircleHost.show(new AllPostFragment());
        posts = tab.getView().findViewById(R.id.rv_post);
        waitFor(() -> indexOf(posts, other) >= 0);

        row(other).findViewById(R.id.ll_dianzan).performClick();
        waitFor(() -> "已点赞".equals(lastToast()));
        ImageView like = row(other).findViewById(R.id.iv_item_like);
        // Compares the resource the drawable was created from, which shows the pressed like icon
        // was set.
        assertEquals(R.mipmap.icon_zan_pressed, shadowOf(like.getDrawable()).getCreatedFromResId());

        row(other).findViewById(R.id.ll_itemJuBao).performClick();
        waitFor(() -> text(row(other), R.id.tv_item_text).equals("已举报"));

        // The label reads 关注 before following and +关注 after an unfollow, so each label is checked
        // as its own string.
        assertEquals("关注", text(row(other), R.id.tv_attention));
        row(other).findViewById(R.id.tv_attention).performClick();
        waitFor(() -> text(row(other), R.id.tv_attention).equals("取消关注"));
        // The follow must reach the backend as well as the row.
        assertTrue(backend.circle.follows((String) me.get("id"), (String) author.get("id")));
        // The row knows the follow at once, and a tap undoes it.
        row(other).findViewById(R.id.tv_attention).performClick();
        waitFor(() -> text(row(other), R.id.tv_attention).equals("+关注"));
        assertFalse(backend.circle.follows((String) me.get("id"), (String) author.get("id")));
        SmartRefreshLayout refresh = tab.getView().findViewById(R.id.swipeRefreshLayout);
        // A refresh reloads the rows from the backend, and the reported mark must survive it.
        refresh.autoRefresh();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals("已举报", text(row(other), R.id.tv_item_text));

        // My own post offers delete instead of report and follow.
        assertEquals(View.GONE, row(mine).findViewById(R.id.ll_itemJuBao).getVisibility());
        assertEquals(View.GONE, row(mine).findViewById(R.id.tv_attention).getVisibility());
        // Deleting my post must remove only that row; the other post stays.
        row(mine).findViewById(R.id.ll_itemDelete).performClick();
        waitFor(() -> indexOf(posts, mine) < 0 && indexOf(posts, other) >= 0);
    }

    @Test
    public void aTopicsLoadMoreAfterADeleteShowsTheSecondPage() throws Exception {
        Map<String, Object> me = loggedInUser(newMobile(), "pw");
        Rows.remember(me);
        Map<String, Object> author = backend.accounts.newUser(newMobile());
        // 25 posts by another user in topic 3, then one of mine, which as the newest is expected
        // at index 0.
        for (int i = 0; i < 25; i++) backend.circle.addPost(author, "帖" + i + "-" + me.get("id"), "内容", 3, "", "");
        String mine = "我的" + me.get("id");
        backend.circle.addPost(me, mine, "内容", 3, "", "");
        Intent toTopic = new Intent();
        Bundle bundle = new Bundle();
        // The detail screen is given a topic holding only id 3, stored under topicBean in a bundle
        // that is passed as the data extra.
        TopicBean.DataBean topic = new TopicBean.DataBean();
        topic.setId(3);
        bundle.putSerializable("topicBean", topic);
        toTopic.putExtra("data", bundle);
        TopicDetailActivity screen = Robolectric.buildActivity(TopicDetailActivity.class, toTopic).setup().get();
        posts = screen.findViewById(R.id.rv_post);
        SmartRefreshLayout refresh = screen.findViewById(R.id.smartRefreshLayout);
        waitFor(() -> indexOf(posts, mine) == 0);
        refresh.autoLoadMore();
        // The first page holds 10 rows, so 20 rows means page 2 was appended.
        waitFor(() -> Rows.titles(posts).size() == 20);

        // The delete reloads page 1, and the next load-more asks for page 2 again.
        row(mine).findViewById(R.id.ll_itemDelete).performClick();
        waitFor(() -> indexOf(posts, mine) < 0 && Rows.titles(posts).size() == 10);
        refresh.autoLoadMore();
        waitFor(() -> Rows.titles(posts).size() > 10);
        // With mine deleted, page 1 runs from 帖24 down to 帖15, so 帖14 heads page 2. A request for
        // page 3 would bring 帖4 to 帖0 instead.
        assertTrue(Rows.titles(posts).contains("帖14-" + me.get("id")));
    }
}
