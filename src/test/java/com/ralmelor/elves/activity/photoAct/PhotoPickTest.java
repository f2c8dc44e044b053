/*
 * Drives the publish screen's photo flow. A tap on the photo grid opens a popup, and its album
 * entry leads to a bucket list and then an image grid; the zoom screen removes a pick. Each screen
 * is built from the Intent that next takes from the screen before it, so the tests follow the
 * app's own order. Picks are read from the static PublicLostFoundAct.imageList, and the grid holds
 * one cell more than that list.
 */
package com.ralmelor.elves.activity.photoAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralmelor.elves.PhotoTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.activity.schoolLife.PublicLostFoundAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PhotoPickTest extends PhotoTestBase {

    @Test
    public void picksPhotosFromAnAlbumAndRemovesOneInTheZoomScreen() {
        // Registers Media under the MediaStore authority; the checks below expect one bucket
        // holding four images from it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        grantMedia();
        loggedInUser(newMobile(), "pw");
        PublicLostFoundAct publish = Robolectric.buildActivity(PublicLostFoundAct.class).setup().get();
        GridView grid = publish.findViewById(R.id.rv_photoList);
        // With nothing picked, cell 0 opens the source popup, which is then read back from the
        // application shadow.
        grid.performItemClick(null, 0, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_album).performClick();

        ImageBucketChooseActivity buckets = Robolectric.buildActivity(ImageBucketChooseActivity.class, next(publish)).setup().get();
        ListView list = buckets.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);

        ImageChooseActivity choose = Robolectric.buildActivity(ImageChooseActivity.class, next(buckets)).setup().get();
        GridView images = choose.findViewById(R.id.gridview);
        assertEquals(4, images.getAdapter().getCount());
        // All four are tapped; the fourth goes past the limit of three and only raises the toast,
        // so imageList ends with 3.
        for (int i = 0; i < 4; i++) {
            images.performItemClick(null, i, i);
        }
        assertEquals("最多选择3张图片", lastToast());
        choose.findViewById(R.id.finish_btn).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(3, PublicLostFoundAct.imageList.size());

        // Cell 1 now holds a picked photo, so the tap opens the zoom screen instead of the popup.
        grid.performItemClick(null, 1, 1);
        ImageZoomActivity zoom = Robolectric.buildActivity(ImageZoomActivity.class, next(publish)).setup().get();
        zoom.findViewById(R.id.photo_bt_del).performClick();
        zoom.findViewById(R.id.photo_bt_exit).performClick();
        // One deletion leaves 2 photos and 3 grid cells.
        assertEquals(2, PublicLostFoundAct.imageList.size());
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void aTapAfterTheCameraPermissionWasTakenBackOpensNoPhotoPopup() {
        grantMedia();
        loggedInUser(newMobile(), "pw");
        PublicLostFoundAct publish = Robolectric.buildActivity(PublicLostFoundAct.class).setup().get();
        GridView grid = publish.findViewById(R.id.rv_photoList);
        grid.performItemClick(null, 0, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.dismiss();
        // Once CAMERA is withdrawn, the next tap must open no popup, so the latest popup is still
        // the dismissed one.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        grid.performItemClick(null, 0, 0);
        assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void deletingTheOnlyPhotoInTheZoomScreenEmptiesTheList() {
        grantMedia();
        loggedInUser(newMobile(), "pw");
        PublicLostFoundAct publish = Robolectric.buildActivity(PublicLostFoundAct.class).setup().get();
        pick("only.png");
        GridView grid = publish.findViewById(R.id.rv_photoList);
        grid.performItemClick(null, 0, 0);
        ImageZoomActivity zoom = Robolectric.buildActivity(ImageZoomActivity.class, next(publish)).setup().get();
        zoom.findViewById(R.id.photo_bt_del).performClick();
        // Deleting the last photo closes the zoom screen without an exit tap, and the grid falls
        // back to its single cell.
        assertTrue(zoom.isFinishing());
        assertEquals(0, PublicLostFoundAct.imageList.size());
        assertEquals(1, grid.getAdapter().getCount());
    }
}
