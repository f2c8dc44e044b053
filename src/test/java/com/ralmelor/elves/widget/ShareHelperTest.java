/*
 * Checks that the full share board includes the 收藏 entry, while the short board lists exactly 微信
 * and 复制链接, in that order.
 */
package com.ralmelor.elves.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListAdapter;

import com.ralmelor.elves.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareHelperTest extends AppTestBase {

    /** The entries of the share board on screen; the board is then closed. */
    private static List<String> board() {
        // Reads the labels of the latest alert dialog's list through the toString of its adapter
        // items. It then dismisses the dialog so the next show produces the latest one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) labels.add(items.getItem(i).toString());
        dialog.dismiss();
        return labels;
    }

    @Test
    public void eachBoardShowsOnlyItsOwnButtons() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // The same activity backs both boards, and setFullBoard alone picks which entries appear.
        ShareHelper.getInstance(act).setFullBoard(true).show();
        assertTrue(board().contains("收藏"));
        ShareHelper.getInstance(act).setFullBoard(false).show();
        assertEquals(Arrays.asList("微信", "复制链接"), board());
    }
}
