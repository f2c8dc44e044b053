// Stand-in for Youth Banner 1.4 (com.youth.banner.listener.OnBannerListener).
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: index into the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
