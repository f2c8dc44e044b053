/*
 * Opens campus news with newType 2 in the data bundle and pages from 10 to 12 items with one
 * load-more. It then checks that a tap on the first item hands the next screen a URL that ends in
 * the news page for id 24.
 */
package com.ralmelor.elves.activity.schoolLife;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.PhotoTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.Rows;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SchoolInsideNewsActTest extends AppTestBase {

    @Test
    public void campusNewsPagesAndOpensAnItem() throws Exception {
        loggedInUser(newMobile(), "pw");
        Bundle data = new Bundle();
        data.putInt("newType", 2); // as the school-life grid's campus news item starts it
        SchoolInsideNewsAct act = Robolectric.buildActivity(SchoolInsideNewsAct.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolInsideNewsAct.class).putExtra("data", data)).setup().get();
        RecyclerView news = act.findViewById(R.id.rcv_news);
        // The first page holds 10 items, and the load-more adds the last 2.
        waitFor(() -> news.getAdapter().getItemCount() == 10);
        act.refreshLayout.autoLoadMore();
        waitFor(() -> news.getAdapter().getItemCount() == 12);
        Rows.row(news, 0).performClick();
        assertTrue(PhotoTestBase.next(act).getBundleExtra("data").getString("url").endsWith("/page/news?id=24"));
    }
}
