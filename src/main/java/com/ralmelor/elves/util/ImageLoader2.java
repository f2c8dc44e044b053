/*
 * Loads a URL into an ImageView with Glide, bound to the given context's lifecycle, showing
 * load_banner while loading and nopic on failure.
 */
package com.ralmelor.elves.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralmelor.elves.R;

/**
 * 网络图片加载（Glide），加载中与失败时显示占位图
 */
public class ImageLoader2 {

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.load_banner).error(R.mipmap.nopic))
                .into(imageView);
    }
}
