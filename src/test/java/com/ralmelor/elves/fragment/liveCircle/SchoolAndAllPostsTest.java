package com.ralmelor.elves.fragment.liveCircle;

import static com.ralmelor.elves.Rows.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.base.BaseFragment;
import com.ralmelor.elves.util.UserPrefs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class SchoolAndAllPostsTest extends AppTestBase {

    private static RecyclerView loadTwoPages(BaseFragment tab, int firstPage) throws Exception {
        RecyclerView posts = tab.getView().findViewById(R.id.rv_post);
        SmartRefreshLayout layout = tab.getView().findViewById(R.id.swipeRefreshLayout);
        waitFor(() -> titles(posts).size() == firstPage);
        for (int i = 0; i < 2; i++) { // then once more after a pull-to-refresh, which starts again at page 1
            if (i == 1) layout.autoRefresh();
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
        UserPrefs.replaceIfNotEmpty(RuntimeEnvironment.getApplication(), "school_id", school);
        for (int i = 1; i <= 12; i++) backend.circle.addPost(me, "校内帖" + school + "-" + i, "内容", 1, "", school);
        backend.circle.addPost(me, "别校帖" + school, "内容", 1, "", "1");

        RecyclerView mine = loadTwoPages(CircleHost.show(new MySchoolPostFragment()), 10);
        assertEquals(12, titles(mine).size());
        assertEquals("校内帖" + school + "-12", titles(mine).get(0));
        assertTrue(!titles(mine).contains("别校帖" + school));

        RecyclerView all = loadTwoPages(CircleHost.show(new AllPostFragment()), 10);
        assertEquals("别校帖" + school, titles(all).get(0));
        assertEquals("校内帖" + school + "-2", titles(all).get(11));
    }
}
