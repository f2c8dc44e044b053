/*
 * Checks MainActivity's tab switching, its start-up version check and download, the redirect to
 * login without a session, and the double back press that exits. main() logs a user in and calls
 * MainTabs.appTask() before building the activity. shown() finds the single visible fragment in
 * the tab container.
 */
package com.ralmelor.elves.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.fragment.liveCircle.LiveCircleFragment;
import com.ralmelor.elves.fragment.MeFragment;
import com.ralmelor.elves.widget.UpdateAppDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class MainActivityTest extends AppTestBase {

    private static MainActivity main(Intent intent) {
        loggedInUser(newMobile(), "pw");
        com.ralmelor.elves.fragment.MainTabs.appTask();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The tab fragment shown (the others are hidden). */
    private static Fragment shown(MainActivity main) {
        // Returns null when no tab fragment is visible. A second visible fragment fails the
        // assertion, because the tabs are switched by hiding the others.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.frameLayout && !f.isHidden()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void tabsSwitchAndPageIndexOpensItsTab() {
        MainActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.ll_liveCircle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof LiveCircleFragment);
        assertTrue(((CheckBox) main.findViewById(R.id.ck_liveCircle)).isChecked());
        assertFalse(((CheckBox) main.findViewById(R.id.ck_home)).isChecked());

        // A pageIndex extra of 4 opens the Me tab directly and checks its box.
        Intent meTab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pageIndex", 4);
        MainActivity second = Robolectric.buildActivity(MainActivity.class, meTab).setup().get();
        assertTrue(shown(second) instanceof MeFragment);
        assertTrue(((CheckBox) second.findViewById(R.id.ck_me)).isChecked());
    }

    @Test
    public void versionCheckOffersTheUpdateAndTheDownloadGoesToTheInstaller() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "download/xiaoJingLing.apk");
        MainActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The update dialog appears only after the version request is answered, so the test waits
        // for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
        UpdateAppDialog offer = (UpdateAppDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) offer.findViewById(R.id.msgContent)).getText().toString().trim());
        offer.findViewById(R.id.nowUpdate).performClick();
        Intent[] install = new Intent[1];
        waitFor(() -> {
            // Drains every started intent and keeps the last ACTION_VIEW one, skipping any others.
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            }
            return install[0] != null;
        });
        // The installer intent carries the APK MIME type and a content URI under the app's own
        // file provider authority.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.ralmelor.elves.model.MyFileProvider", install[0].getData().getAuthority());
        byte[] bytes = Files.readAllBytes(apk.toPath());
        // An APK is a ZIP archive, so a complete download must start with the bytes 'P' and 'K'.
        assertTrue(bytes.length > 0 && bytes[0] == 'P' && bytes[1] == 'K');
    }

    @Test
    public void withoutASessionMainOpensLogin() {
        // There is no loggedInUser call here, so no token is stored.
        Robolectric.buildActivity(MainActivity.class).setup();
        StartScreensTest.next(LoginActivity.class);
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows the exit hint toast. The second press then finishes the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        assertEquals("再点一次退出应用！", lastToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
