/*
 * Shows one lost-and-found item, passed as a serialized MyLostFoundBean.DataBean under "lostFound"
 * in the intent's "data" bundle. initView sets the title, gets the clipboard service and
 * configures the image banner. initData then splits the item's image string into URLs for the
 * banner and fills the name, time, place, phone and contact texts. Tapping the phone dials it
 * through CommonUtils, and tapping the contact copies it to the clipboard. With more than one
 * image, a page-change listener keeps the separate indicator view on the matching image.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelor.elves.Bean.MyLostFoundBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.util.CommonUtils;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.view.BannerIndicatorView;
import com.ralmelor.elves.view.BannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.List;

public class ThingsDetail extends BaseActivity {

    @Bind(R.id.banner_goods_detail)
    Banner bannerGoodsDetail;
    @Bind(R.id.biv_goods_detail)
    BannerIndicatorView bivGoodsDetail;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_wx_qq)
    TextView tv_wx_qq;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.local)
    TextView local;
    /**
     * Set only when the item has an image string and stays null otherwise; the page listener
     * checks for that.
     */
    private List<String> imageUrls;//物品图片
    private ClipboardManager clipboardManager;
    private ClipData clipData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_things_detail;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        Bundle bundleExtra = getIntent().getBundleExtra("data");
        if (bundleExtra != null) {
            MyLostFoundBean.DataBean dataBean = (MyLostFoundBean.DataBean) bundleExtra.getSerializable("lostFound");
            // Without images, the banner is never given data and the indicator keeps the
            // visibility set in its layout.
            if (!StringUtils.isEmpty(dataBean.getImg())) {
                imageUrls = StringUtils.splitToList(dataBean.getImg());
                bannerGoodsDetail.setImages(imageUrls).setImageLoader(new BannerImageLoader()).start();
                // The separate indicator is shown only for more than one image. Its old children
                // are removed before the count is set, so a repeated call does not stack them.
                if (imageUrls.size() > 1) {
                    bivGoodsDetail.setVisibility(View.VISIBLE);
                    bivGoodsDetail.removeAllViews();
                    bivGoodsDetail.setCount(imageUrls.size());
                    // The listener is attached only when there are several images, so a single
                    // image never moves the indicator.
                    bannerGoodsDetail.setOnPageChangeListener(pageChangeListener);
                } else {
                    bivGoodsDetail.setVisibility(View.GONE);
                }
            }
            name.setText(dataBean.getName());
            time.setText(dataBean.getTime());
            local.setText(dataBean.getPosition());
            tv_phone.setText(dataBean.getMobile());
            tv_wx_qq.setText(dataBean.getInfo());
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("物品详情");
        // The clipboard manager fetched here is used by the contact tap, so initView must run
        // before any click.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        bannerGoodsDetail.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // Banner pages advance every 2000 ms.
        bannerGoodsDetail.setDelayTime(2000);
    }


    @OnClick({ R.id.tv_phone, R.id.tv_wx_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                // Dials whatever text the view shows, which initData set from the item's mobile
                // field.
                CommonUtils.dialPhone(tv_phone.getText().toString(), mInstance);
                break;
            case R.id.tv_wx_qq:
                // The clip is labelled "wx_qqContact" and holds the contact text exactly as shown.
                clipData = ClipData.newPlainText("wx_qqContact", tv_wx_qq.getText());
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.showToast(mInstance, "已复制到粘贴板,快去添加好友吧");
                break;
        }
    }


    //轮播图切换监听
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //切换时位置
            if (UiHelper.isNotEmpty(imageUrls) && imageUrls.size() > 1) {
                // Wraps the banner position into the image range: for 3 images, position 4 gives
                // index 1.
                int pos = position % imageUrls.size();
                bivGoodsDetail.setSelectPosition(pos);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
