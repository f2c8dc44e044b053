/*
 * Opens the FAQ list and waits for its 3 categories and the first category's 2 problems. It then
 * switches category by clicking the third category row and opens that category's single problem.
 * Finally it checks the detail url put in the next started intent, read with PhotoTestBase.next.
 */
package com.ralmelor.elves.activity;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.PhotoTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.Rows;
import com.ralmelor.elves.api.ApiUrls;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OftenProblemTest extends AppTestBase {

    @Test
    public void showsTheCategoriesTheirProblemsAndOpensOne() throws Exception {
        loggedInUser(newMobile(), "pw");
        OftenProblem act = Robolectric.buildActivity(OftenProblem.class).setup().get();
        RecyclerView categories = act.findViewById(R.id.rcv_problem);
        RecyclerView problems = act.findViewById(R.id.rcv_categoryProblem);
        waitFor(() -> categories.getAdapter().getItemCount() == 3 && problems.getAdapter().getItemCount() == 2);
        assertEquals("忘记密码怎么办", Rows.text(Rows.row(problems, 0), R.id.problem_tv_content));
        Rows.row(categories, 2).performClick();
        waitFor(() -> problems.getAdapter().getItemCount() == 1);
        Rows.row(problems, 0).performClick();
        // The url carries the problem's id and its Uri-encoded title as query parameters: here id
        // 31 and 如何获得积分.
        assertEquals(ApiUrls.PROBLEM_DETAIL_URL + "?id=31&name=" + Uri.encode("如何获得积分"),
                PhotoTestBase.next(act).getBundleExtra("data").getString("url"));
    }
}
