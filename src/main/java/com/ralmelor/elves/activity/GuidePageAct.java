/*
 * Shows a swipeable three-page guide and leads to the login screen from its last page. initView
 * removes the top bar, sets the status bar color and dark font, records the screen size and
 * registers a location callback that only logs. initData picks the image set by device model and
 * builds the banner. Each page holder stretches its image to the recorded screen size, and the
 * button shown on the last page opens LoginActivity.
 */
package com.ralmelor.elves.activity;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.gyf.immersionbar.ImmersionBar;
import com.ralmelor.elves.R;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnLocationListener;
import com.ralmelor.elves.util.CommonUtils;
import com.ralmelor.elves.util.LocationHelper;
import com.ralmelor.elves.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class GuidePageAct extends BaseActivity {


    @Bind(R.id.cb_test)
    ConvenientBanner cbTest;
    @Bind(R.id.btn_test)
    Button btnTest;

    private List<Integer> guideImages;
    /**
     * Screen size read in initView and used by every GuideImageHolder to size its image.
     */
    private int screenWidth;
    private int screenHeight;
    private List<Integer> modelGuideImages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    public void initView() {
        removeTopView();

        ImmersionBar.with(mInstance).statusBarColor(R.color.translate).statusBarDarkFont(true, 0.2f).init();
        LocationHelper.newInstance(this).setLocationCallback(new OnLocationListener() {
            @Override
            public void onResult(String district, String city, String province) {
                Logger.info("GuidePageAct定位省市数据-->" + district + city + province);
            }

            @Override
            public void onLocation(double longitude, double latitude, String address) {
                Logger.info("GuidePageAct定位坐标时间数据-->" + longitude + " || " + latitude + " || " + address);
            }
        });

        screenWidth = CommonUtils.getScreenWidth(this);
        screenHeight = CommonUtils.getScreenHeight(this);
    }

    @Override
    public void initData() {
        guideImages = new ArrayList<>();
        guideImages.add(R.mipmap.guide01);
        guideImages.add(R.mipmap.guide02);
        guideImages.add(R.mipmap.guide03);

        modelGuideImages = new ArrayList<>();
        modelGuideImages.add(R.mipmap.mz_mx5_guide001);
        modelGuideImages.add(R.mipmap.mz_mx5_guide02);
        modelGuideImages.add(R.mipmap.mz_mx5_guide03);
        // Only a device whose model string equals this one gets the alternative images. Every
        // other model gets the default three.
        if ("魅族MX5".equals(Build.MODEL)) {
            setupBanner(modelGuideImages);
        } else {
            setupBanner(guideImages);
        }
    }

    private void setupBanner(List imagesList) {
        cbTest.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new GuideImageHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_guide_page;
            }
        }, imagesList).setCanLoop(false).setPointViewVisible(false).setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // Both image lists hold three images, so index 2 is the last page. On it the
                // button appears and looping is turned off. On any other page the button is hidden
                // and looping is turned on.
                if (index == 2) {
                    btnTest.setVisibility(View.VISIBLE);
                    cbTest.setCanLoop(false);
                } else {
                    btnTest.setVisibility(View.GONE);
                    cbTest.setCanLoop(true);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.btn_test)
    public void onViewClicked() {
        // Reached only from the button, which is visible only on the last guide page.
        goToActivity(LoginActivity.class);
    }

    @Override
    public void refresh() {

    }

    /**
     * Declared as an inner class, not a static one, so initView can read the activity's
     * screenWidth and screenHeight. The banner creates one holder per page view inflated from
     * item_guide_page.
     */
    public class GuideImageHolder extends Holder<Integer> {

        private ImageView guideImage;

        public GuideImageHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            guideImage = (ImageView) itemView.findViewById(R.id.iv_guide_page);
            // Sizing the image to the full screen with FIT_XY stretches each guide image to fill
            // the screen regardless of its own aspect ratio.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenHeight);
            guideImage.setLayoutParams(params);
            guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void updateUI(Integer data) {
            // data is the drawable resource id taken from the list passed to setupBanner.
            guideImage.setImageResource(data);
        }
    }
}
