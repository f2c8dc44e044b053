/*
 * Drives the featured-posts tab against the test backend. It checks which posts the list shows and
 * that a refresh leaves a single topic strip as the header. It then checks that tapping a topic
 * opens its detail screen with that topic's posts, and that the see-more link opens the full topic
 * list, which a pull reloads.
 */
package com.ralmelor.elves.fragment.liveCircle;

import static com.ralmelor.elves.Rows.row;
import static com.ralmelor.elves.Rows.text;
import static com.ralmelor.elves.Rows.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.activity.MoreTopicList;
import com.ralmelor.elves.activity.TopicDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class FeaturedAndTopicsTest extends AppTestBase {

    @Test
    public void showsFeaturedPostsUnderOneTopicStripAndATopicsPosts() throws Exception {
        Map<String, Object> me = loggedInUser(newMobile(), "pw");
        // Posted under topic 3, so it is expected on that topic's screen but not among the
        // featured posts.
        backend.circle.addPost(me, "出一辆自行车", "九成新", 3, "", "");
        CTieZiFragment featured = CircleHost.show(new CTieZiFragment());
        RecyclerView posts = featured.getView().findViewById(R.id.rv_post);
        BaseQuickAdapter adapter = (BaseQuickAdapter) posts.getAdapter();
        // Waits for both the seeded featured post and exactly one adapter header, the topic strip,
        // before asserting.
        waitFor(() -> titles(posts).contains("欢迎来到生活圈") && adapter.getHeaderLayoutCount() == 1);
        assertTrue(titles(posts).contains("期末复习资料汇总"));
        assertTrue(!titles(posts).contains("出一辆自行车"));

        // A refresh keeps one topic strip.
        SmartRefreshLayout refresh = featured.getView().findViewById(R.id.swipeRefreshLayout);
        refresh.autoRefresh();
        waitFor(() -> !refresh.isRefreshing());
        RecyclerView topics = adapter.getHeaderLayout().findViewById(R.id.rv_topic);
        waitFor(() -> topics.getAdapter().getItemCount() == 3);
        // A refresh that added a second strip would raise this child count above 1.
        assertEquals(1, adapter.getHeaderLayout().getChildCount());

        // Index 2 is the third row of the strip, expected to be the second-hand topic.
        View secondHand = row(topics, 2);
        assertEquals("二手闲置", text(secondHand, R.id.tv_topicName));
        secondHand.performClick();
        Intent toTopic = shadowOf(featured.getActivity()).getNextStartedActivity();
        // Starts the detail screen from the intent that the tap recorded, as the system would.
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, toTopic).setup().get();
        assertEquals("板块：二手闲置", text(topic.findViewById(android.R.id.content), R.id.tv_topicArea));
        RecyclerView topicPosts = topic.findViewById(R.id.rv_post);
        waitFor(() -> titles(topicPosts).contains("出一辆自行车"));
        assertTrue(!titles(topicPosts).contains("欢迎来到生活圈"));

        adapter.getHeaderLayout().findViewById(R.id.tv_seeMore).performClick();
        Intent toAll = shadowOf(featured.getActivity()).getNextStartedActivity();
        assertEquals(MoreTopicList.class.getName(), toAll.getComponent().getClassName());
        MoreTopicList more = Robolectric.buildActivity(MoreTopicList.class, toAll).setup().get();
        RecyclerView all = more.findViewById(R.id.rv_moreTopic);
        // Waits for all three topics, then expects the campus-life topic in the first row.
        waitFor(() -> all.getAdapter().getItemCount() == 3);
        assertEquals("校园生活", text(row(all, 0), R.id.tv_topicName));

        // A pull on the topic list ends once the list has come.
        SmartRefreshLayout pull = more.findViewById(R.id.swipeRefreshLayout);
        // The pull must start and then end by itself; the item count confirms the reload still
        // yields three topics.
        assertTrue(pull.autoRefresh());
        waitFor(() -> !pull.isRefreshing());
        assertEquals(3, all.getAdapter().getItemCount());
    }
}
