/*
 * Follows a repair report from the BreakDownMaintenanceAct form to the user's list, its detail and
 * a rating. submit fills and sends the form with one picked photo. submitted waits for the form to
 * finish, then opens the list with the intent the form started. backend.repairs.progress sets the
 * report's stage before rating, and each controller is destroyed before the next screen is built.
 */
package com.ralmelor.elves.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmelor.elves.PhotoTestBase;
import com.ralmelor.elves.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class RepairTest extends PhotoTestBase {

    /**
     * Returns the controller rather than the activity so callers can pause, stop and destroy it.
     * All fields but the name are fixed, so an empty name tests the name check alone.
     */
    private static ActivityController<BreakDownMaintenanceAct> submit(String name, String photo) {
        ActivityController<BreakDownMaintenanceAct> screen = Robolectric.buildActivity(BreakDownMaintenanceAct.class).setup();
        BreakDownMaintenanceAct act = screen.get();
        pick(photo);
        ((EditText) act.findViewById(R.id.user_name)).setText(name);
        ((EditText) act.findViewById(R.id.mobile)).setText("13800002222");
        ((EditText) act.findViewById(R.id.address)).setText("3号楼201");
        ((EditText) act.findViewById(R.id.et_desc_break)).setText("灯坏了");
        act.findViewById(R.id.btn_sureCommit).performClick();
        return screen;
    }

    private static MyBreakDownMaintenanceList submitted() throws Exception {
        ActivityController<BreakDownMaintenanceAct> screen = submit("张三", "r.png");
        waitFor(screen.get()::isFinishing);
        // The intent the finishing form started is reused to build the list, so the list gets
        // whatever extras the form sent.
        Intent toList = next(screen.get());
        screen.pause().stop().destroy();
        return Robolectric.buildActivity(MyBreakDownMaintenanceList.class, toList).setup().get();
    }

    /**
     * Always reads position 0, whatever the list. It waits for both data and a bound holder,
     * because findViewHolderForAdapterPosition returns null before layout.
     */
    private static View row(RecyclerView list, int id) throws Exception {
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /**
     * Clicks the rate icon on the first row, fills the latest dialog's text and confirms it.
     */
    private static void rate(MyBreakDownMaintenanceList list, String text) throws Exception {
        row(list.findViewById(R.id.rcv_baoXiu), R.id.iv_isEvloute).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_evaluate_content)).setText(text);
        dialog.findViewById(R.id.ok_sure).performClick();
    }

    @Test
    public void submitsWithAPhotoThenShowsItInMyListAndItsDetailAndRatesIt() throws Exception {
        loggedInUser(newMobile(), "pw");
        MyBreakDownMaintenanceList list = submitted();
        RecyclerView rows = list.findViewById(R.id.rcv_baoXiu);
        assertEquals("灯坏了", ((TextView) row(rows, R.id.tv_content)).getText().toString());
        assertEquals("待受理", ((TextView) row(rows, R.id.tv_status)).getText().toString());

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        BreakDownMaintenanceDetail detail = Robolectric.buildActivity(BreakDownMaintenanceDetail.class, next(list)).setup().get();
        waitFor(() -> "3号楼201".equals(((TextView) detail.findViewById(R.id.address)).getText().toString()));
        RecyclerView images = detail.findViewById(R.id.rv_ImgList);
        // One picked photo must show up as one image in the detail.
        assertEquals(1, images.getAdapter().getItemCount());

        Map<String, Object> report = backend.repairs.reports.get(0);
        // After progress(id, 4) the rating is accepted, and the report then holds the text and
        // status 5.
        backend.repairs.progress((Integer) report.get("id"), 4);
        MyBreakDownMaintenanceList again = Robolectric.buildActivity(MyBreakDownMaintenanceList.class).setup().get();
        rate(again, "修得很快");
        waitFor(() -> "修得很快".equals(report.get("evaluate")));
        assertEquals(5, report.get("status"));
    }

    @Test
    public void refusesAnEmptyNameAnEmptyRatingAndRatingBeforeTheRepairIsDone() throws Exception {
        loggedInUser(newMobile(), "pw");
        ActivityController<BreakDownMaintenanceAct> screen = submit("", "e.png");
        assertFalse(screen.get().isFinishing());
        // An empty name keeps the form open with 请填写发布人姓名.
        assertEquals("请填写发布人姓名", lastToast());
        screen.pause().stop().destroy();

        MyBreakDownMaintenanceList list = submitted();
        // At progress stage 3, rating is refused.
        backend.repairs.progress((Integer) backend.repairs.reports.get(0).get("id"), 3);
        rate(list, "");
        // The empty rating is refused straight away, so no wait is needed.
        assertEquals("请填写评价内容,不超过200字", lastToast());
        rate(list, "好");
        // The refusal for an unfinished repair arrives later, so the test waits for the toast.
        waitFor(() -> "维修完成后才能评价".equals(lastToast()));
    }

    @Test
    public void keepsThePickedAndTheTakenPhotoWhenRecreatedWhileTheCameraIsOpen() {
        // Runs the same recreation check as the post editor, but opens the camera with takePhoto
        // and reads the form's static imageList.
        keepsPhotosWhenRecreatedWhileTheCameraIsOpen(Robolectric.buildActivity(BreakDownMaintenanceAct.class).setup(), BreakDownMaintenanceAct::takePhoto,
                R.id.rv_photoList, () -> BreakDownMaintenanceAct.imageList);
    }
}
