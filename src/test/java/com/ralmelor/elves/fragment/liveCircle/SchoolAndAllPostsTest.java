/*
 * Checks paging of the school tab and the all-posts tab, and that a report sticks to a post
 * arriving with a later page. loadTwoPages waits for a first page and loads more, then repeats
 * after a pull-to-refresh. This way both the first load and a reload are followed by a correct
 * second page.
 */
package com.ralmelor.elves.fragment.liveCircle;

import static com.ralmelor.elves.Rows.indexOf;
import static com.ralmelor.elves.Rows.row;
import static com.ralmelor.elves.Rows.text;
import static com.ralmelor.elves.Rows.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.Rows;
import com.ralmelor.elves.base.BaseFragment;
import com.ralmelor.elves.util.UserPrefs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class SchoolAndAllPostsTest extends AppTestBase {

    /**
     * firstPage is the row count expected before a load-more; the list is returned after the
     * second load-more.
     */
    private static RecyclerView loadTwoPages(BaseFragment tab, int firstPage) throws Exception {
        RecyclerView posts = tab.getView().findViewById(R.id.rv_post);
        SmartRefreshLayout layout = tab.getView().findViewById(R.id.swipeRefreshLayout);
        waitFor(() -> titles(posts).size() == firstPage);
        for (int i = 0; i < 2; i++) { // then once more after a pull-to-refresh, which starts again at page 1
            if (i == 1) layout.autoRefresh();
            // Waiting on isRefreshing as well as the count keeps load-more from starting while the
            // refresh is still replacing the rows.
            waitFor(() -> !layout.isRefreshing() && titles(posts).size() == firstPage);
            layout.autoLoadMore();
            waitFor(() -> titles(posts).size() > firstPage);
        }
        return posts;
    }

    @Test
    public void listsMySchoolsPostsAndAllPostsPageByPage() throws Exception {
        Map<String, Object> me = loggedInUser(newMobile(), "pw");
        String school = (String) me.get("id");
        // The user's id is reused as the school id and saved under school_id.
        UserPrefs.replaceIfNotEmpty(RuntimeEnvironment.getApplication(), "school_id", school);
        // 12 posts for this school plus one for school 1. The school tab should show 10 rows, then
        // 12 with -12 first, and never the other school's post.
        for (int i = 1; i <= 12; i++) backend.circle.addPost(me, "校内帖" + school + "-" + i, "内容", 1, "", school);
        backend.circle.addPost(me, "别校帖" + school, "内容", 1, "", "1");

        RecyclerView mine = loadTwoPages(CircleHost.show(new MySchoolPostFragment()), 10);
        assertEquals(12, titles(mine).size());
        assertEquals("校内帖" + school + "-12", titles(mine).get(0));
        assertTrue(!titles(mine).contains("别校帖" + school));

        RecyclerView all = loadTwoPages(CircleHost.show(new AllPostFragment()), 10);
        // The other-school post is newest, followed by -12 down through -2 at index 11, since
        // index k holds -(13-k).
        assertEquals("别校帖" + school, titles(all).get(0));
        assertEquals("校内帖" + school + "-2", titles(all).get(11));
    }

    @Test
    public void aPostIReportedStaysReportedWhenItComesWithALaterPage() throws Exception {
        Map<String, Object> me = loggedInUser(newMobile(), "pw");
        Rows.remember(me);
        String other = "别人的帖子" + me.get("id");
        backend.circle.addPost(backend.accounts.newUser(newMobile()), other, "内容", 1, "", "");
        // Ten newer posts push the other user's post onto page 2.
        for (int i = 1; i <= 10; i++) backend.circle.addPost(me, "新帖" + me.get("id") + "-" + i, "内容", 1, "", "");
        BaseFragment tab = CircleHost.show(new AllPostFragment());
        RecyclerView posts = tab.getView().findViewById(R.id.rv_post);
        SmartRefreshLayout layout = tab.getView().findViewById(R.id.swipeRefreshLayout);
        for (int i = 0; i < 2; i++) { // reported on page 2, then page 2 loaded again after a pull-to-refresh
            if (i == 1) layout.autoRefresh();
            waitFor(() -> !layout.isRefreshing() && titles(posts).size() == 10);
            layout.autoLoadMore();
            waitFor(() -> titles(posts).contains(other));
            // Reports only on the first pass; the second pass checks the mark comes back when page
            // 2 is loaded again.
            if (i == 0) row(posts, indexOf(posts, other)).findViewById(R.id.ll_itemJuBao).performClick();
            waitFor(() -> "已举报".equals(text(row(posts, indexOf(posts, other)), R.id.tv_item_text)));
        }
    }
}
