package com.ralmelor.elves;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.widget.GridView;

import com.ralmelor.elves.Bean.PublicDataItem;
import com.ralmelor.elves.activity.BreakDownMaintenanceAct;
import com.ralmelor.elves.activity.schoolLife.PublicLostFoundAct;
import com.ralmelor.elves.model.ImageItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** Helpers of the photo, lost-and-found and repair tests: photos on the device, a fresh EventBus. */
public abstract class PhotoTestBase extends AppTestBase {

    /** The device's MediaStore: four photos in one album. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 1; i <= 4; i++) {
                cursor.addRow(new Object[]{String.valueOf(i), photo("p" + i + ".png"), "b1", "Camera"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** A small PNG in the app's files, as a photo on the device. */
    public static String photo(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return file.getPath();
    }

    /** As in a new app process: no screens left on the EventBus, no photos held. */
    @Before
    public void freshProcess() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        PublicLostFoundAct.imageList.clear();
        BreakDownMaintenanceAct.imageList.clear();
    }

    /** The photos as the album screens hand them to the screen that asked (EventBus "data_img"). */
    public static void pick(String... names) {
        PublicDataItem picked = new PublicDataItem();
        picked.type = "data_img";
        picked.imageItems = new ArrayList<>();
        for (String name : names) {
            ImageItem item = new ImageItem();
            item.imagePath = photo(name);
            picked.imageItems.add(item);
        }
        EventBus.getDefault().post(picked);
    }

    public static void grantMedia() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The next screen the activity started, its extras copied as Android copies them. */
    public static Intent next(Activity act) {
        Parcel parcel = Parcel.obtain();
        shadowOf(act).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return intent;
    }

    /**
     * A photo picked, the camera opened, the screen recreated as a rotation does, then the camera's
     * photo returned: the new copy's grid shows both photos and the add slot.
     */
    public static <T extends Activity> void keepsPhotosWhenRecreatedWhileTheCameraIsOpen(ActivityController<T> screen,
            Consumer<T> openCamera, int grid, Supplier<List<ImageItem>> images) {
        pick("a.png");
        openCamera.accept(screen.get());
        Intent camera = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        String taken = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString();
        T again = screen.recreate().get();
        shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(3, ((GridView) again.findViewById(grid)).getAdapter().getCount());
        assertEquals(taken, "file://" + images.get().get(1).imagePath);
    }
}
