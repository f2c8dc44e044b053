/*
 * Tests the lost-and-found flow: publishing a notice with photos, its review in the backend, the
 * public list with its tabs and paging, the detail screen, and the user's own list with finish,
 * revoke and delete. publish fills and submits the form, and published also waits for the form to
 * close and ends its lifecycle. row and text wait until a RecyclerView has bound a position before
 * they read a view from it. Tests that seed backend.lostFound.items remove the same maps in
 * finally, so later tests see only what they publish.
 */
package com.ralmelor.elves.activity.schoolLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmelor.elves.Bean.MyLostFoundBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.PhotoTestBase;
import com.ralmelor.elves.util.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LostFoundTest extends PhotoTestBase {

    /** Fills the publish form and taps publish with these picked photos. */
    static ActivityController<PublicLostFoundAct> publish(String name, String... photos) {
        grantMedia();
        ActivityController<PublicLostFoundAct> screen = Robolectric.buildActivity(PublicLostFoundAct.class).setup();
        PublicLostFoundAct act = screen.get();
        // Photos are picked before the fields are filled; with no arguments nothing is picked,
        // which is how the no-photo check is reached.
        pick(photos);
        ((EditText) act.findViewById(R.id.et_thingName)).setText(name);
        ((EditText) act.findViewById(R.id.et_thingLocal)).setText("图书馆");
        ((EditText) act.findViewById(R.id.et_thingTime)).setText("周一上午");
        ((EditText) act.findViewById(R.id.et_mobile)).setText("13800001111");
        ((EditText) act.findViewById(R.id.et_wx_qq)).setText("qq12345");
        act.findViewById(R.id.btn_public).performClick();
        // Runs what the publish tap posted to the main looper, so the toast or the finish is in
        // place when the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Publishes and waits until the screen has closed. */
    static void published(String name, String... photos) throws Exception {
        ActivityController<PublicLostFoundAct> screen = publish(name, photos);
        waitFor(screen.get()::isFinishing);
        // Ending the lifecycle here leaves no live form behind when a test publishes twice in a
        // row.
        screen.pause().stop().destroy();
    }

    private static View row(RecyclerView list, int position, int id) throws Exception {
        // findViewHolderForAdapterPosition stays null until the list has data and has laid out
        // that row; without this wait, the lookup below would dereference a null holder.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void publishesWithTwoPhotosAndShowsItInTheListItsDetailAndMine() throws Exception {
        loggedInUser(newMobile(), "pw");
        published("校园卡", "a.png", "b.png");

        MyLostFoundAct mine = Robolectric.buildActivity(MyLostFoundAct.class).setup().get();
        RecyclerView mineList = mine.findViewById(R.id.rcv_lostFound);
        // A newly published notice shows 审核中 in the user's own list until the review below.
        assertEquals("审核中", ((TextView) row(mineList, 0, R.id.tv_status)).getText().toString());

        // Review status 2 approves the notice; after that the public list shows it.
        backend.lostFound.review((Integer) backend.lostFound.items.get(0).get("id"), 2);
        LostFoundAct list = Robolectric.buildActivity(LostFoundAct.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_data);
        assertEquals("校园卡", ((TextView) row(rows, 0, R.id.tv_thingName)).getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent toDetail = next(list);
        ThingsDetail detail = Robolectric.buildActivity(ThingsDetail.class, toDetail).setup().get();
        assertEquals("13800001111", ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());
        // The photos travel as one string in the bean's img field; splitting it must give back
        // both URLs, and the second is opened to check that it serves at least one byte.
        List<String> images = StringUtils.splitToList(((MyLostFoundBean.DataBean) toDetail.getBundleExtra("data").getSerializable("lostFound")).getImg());
        assertEquals(2, images.size());
        try (InputStream in = new URL(images.get(1)).openStream()) {
            assertTrue(in.read() >= 0);
        }
        detail.findViewById(R.id.tv_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The phone tap starts an activity whose data is the tel: URI of the number entered in the
        // form.
        assertEquals("tel:13800001111", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    private static String text(RecyclerView list, int position, int id) throws Exception {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    @Test
    public void revokesFinishesAndDeletesInMine() throws Exception {
        loggedInUser(newMobile(), "pw");
        published("钥匙", "k.png");
        published("雨伞", "u.png");
        // By the asserts below, row 0 is then the approved notice, which offers 完结 (finish), and
        // row 1 is the one still in review, which offers 撤销 (revoke); deleting row 1 leaves 雨伞.
        backend.lostFound.review((Integer) backend.lostFound.items.get(0).get("id"), 2);
        RecyclerView list = Robolectric.buildActivity(MyLostFoundAct.class).setup().get().findViewById(R.id.rcv_lostFound);

        assertEquals("完结", text(list, 0, R.id.btnComplete));
        row(list, 0, R.id.btnComplete).performClick();
        waitFor(() -> "此发布物品已处理完结".equals(lastToast()));
        waitFor(() -> "已完结".equals(text(list, 0, R.id.tv_status)));

        assertEquals("撤销", text(list, 1, R.id.btnComplete));
        row(list, 1, R.id.btnComplete).performClick();
        waitFor(() -> "已撤销".equals(text(list, 1, R.id.tv_status)));

        row(list, 1, R.id.btnDelete).performClick();
        waitFor(() -> "删除成功!".equals(lastToast()));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("雨伞", text(list, 0, R.id.tv_thingName));
    }

    @Test
    public void aTabWithNoApprovedNoticeShowsTheEmptyState() throws Exception {
        loggedInUser(newMobile(), "pw");
        LostFoundAct list = Robolectric.buildActivity(LostFoundAct.class).setup().get();
        // Each tab load shows a dialog; waiting for it to close means the load is done before the
        // next tap or check.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // no test publishes a found notice
        list.findViewById(R.id.tv_found).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(list.findViewById(R.id.iv_load_noData).isShown());
        assertEquals("还没有相关数据", ((TextView) list.findViewById(R.id.tv_status_text)).getText().toString());
    }

    @Test
    public void refusesNoPhotoAndAnEmptyName() {
        loggedInUser(newMobile(), "pw");
        // Without a photo the form stays open with the 505 toast; with a photo but an empty name
        // it stays open with the name toast.
        assertFalse(publish("钥匙").get().isFinishing());
        assertEquals("505：没有选择图片", lastToast());
        assertFalse(publish("", "a.png").get().isFinishing());
        assertEquals("请填写丢失物品名称", lastToast());
        // Either nothing was stored, or the first stored notice does not carry the empty name.
        assertTrue(backend.lostFound.items.isEmpty() || !"".equals(backend.lostFound.items.get(0).get("name")));
    }

    @Test
    public void keepsThePickedAndTheTakenPhotoWhenRecreatedWhileTheCameraIsOpen() {
        // The list is passed as a supplier so it is read from the static field after the screen is
        // recreated, not before.
        keepsPhotosWhenRecreatedWhileTheCameraIsOpen(Robolectric.buildActivity(PublicLostFoundAct.class).setup(), PublicLostFoundAct::launchCamera,
                R.id.rv_photoList, () -> PublicLostFoundAct.imageList);
    }

    /** A notice as the stand-in stores it once published. */
    private static Map<String, Object> notice(int id, Object userId, int type, int status) {
        Map<String, Object> item = new HashMap<>();
        item.put("id", id);
        item.put("user_id", userId);
        item.put("type", type);
        item.put("status", status);
        item.put("name", "物品" + id);
        item.put("logo", "");
        return item;
    }

    @Test
    public void aTabChosenAfterLoadingMoreStartsFromItsFirstPage() throws Exception {
        loggedInUser(newMobile(), "pw");
        List<Map<String, Object>> seeded = new ArrayList<>();
        // 24 approved notices of user 1: ids 10000 to 10011 are type 1, ids 10012 to 10023 are
        // type 2, each named 物品 plus its id.
        for (int i = 0; i < 24; i++) seeded.add(notice(10000 + i, 1, i < 12 ? 1 : 2, 2));
        backend.lostFound.items.addAll(seeded);
        try {
            LostFoundAct act = Robolectric.buildActivity(LostFoundAct.class).setup().get();
            RecyclerView rows = act.findViewById(R.id.rv_data);
            waitFor(() -> rows.getAdapter().getItemCount() >= 10);
            act.smartRefreshLayout.autoLoadMore();
            waitFor(() -> !act.smartRefreshLayout.isLoading());
            // After an extra page in the first tab, this switches to the found tab, whose first
            // row must be 物品10012, the first type-2 notice.
            act.findViewById(R.id.tv_found).performClick();
            waitFor(() -> "物品10012".equals(text(rows, 0, R.id.tv_thingName)));
            act.smartRefreshLayout.autoLoadMore();
            waitFor(() -> !act.smartRefreshLayout.isLoading());
            // One load-more in the found tab gives 12 rows, all twelve type-2 notices, so paging
            // started again at the first page for the new tab.
            assertEquals(12, rows.getAdapter().getItemCount());
        } finally {
            backend.lostFound.items.removeAll(seeded);
        }
    }

    @Test
    public void loadingMoreAfterFinishingAPostInMineShowsTheRestOfTheList() throws Exception {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        List<Map<String, Object>> seeded = new ArrayList<>();
        // Twelve approved type-1 notices owned by the logged-in user, whose id is read as a String
        // and parsed to an int.
        for (int i = 0; i < 12; i++) seeded.add(notice(20000 + i, Integer.parseInt((String) user.get("id")), 1, 2));
        backend.lostFound.items.addAll(seeded);
        try {
            MyLostFoundAct act = Robolectric.buildActivity(MyLostFoundAct.class).setup().get();
            RecyclerView list = act.findViewById(R.id.rcv_lostFound);
            // The first page holds 10 rows; the load-more adds the last 2.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
            act.refreshLayout.autoLoadMore();
            waitFor(() -> list.getAdapter().getItemCount() == 12);
            row(list, 0, R.id.btnComplete).performClick();
            // Finishing row 0 reloads the list from its first page, so it drops back to 10 rows
            // with row 0 now 已完结.
            waitFor(() -> list.getAdapter().getItemCount() == 10 && "已完结".equals(text(list, 0, R.id.tv_status)));
            act.refreshLayout.autoLoadMore();
            waitFor(() -> !act.refreshLayout.isLoading());
            // The next load-more must fetch the second page again and bring the count back to 12.
            assertEquals(12, list.getAdapter().getItemCount());
        } finally {
            backend.lostFound.items.removeAll(seeded);
        }
    }
}
