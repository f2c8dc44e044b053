/*
 * Serves a list of ready-made views as pager pages. Each view is added to the container when its
 * page is instantiated and removed when it is destroyed. The view itself is returned as the page
 * key, so isViewFromObject matches by identity.
 */
package com.ralmelor.elves.menu;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PagerViewAdapter extends PagerAdapter {

    private List<View> pages;

    public PagerViewAdapter(List<View> views) {
        pages = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        if (pages == null) {
            return 0;
        }
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
