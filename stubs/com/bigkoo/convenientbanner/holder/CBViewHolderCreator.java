// Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner.holder.CBViewHolderCreator).
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    /** Makes the holder for a page inflated from getLayoutId(). */
    Holder createHolder(View itemView);

    int getLayoutId();
}
