/*
 * Checks that starting the app under Robolectric leaves it ready to use. The singleton points at
 * the running instance and the temp-image key is absent from the "myApp" prefs. Image loading, the
 * OkGo HTTP client and push messaging are all set up.
 */
package com.ralmelor.elves.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.ralmelor.elves.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

public class MyApplicationTest extends AppTestBase {

    @Test
    public void startUpInitialisesImagesNetworkPushAndSharing() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertFalse(app.getSharedPreferences("myApp", 0).contains("pref_temp_images"));
        assertTrue(Fresco.hasBeenInitialized());
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        assertSame(app, OkGo.getInstance().getContext());
        // Both timeouts are in milliseconds and are read back from the OkHttp client that OkGo
        // holds: 30000 is a 30 second read limit and 60000 a 60 second connect limit.
        assertEquals(30000, client.readTimeoutMillis());
        assertEquals(60000, client.connectTimeoutMillis());
        assertTrue(client.cookieJar() instanceof CookieJarImpl);
        assertEquals(3, OkGo.getInstance().getRetryCount());
        assertTrue(JPushInterface.isInitialized());
    }
}
