/*
 * Activity that pages through image URLs, with one ImageDetailFragment per page and a text
 * indicator showing position over total. Callers pass the URL array and the start index as intent
 * extras. On recreation, the saved page position replaces the start index. After the first setup,
 * only the page change listener updates the indicator.
 */
package com.ralmelor.elves.view.lookImage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;

import com.ralmelor.elves.R;

/**
 * Desc:它用作展示图片大图的viewpager
 */
public class ImageLargePager extends FragmentActivity {

    private static final String STATE_POSITION = "STATE_POSITION";
    public final static String EXTRA_IMAGE_INDEX = "image_index";
    public final static String EXTRA_IMAGE_URLS = "image_urls";
    private static final String TAG = "ImageLargePager";

    private HackyViewPager viewPager;
    private TextView indicator;
    private int currentIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_detail_pager);

        // The index defaults to 0 when the extra is absent. The URL array extra is required,
        // because its length is read on the next line.
        currentIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX,0);
        String[] imageUrls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        Log.i(TAG, "length: "+imageUrls.length);
        viewPager = (HackyViewPager) findViewById(R.id.pager);

        UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(getSupportFragmentManager(),imageUrls);
        viewPager.setAdapter(pagerAdapter);

        //更新下标
        indicator = (TextView) findViewById(R.id.indicator);
        // The text starts at 1. The listener is registered before setCurrentItem, so a later move
        // to a non-zero index goes through onPageSelected and rewrites it.
        CharSequence text = getString(R.string.viewpager_indicator,1,viewPager.getAdapter().getCount());
        indicator.setText(text);

        //更新下标
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so page 0 of 5 reads as 1 of 5.
                CharSequence text = getString(R.string.viewpager_indicator,position+1,
                        viewPager.getAdapter().getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (savedInstanceState != null){
            currentIndex = savedInstanceState.getInt(STATE_POSITION);
        }

        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the page that is actually showing, not the start index, so recreation returns to
        // where the user was.
        outState.putInt(STATE_POSITION,viewPager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter keeps only nearby fragments and saves the state of the rest.
     * getItem can therefore run again for the same position, and it builds a fresh fragment each
     * time.
     */
    private class UrlPagerAdapter extends FragmentStatePagerAdapter{
        public String[] urls;

        public UrlPagerAdapter(FragmentManager fm,String[] urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls == null?0:urls.length;
        }

        @Override
        public Fragment getItem(int position) {
            String url = urls[position];
            return ImageDetailFragment.newInstance(url);
        }
    }


}
