// Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner.listener.OnPageChangeListener).
package com.bigkoo.convenientbanner.listener;

import android.support.v7.widget.RecyclerView;

public interface OnPageChangeListener {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    /** index: position in the data list. */
    void onPageSelected(int index);
}
