package com.ralmelor.elves;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import com.facebook.soloader.SoLoader;
import com.lzy.okgo.OkGo;
import com.ralmelor.elves.util.PrefsUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;

/**
 * Base of the app's tests: Fresco's native loader in test mode, the backend stand-in running, fresh app
 * state, and a wait on the main looper for the server's answers.
 */
@RunWith(ElvesTestRunner.class)
public abstract class AppTestBase {

    private static final AtomicInteger MOBILES = new AtomicInteger();

    protected static Backend backend;

    @BeforeClass
    public static void startHost() throws Exception {
        SoLoader.setInTestMode();
        if (System.getProperty("elves.port") == null) {
            // A free port of this machine's, so that test runs side by side don't meet.
            try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
                System.setProperty("elves.port", String.valueOf(socket.getLocalPort()));
            }
            System.setProperty("elves.server", "http://127.0.0.1:" + System.getProperty("elves.port") + "/");
        }
        backend = Backend.startOnce();
    }

    @Before
    public void forgetSharedPrefsFile() throws Exception {
        // PrefsUtil keeps the last SharedPreferences it opened in a static field; each test has a new app.
        java.lang.reflect.Field prefs = PrefsUtil.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    /** A mobile number no other test uses. */
    protected static String newMobile() {
        return String.format("139%04d%04d", (int) (ProcessHandle.current().pid() % 10000), MOBILES.incrementAndGet());
    }

    /** A registered user with this password, logged in on the device (token stored as login stores it). */
    protected static Map<String, Object> loggedInUser(String mobile, String password) {
        Map<String, Object> user = backend.accounts.newUser(mobile);
        user.put("password", password);
        PrefsUtil.putToken(RuntimeEnvironment.getApplication(), backend.accounts.openSession(user));
        return user;
    }

    /** The text of the latest toast, whether made with makeText or with ToastUtils' own view. */
    protected static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        android.view.View view = toast.getView();
        while (view instanceof android.view.ViewGroup && ((android.view.ViewGroup) view).getChildCount() > 0) {
            view = ((android.view.ViewGroup) view).getChildAt(0);
        }
        return view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText().toString()
                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Each request the app sends from now on, in order; the next test's application builds a fresh client. */
    protected static List<Request> sentRequests() {
        List<Request> sent = new CopyOnWriteArrayList<>();
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            sent.add(chain.request());
            return chain.proceed(chain.request());
        }).build());
        return sent;
    }
}
