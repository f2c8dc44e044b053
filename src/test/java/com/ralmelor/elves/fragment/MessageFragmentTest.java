/*
 * Checks the message tab (page 3 of MainActivity), whose MessageFragment hosts three child list
 * fragments. pagesAndOpens finds one child by class and waits for 10 rows. It then pulls up for 12
 * and checks that the first row opens a detail page with the expected url and the stored token.
 */
package com.ralmelor.elves.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.PhotoTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.Rows;
import com.ralmelor.elves.activity.MainActivity;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.fragment.message.MessageFragment;
import com.ralmelor.elves.fragment.message.SchoolCardMsg;
import com.ralmelor.elves.fragment.message.SchoolInMsg;
import com.ralmelor.elves.fragment.message.SystemNotifictionMsg;
import com.ralmelor.elves.util.PrefsUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.Map;

public class MessageFragmentTest extends AppTestBase {

    /** The page's list loads 10, loads the next page on a pull up, and its first row opens its detail page. */
    private static void pagesAndOpens(MainActivity main, Class<? extends Fragment> page, String detail) throws Exception {
        Fragment list = null;
        // The search goes through MessageFragment's child manager. If no child matches, list stays
        // null and the next line throws.
        for (Fragment m : main.getSupportFragmentManager().getFragments()) if (m instanceof MessageFragment)
            for (Fragment f : m.getChildFragmentManager().getFragments()) if (page.isInstance(f)) list = f;
        RecyclerView rows = list.getView().findViewById(R.id.rv_msg);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) list.getView().findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        Rows.row(rows, 0).performClick();
        Bundle data = PhotoTestBase.next(main).getBundleExtra("data");
        assertEquals(detail, data.getString("url"));
        assertEquals(PrefsUtil.getToken(main), data.getString("token"));
    }

    @Test
    public void theThreeListsPageAndOpenTheirDetails() throws Exception {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        int newest = 0;
        // Twelve card messages give the card list a second page. The id of the last one added is
        // expected on the first row, so the newest message comes first.
        for (int i = 1; i <= 12; i++) newest = backend.site.addCardMessage(user, "消费" + i, "食堂消费" + i + "元");
        MainActivity main = MainTabs.main(3);
        pagesAndOpens(main, SchoolCardMsg.class, ApiUrls.MESSAGE_DETAIL + newest);
        // The school and system lists are not seeded here; their first-row ids 12 and 112 are
        // fixed expectations from the backend's data.
        pagesAndOpens(main, SchoolInMsg.class, ApiUrls.MESSAGE_DETAIL_URL + 12);
        pagesAndOpens(main, SystemNotifictionMsg.class, ApiUrls.MESSAGE_DETAIL_URL + 112);
    }
}
