/*
 * Exercises the Me tab (page 4 of MainActivity) for a logged-in user. The first test checks that
 * the shop row appears, that customer service opens a web page bundle and that share shows a list
 * dialog. It then checks that each row opens its screen and that logout clears the token, opens
 * login and finishes the activity. The second test detaches and reattaches the fragment and checks
 * that its rebuilt view holds the layout only once.
 */
package com.ralmelor.elves.fragment;

import static com.ralmelor.elves.fragment.MainTabs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.PhotoTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.activity.MainActivity;
import com.ralmelor.elves.util.PrefsUtil;
import com.ralmelor.elves.util.UserPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeFragmentTest extends AppTestBase {

    @Test
    public void showsTheShopByItsSwitchOpensCustomerServiceAndItsRowsAndLogsOut() throws Exception {
        loggedInUser(newMobile(), "pw");
        MainActivity main = MainTabs.main(4);
        View me = main.findViewById(R.id.frameLayout);
        // The wait for ll_shop to become visible marks the end of the tab's load; ll_shop is also
        // the last row tapped in the loop below.
        waitFor(() -> me.findViewById(R.id.ll_shop).getVisibility() == View.VISIBLE);

        tap(me.findViewById(R.id.ll_customer_service));
        // The customer-service launch is not immediate, so the test waits for an intent before
        // reading it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Bundle page = PhotoTestBase.next(main).getBundleExtra("data");
        assertTrue(page.getString("url").endsWith("/page/kefu"));
        assertEquals("客服", page.getString("title"));

        tap(me.findViewById(R.id.ll_share_us));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListAdapter board = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        // The last entry of the share dialog's list is the copy-link item.
        assertEquals("复制链接", board.getItem(board.getCount() - 1).toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Type "1" is set before the loop, and with it the school-card row opens SchoolSelectAct;
        // both sign-in and integral manager open SignAct.
        UserPrefs.replaceIfNotEmpty(main, "type", "1");
        List<String> opened = new ArrayList<>();
        for (int id : new int[]{R.id.iv_signIn, R.id.ll_integral_manager, R.id.ll_school_card, R.id.ll_quanbao,
                R.id.ll_oftenProblem, R.id.ll_setting, R.id.ll_shop}) {
            tap(me.findViewById(id));
            // Each tap must start a screen, because a null intent would throw here; popping the
            // intent keeps one tap's launch from being read by the next.
            opened.add(shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
        }
        assertEquals(Arrays.asList(".activity.SignAct", ".activity.SignAct", ".activity.SchoolSelectAct", ".activity.MyQuanBaoAct",
                ".activity.OftenProblem", ".activity.SettingAct", ".activity.IntegralShopAct.IntegralShopHome"), opened);

        tap(me.findViewById(R.id.btnExitLogin));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(".activity.LoginActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
        // After logout the stored token is the empty string.
        assertEquals("", PrefsUtil.getToken(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRecreatedViewHoldsOneCopyOfTheMeLayout() throws Exception {
        loggedInUser(newMobile(), "pw");
        MainActivity main = MainTabs.main(4);
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment me = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof MeFragment) me = f;
        }
        // A detach and then an attach rebuild the view of the same fragment instance.
        // executePendingTransactions runs each commit at once, so the new view exists before the
        // check.
        fm.beginTransaction().detach(me).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().attach(me).commit();
        fm.executePendingTransactions();
        // the Me layout and the status panel, no stacked second copy
        assertEquals(2, ((ViewGroup) me.getView().findViewById(R.id.rl_base_content)).getChildCount());
    }
}
