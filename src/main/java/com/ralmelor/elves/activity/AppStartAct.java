/*
 * Splash screen that waits three seconds and then opens the guide pages on the first launch, or
 * the advertisement screen otherwise. checkFirstLaunch reads a persisted flag and schedules the
 * matching message on the Handler. onDestroy clears all queued messages, so a destroyed splash
 * opens nothing.
 */
package com.ralmelor.elves.activity;

import android.os.Handler;
import android.os.Message;

import com.gyf.immersionbar.ImmersionBar;
import com.ralmelor.elves.R;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.util.PrefsUtil;

public class AppStartAct extends BaseActivity {

    private static final int MSG_OPEN_ADVERTIS = 0x11;
    private static final int MSG_OPEN_GUIDE = 0x12;
    private static final int SPLASH_DELAY_MILLIS = 3000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_start;
    }

    @Override
    public void initView() {
        removeTopView();
        ImmersionBar.with(mInstance).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.translate).init();
        checkFirstLaunch();
    }

    private void checkFirstLaunch() {

        // The default is true, so a missing key counts as a first launch.
        boolean firstLaunch = PrefsUtil.getBoolean(this, "First", true);
        if (firstLaunch) {
            handler.sendEmptyMessageDelayed(MSG_OPEN_GUIDE, SPLASH_DELAY_MILLIS);
            // The flag is cleared as soon as the guide is scheduled, so later launches take the
            // advert path even if this launch is left before the delay ends.
            PrefsUtil.putBoolean(this, "First", false);

        } else {
            handler.sendEmptyMessageDelayed(MSG_OPEN_ADVERTIS, SPLASH_DELAY_MILLIS);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_OPEN_GUIDE:
                    goToActivity(GuidePageAct.class);
                    break;
                case MSG_OPEN_ADVERTIS:
                    goToActivity(AdvertisAct.class);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

}
