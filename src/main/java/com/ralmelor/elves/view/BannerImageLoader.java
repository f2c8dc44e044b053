package com.ralmelor.elves.view;

import android.content.Context;
import android.widget.ImageView;

import com.ralmelor.elves.util.ImageLoader2;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads a banner page's image URL.
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader2.loadImage(context, imageView, String.valueOf(path));
    }
}
