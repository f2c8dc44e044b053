/*
 * Feeds a FragmentPagerAdapter from a caller-supplied list: page n is the fragment at index n and
 * the page count is the list size, so the list must be non-null.
 */
package com.ralmelor.elves.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentsAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentsAdapter(FragmentManager fm,
                            List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
