// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A footer shown while the layout loads more. */
public interface RefreshFooter {

    View getView();

    /** Told when the layout's "no more data" state changes; returns true if the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
