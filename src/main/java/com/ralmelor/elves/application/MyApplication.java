/*
 * Sets up the process-wide libraries when the application starts. Pull-to-refresh header and
 * footer defaults are registered in a static block before any layout exists. onCreate then stores
 * the instance and clears the temp-image preference. It also registers a location callback that
 * only logs, sets up Fresco and OkGo, and starts JPush and the Umeng share SDK. getInstance gives
 * static access to the object stored in onCreate.
 */
package com.ralmelor.elves.application;

import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ralmelor.elves.listener.OnLocationListener;
import com.ralmelor.elves.util.LocationHelper;
import com.ralmelor.elves.util.Logger;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate, so getInstance returns null until that has run.
     */
    private static Context instance;

    static {
        // Registered in the static initializer so every SmartRefreshLayout created later uses the
        // classic header and footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Sets the footer's drawable size to 20.
                return new ClassicsFooter(context).setDrawableSize(20.0F);//指定为经典Footer
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files in attachBaseContext, which runs before onCreate and
        // before any class in those files is needed.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Removes the "pref_temp_images" entry from "myApp" on each launch, so temporary image
        // entries don't last across process starts.
        clearTempImages();

        // Province, city, country and coordinates are only logged; nothing else in the shown
        // startup reads them.
        LocationHelper.newInstance(this).setLocationCallback(new OnLocationListener() {
            @Override
            public void onResult(String province, String city, String country) {
                Logger.info("定位省市数据-->" + province + city + country);
            }

            @Override
            public void onLocation(double lat, double lng, String time) {
                Logger.info("定位坐标时间数据-->" + lat + " || " + lng + " || " + time);
            }
        });
        initFresco();
        initNetwork();

        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());     // 初始化 JPush

        initUmeng();
    }

    private void clearTempImages() {
        // commit writes to disk synchronously, so the entry is gone before the rest of startup
        // continues.
        getSharedPreferences("myApp", 0).edit().remove("pref_temp_images").commit();
    }

    /**
     * 初始化网络请求框架OkGo
     */
    private void initNetwork() {
        // OkGo is set up before the custom client is built, and the init at the end of the chain
        // runs again once the client is attached.
        OkGo.getInstance().init(this);
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // The read timeout is 30 s and the write and connect timeouts are 60 s, so a failed
            // connect can block for up to a minute before a retry.
            builder.readTimeout(30000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(60000, TimeUnit.MILLISECONDS);

            // Cookies are kept in SharedPreferences through SPCookieStore, so sessions survive app
            // restarts.
            builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));

            // NO_CACHE with a cache time of -1 makes every request go to the network, and failed
            // requests are retried up to 3 times.
            OkGo.getInstance().setOkHttpClient(builder.build())
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1L)
                    .setRetryCount(3)
                    .init(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化图片加载框架Fresco
     */
    private void initFresco() {
        // Downsampling lets Fresco decode large images at a size nearer the target view instead of
        // full resolution.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(getApplicationContext()).setDownsampleEnabled(true).build();
        Fresco.initialize(getApplicationContext(), config);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    private void initUmeng() {
        // Turns off the Umeng share SDK's debug output.
        Config.DEBUG = false;

        UMShareAPI.get(this);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

    }

    /**
     * The cast works because instance is only ever assigned this object.
     */
    public static MyApplication getInstance() {
        return (MyApplication) instance;
    }
}
