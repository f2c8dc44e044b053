/*
 * Shows an advertisement with a skip countdown and then opens LoginActivity. initView starts a
 * location request whose results are only logged, and initData fetches the advert image and sends
 * the first countdown tick. The Handler drives the countdown: each MSG_COUNT_DOWN lowers
 * countDown, redraws the label and reschedules itself one second later until the count drops below
 * zero. Tapping the label queues MSG_SKIP, which sets skipRequested so that a pending tick stops,
 * and then opens LoginActivity.
 */
package com.ralmelor.elves.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.listener.OnLocationListener;
import com.ralmelor.elves.util.LocationHelper;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.HttpRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisAct extends BaseActivity {


    @Bind(R.id.advertising_img)
    SimpleDraweeView advertisingImg;
    @Bind(R.id.tv_countDown)
    TextView tvCountDown;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertis;
    }

    @Override
    public void initView() {
        removeTopView();
        // A transparent status bar with light icons lets the full-screen advert reach the top
        // edge.
        ImmersionBar.with(mInstance).statusBarColor(R.color.translate).statusBarDarkFont(false, 0.2f).init();

        LocationHelper.newInstance(this).setLocationCallback(new OnLocationListener(){

            @Override
            public void onResult(String district, String city, String province) {
                Logger.info("AdvertisAct定位省市数据-->" + district + city + province);
            }

            @Override
            public void onLocation(double longitude, double latitude, String address) {
                Logger.info("AdvertisAct定位坐标时间数据-->" + longitude + " || " + latitude + " || " + address);

            }

        });
    }

    @Override
    public void refresh() {

    }

    /**
     * Seconds left. The value is decremented before it is displayed, so the immediate first tick
     * already shows 4.
     */
    private int countDown = 5;
    private final int MSG_COUNT_DOWN = 1254;
    private final int MSG_SKIP = 1255;
    /**
     * MSG_SKIP sets this flag. Once it is true, any tick still queued returns without rescheduling
     * or navigating.
     */
    private boolean skipRequested = false;

    @Override
    public void initData() {
        loadAdvertisement();
        tvCountDown.setText("跳过5s");
        // The first tick is sent without delay, so the label changes from 5 to 4 at once. Later
        // ticks show 3, 2, 1 and 0 one second apart. The sixth tick, about five seconds in, makes
        // countDown -1 and opens LoginActivity.
        handler.sendEmptyMessage(MSG_COUNT_DOWN);
    }

    @Override
    public void initListener() {
        tvCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MSG_SKIP is handled later on the main thread, after finish() has already been
                // requested.
                handler.sendEmptyMessage(MSG_SKIP);
                finish();
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    countDown-- ;
                    // The flag is checked after the decrement, so a skipped countdown stops here
                    // without posting another delayed tick.
                    if (skipRequested) return;
                    if (countDown >= 0) {
                        handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                        tvCountDown.setText("跳过" + countDown + "s");
                    } else {
                        goToActivity(LoginActivity.class);
                        skipRequested = false;
                        finish();
                    }
                    break;
                case MSG_SKIP:
                    skipRequested = true;
                    goToActivity(LoginActivity.class);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Only queued countdown ticks are removed, so no later tick redraws the label or opens
        // LoginActivity after destroy.
        handler.removeMessages(MSG_COUNT_DOWN);
        super.onDestroy();
    }

    private void loadAdvertisement() {
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.ADVERTISEMENT)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // The image is set only when code is 200 and a data object is present.
                            // Any other reply, a missing data object or a failed request leaves
                            // the image unset.
                            if (object.optInt("code") == 200) {
                                JSONObject dataObj = object.optJSONObject("data");
                                if (dataObj != null) {
                                    advertisingImg.setImageURI(dataObj.optString("img"));
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int errorNo, String strMsg) {

                    }
                });
    }
}
