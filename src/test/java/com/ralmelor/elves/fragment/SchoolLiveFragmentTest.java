/*
 * Checks how the school-life grid on MainActivity's tab 2 routes each user type. Type 1 sends the
 * first item to school selection, type 2 sends it to card binding, and type 3 opens each of the 11
 * items. click sends an item click and returns the started screen's short class name, with the url
 * added for WebViewAct. If nothing starts, it returns "dialog" when a DevelopmentTipDialog is
 * showing and "none" otherwise.
 */
package com.ralmelor.elves.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.activity.MainActivity;
import com.ralmelor.elves.activity.WebViewAct;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.fragment.message.MessageFragment;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.widget.DevelopmentTipDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SchoolLiveFragmentTest extends AppTestBase {

    private static String click(MainActivity main, GridView grid, int position) {
        // The click goes straight to the grid's item listener with no view; the id argument
        // repeats the position.
        grid.performItemClick(null, position, position);
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            return ShadowDialog.getLatestDialog() instanceof DevelopmentTipDialog && ShadowDialog.getLatestDialog().isShowing()
                    ? "dialog" : "none";
        }
        String url = next.getBundleExtra("data") == null ? null : next.getBundleExtra("data").getString("url");
        // For example, a WebViewAct launch returns ".activity.WebViewAct " followed by its url,
        // while other screens return only the short name.
        return next.getComponent().getShortClassName() + (next.getComponent().getClassName().equals(WebViewAct.class.getName()) ? " " + url : "");
    }

    @Test
    public void eachRouteOpensItsScreenOnceASchoolAndCardAreSet() throws Exception {
        loggedInUser(newMobile(), "pw");
        UserPrefs.replaceIfNotEmpty(RuntimeEnvironment.getApplication(), "type", "1");
        ActivityController<MainActivity> started = MainTabs.start(2);
        MainActivity main = started.get();
        GridView grid = main.findViewById(R.id.gv_Function);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 11);
        // The grid is measured and laid out at 1080 by 1920 so that getChildAt(0) returns a built
        // cell to read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals("缴费大厅", MainTabs.text(grid.getChildAt(0), R.id.text));
        assertEquals(".activity.SchoolSelectAct", click(main, grid, 0));
        // A type-1 user is sent to choose a school, and the same first item is then retried for
        // type 2.
        assertEquals("请先选择学校", lastToast());
        UserPrefs.replaceIfNotEmpty(main, "type", "2");
        started.pause().resume(); // back from the screen it opened
        assertEquals(".activity.BindSchoolCardAct", click(main, grid, 0));
        assertEquals("请先去绑定校园卡", lastToast());

        UserPrefs.replaceIfNotEmpty(main, "type", "3");
        started.pause().resume(); // back from the screen it opened
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            opened.add(click(main, grid, i));
            // Dismissing after each click stops a dialog that is still showing from being credited
            // to a later item that starts nothing.
            if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals(Arrays.asList(".activity.payCost.PayCostListAct", ".activity.schoolLife.LostFoundAct",
                ".activity.BreakDownMaintenanceAct", ".activity.timeTable.MyClassTimeTableAct", "dialog",
                ".activity.schoolLife.SchoolInsideNewsAct", "none", ".activity.WebViewAct " + ApiUrls.SCHOOL_INTRODUCTION,
                ".activity.WebViewAct " + ApiUrls.BCZX, ".activity.schoolLife.SchoolCalendarAct",
                ".activity.WebViewAct " + ApiUrls.BASE_URL + "page/library"), opened);
        // The notices item (tztg) turns to the message tab.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The switch to the message tab takes effect only after the idle above, so MessageFragment
        // must be visible by now.
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MessageFragment && f.isVisible()));
    }
}
