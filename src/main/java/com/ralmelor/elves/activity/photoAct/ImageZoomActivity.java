/*
 * Shows the pictures from the image_list extra full screen in a ViewPager, starting at
 * current_img_position, and lets the user delete pictures before leaving. Both exit paths post a
 * PublicDataItem of type data_imgIndex that carries the remaining list on the default EventBus,
 * then finish. The activity's imageList and the pager adapter's images field are the same list
 * object, so removing from imageList also lowers getCount, while the adapter's own list of
 * ImageViews must be trimmed at the same index to stay aligned. The page-change listener keeps
 * currentPosition in step with the visible page, and each delete acts on that index.
 */
package com.ralmelor.elves.activity.photoAct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralmelor.elves.Bean.PublicDataItem;
import com.ralmelor.elves.R;
import com.ralmelor.elves.model.ImageItem;
import com.ralmelor.elves.util.CommonUtils;
import com.ralmelor.elves.util.ImageLoader;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 缩放图片
 */
public  class ImageZoomActivity extends Activity {



    /**
     * Replaced in readIntent by the list taken from the intent.
     */
    private List<ImageItem> imageList = new ArrayList<>();
    private ViewPager viewPager;
    private ZoomPagerAdapter pagerAdapter;

    private int currentPosition;
    private RelativeLayout rootLayout;
    private int screenWidth;
    private int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_zoom);

        screenWidth = CommonUtils.getScreenWidth(this);
        screenHeight = CommonUtils.getScreenHeight(this);


        rootLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
        // 0x70000000 is black at alpha 0x70 (112 of 255), a translucent dark backdrop.
        rootLayout.setBackgroundColor(0x70000000);

        // Must run before the adapter is built below, because the adapter reads imageList and the
        // pager starts at currentPosition.
        readIntent();

        Button exitBt = (Button) findViewById(R.id.photo_bt_exit);
        exitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回已选图片集合
                PublicDataItem publicDataItem = new PublicDataItem();
                publicDataItem.type = "data_imgIndex";
                // Posts the list object itself, so the receiver gets it with any deletions made on
                // this screen.
                publicDataItem.imageItems=imageList;
                EventBus.getDefault().post(publicDataItem);
                finish();
            }
        });

        Button delBt = (Button) findViewById(R.id.photo_bt_del);
        delBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting the last picture empties the list and leaves at once, posting the now
                // empty list, instead of leaving the pager with no pages.
                if (imageList.size() == 1) {
                    clearImages();
                    PublicDataItem publicDataItem = new PublicDataItem();
                    publicDataItem.type = "data_imgIndex";
                    publicDataItem.imageItems=imageList;
                    EventBus.getDefault().post(publicDataItem);
                    finish();
                } else {
                    // Order matters: the item leaves imageList, which the adapter shares, so
                    // getCount drops; the pager's views are detached; the adapter drops the
                    // ImageView at the same index; notifyDataSetChanged rebuilds the pages. E.g.
                    // deleting index 1 of 3 leaves 2 pages, and the old third picture is now at
                    // index 1.
                    removeImage(currentPosition);
                    viewPager.removeAllViews();
                    pagerAdapter.removeItem(currentPosition);
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(pageChangeListener);
        pagerAdapter = new ZoomPagerAdapter(imageList);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager clamps a start position past the end to the last page.
        viewPager.setCurrentItem(currentPosition);


    }

    private void readIntent() {
        Intent intent = getIntent();
        // Starts on the first picture when no position is sent.
        currentPosition = intent.getIntExtra("current_img_position", 0);
        //观察图片集合是否为空
        imageList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
        // Only logs each received path, or an empty-list message; the list itself is not changed
        // here.
        if (UiHelper.isNotEmpty(imageList)) {
            for (int i = 0; i < imageList.size(); i++) {
                Logger.info("接收地址====" + imageList.get(i).imagePath);
            }
        } else {
            Logger.info("接收地址232空====");
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Tracks the page on screen so the delete button removes that picture.
            currentPosition = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Builds one ImageView per picture up front and hands out those same views by position,
     * instead of creating them when a page is requested.
     */
    class ZoomPagerAdapter extends PagerAdapter {
        private List<ImageItem> images = new ArrayList<>();
        private ArrayList<ImageView> imageViews = new ArrayList<>();

        public ZoomPagerAdapter(List<ImageItem> images) {
            this.images = images;
            int size = images.size();
            for (int i = 0; i != size; i++) {
                ImageView imageView = new ImageView(ImageZoomActivity.this);
                String file = images.get(i).imagePath;
                // Loading starts for every picture while the adapter is being built, not when its
                // page is shown.
                ImageLoader.getInstance(ImageZoomActivity.this).displayImage(imageView, null, file, false);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                imageViews.add(imageView);
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Returns the ImageView itself as the page key, which isViewFromObject matches by
            // identity.
            ImageView imageView = imageViews.get(position);
            ((ViewPager) container).addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Skips removal when the index is past the end of the views list, which happens when a
            // delete has shortened it before the pager destroys its old pages.
            if (imageViews.size() >= position + 1)
                ((ViewPager) container).removeView(imageViews.get(position));
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public void removeItem(int position) {
            // The bounds check matches removeImage, so the views list drops the same index as
            // imageList.
            if (position + 1 <= imageViews.size()) {
                imageViews.remove(position);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every existing page is gone, so after
            // notifyDataSetChanged it rebuilds all pages from the trimmed lists.
            return POSITION_NONE;
        }
    }

    private void clearImages() {
        imageList.clear();
    }


    private void removeImage(int position) {
        // A position out of range is ignored instead of throwing.
        if (position + 1 <= imageList.size()) {
            imageList.remove(position);
        }
    }

}
