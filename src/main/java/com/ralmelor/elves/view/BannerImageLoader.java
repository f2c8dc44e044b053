/*
 * Image loader for the banner library that loads each path with Glide, using
 * ImageOptions.bannerOptions when a corner radius is set and ImageOptions.fitOptions otherwise.
 */
package com.ralmelor.elves.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralmelor.elves.util.ImageOptions;
import com.youth.banner.loader.ImageLoader;

/** Loads a banner's images with Glide, with rounded corners when a radius is set. */
public class BannerImageLoader extends ImageLoader {
    /**
     * Passed unchanged to bannerOptions; 0 or a negative value means no rounding. It is read at
     * load time, so images that are already loaded keep their old corners.
     */
    private int cornerRadius;

    public BannerImageLoader setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions options = cornerRadius > 0 ? ImageOptions.bannerOptions(context, cornerRadius) : ImageOptions.fitOptions();
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
