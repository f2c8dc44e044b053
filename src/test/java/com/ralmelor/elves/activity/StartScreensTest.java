/*
 * Follows the launch path. After a delay the splash opens either the guide pages (first launch) or
 * the advert (later launches), and both lead to login. next(...) takes the last intent the
 * application recorded and builds the real activity from it, so each test walks the chain as
 * Android would. Other tests check that back on the splash cancels its pending start, that
 * skipping the advert stops its countdown, and that PrefsUtil keeps config, login data and
 * caller-named files apart.
 */
package com.ralmelor.elves.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class StartScreensTest extends AppTestBase {

    /** The screen the app started last, started as Android starts it. */
    static <T extends Activity> T next(Class<T> expected) {
        // The class is asserted before building, so a wrong screen fails with a readable name
        // instead of a build or cast error.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with the recorded intent, so its extras reach the
        // new screen.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void firstLaunchGoesFromTheSplashThroughTheGuideToLogin() {
        Robolectric.buildActivity(AppStartAct.class).setup();
        // Moves the main looper clock on three seconds so the splash's delayed start runs.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        GuidePageAct guide = next(GuidePageAct.class);
        View button = guide.findViewById(R.id.btn_test);
        // The button is hidden on the first page and appears only once the third page is reached.
        assertEquals(View.GONE, button.getVisibility());
        // The user swipes on to the third page.
        RecyclerView pages = (RecyclerView) ((ViewGroup) guide.findViewById(R.id.cb_test)).getChildAt(0);
        pages.smoothScrollToPosition(2);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // Runs the main-thread work queued by the click before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        next(LoginActivity.class);
    }

    @Test
    public void theSplashsConfigAndTheLoginKeepToTheirOwnFiles() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(AppStartAct.class).setup();
        // Written after the splash has started, so nothing the splash clears at start can touch
        // these values.
        PrefsUtil.putToken(app, "t1");
        PrefsUtil.putLoginMobile(app, "13900000000");
        // Clearing the config, as logging out does, leaves the login file alone.
        PrefsUtil.clearConfig(app);
        assertEquals("t1", PrefsUtil.getToken(app));
        assertEquals("13900000000", PrefsUtil.getLoginMobile(app));
        // A file named by the caller is written, read and cleared by that name.
        PrefsUtil.putStringToFile(app, "k", "v", "other");
        // The plain key lookup does not read the file "other", so it gives "".
        assertEquals("", PrefsUtil.getStringByKey(app, "k"));
        assertEquals("v", PrefsUtil.getStringFromFile(app, "k", "", "other"));
        PrefsUtil.clearFile(app, "other");
        assertEquals("", PrefsUtil.getStringFromFile(app, "k", "", "other"));
        // Clearing "other" leaves the login file's token in place as well.
        assertEquals("t1", PrefsUtil.getToken(app));
    }

    @Test
    public void backDuringTheSplashOpensNothing() {
        ActivityController<AppStartAct> splash = Robolectric.buildActivity(AppStartAct.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Three seconds of looper time pass after back and destroy, and nothing may start, so the
        // splash dropped its pending start.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void laterLaunchShowsTheAdvertCountsDownAndSkipsToLogin() throws Exception {
        // With "First" set to false, the splash takes the later-launch route to the advert.
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "First", false);
        Robolectric.buildActivity(AppStartAct.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AdvertisAct advert = next(AdvertisAct.class);
        SimpleDraweeView image = advert.findViewById(R.id.advertising_img);
        waitFor(() -> image.getController() != null);
        // The controller's toString contains the image URL, built here from the elves.server
        // system property.
        assertTrue(image.getController().toString().contains(System.getProperty("elves.server") + "files/advert.png"));
        TextView countDown = advert.findViewById(R.id.tv_countDown);
        assertEquals("跳过4s", countDown.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // It starts at 4s and reads 2s after two seconds of looper time, so it counts down one
        // step per second.
        assertEquals("跳过2s", countDown.getText().toString());
        countDown.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(advert.isFinishing());
        next(LoginActivity.class);
        // The countdown stopped with the skip: no second login screen.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Drains every intent still recorded; only intents without a component are allowed, so a
        // second login screen would fail the test.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertTrue(i.getComponent() == null);
        }
    }
}
