/*
 * Checks that confirming the single-choice dialog without touching an item reports the first item
 * to the listener.
 */
package com.ralmelor.elves.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.activity.timeTable.AddOtherCourseAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UiHelperTest extends AppTestBase {

    @Test
    public void confirmingTheSingleChoiceDialogReportsThePreselectedItem() {
        Activity act = Robolectric.buildActivity(AddOtherCourseAct.class).setup().get();
        List<String> picked = new ArrayList<>();
        // The listener is set before the dialog is shown, and it collects each reported choice
        // into picked.
        UiHelper.setChoiceListener(picked::add);
        UiHelper.showSingleChoiceDialog(act, "性别", new String[]{"男", "女"});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the click run before picked is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("男"), picked);
    }
}
