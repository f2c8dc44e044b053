/*
 * Edits each profile field on PersonalInfoUpdate and checks that both the backend user map and the
 * UserPrefs copy change. Nickname, gender and signature go through dialogs obtained with open. The
 * avatar goes through a gallery pick. For that pick, the Gallery provider, registered under
 * MediaStore.AUTHORITY, answers the returned content uri with a photo's file path.
 */
package com.ralmelor.elves.activity;

import static com.ralmelor.elves.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.ralmelor.elves.PhotoTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.Rows;
import com.ralmelor.elves.util.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class ProfileEditTest extends PhotoTestBase {

    /** The gallery's answer for the picked photo: its file path. */
    public static class Gallery extends Media {
        /**
         * MatrixCursor.addRow needs exactly one value per column, so this answer fits only a
         * one-column projection. The uri, selection and order are ignored.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{photo("avatar.png")});
            return cursor;
        }
    }

    /**
     * Idling after the click lets the dialog's show run before ShadowDialog.getLatestDialog reads
     * the most recently shown dialog.
     */
    private static Dialog open(Activity act, int row) {
        act.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void editsNicknameGenderSignatureAndAvatar() throws Exception {
        Map<String, Object> me = loggedInUser(newMobile(), "pw");
        Rows.remember(me);
        PersonalInfoUpdate act = Robolectric.buildActivity(PersonalInfoUpdate.class).setup().get();

        Dialog nick = open(act, R.id.ll_nick);
        ((EditText) nick.findViewById(R.id.et_nick)).setText("小明");
        nick.findViewById(R.id.ok_sure).performClick();
        // Both the backend record and the nick_name pref must hold the new nickname.
        waitFor(() -> "小明".equals(me.get("nickname")) && "小明".equals(UserPrefs.getString(act, "nick_name")));

        open(act, R.id.ll_sex).findViewById(R.id.tv_female).performClick();
        // Choosing female stores "2" in the record and in prefs, and the row label shows 女.
        waitFor(() -> "2".equals(me.get("sex")) && "2".equals(UserPrefs.getString(act, "sex")));
        assertEquals("女", text(act.findViewById(android.R.id.content), R.id.tv_sex));

        Dialog sign = open(act, R.id.ll_self_sign);
        sign.findViewById(R.id.ok_sure).performClick();
        // An empty signature is refused with a toast, and the same dialog is then reused to enter
        // the text.
        assertEquals("请填写签名", lastToast());
        ((EditText) sign.findViewById(R.id.et_evaluate_content)).setText("好好学习");
        sign.findViewById(R.id.ok_sure).performClick();
        waitFor(() -> "好好学习".equals(me.get("introduction")));
        assertEquals("好好学习", text(act.findViewById(android.R.id.content), R.id.tv_sign));

        // Media access is granted before the gallery option is chosen.
        grantMedia();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        open(act, R.id.ll_update_head).findViewById(R.id.ll_photo).performClick();
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the gallery uri as RESULT_OK; the registered Gallery provider resolves it to the
        // avatar.png path.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/1")));
        // The stored avatar url must contain /files/ and equal the icon pref.
        waitFor(() -> String.valueOf(me.get("headimg")).contains("/files/")
                && me.get("headimg").equals(UserPrefs.getString(RuntimeEnvironment.getApplication(), "icon")));
        // read() returns -1 on an empty stream, so >= 0 proves the stored url serves at least one
        // byte.
        assertTrue(java.net.URI.create((String) me.get("headimg")).toURL().openStream().read() >= 0);
    }
}
