/*
 * Builds Glide RequestOptions presets so image loads across the app share scaling, placeholder and
 * error images. Each static method returns a new options object, so a caller can add to it without
 * changing what other callers get. Three of the presets also apply ImageTransform with the
 * caller's context and radius.
 */
package com.ralmelor.elves.util;

import android.content.Context;

import com.bumptech.glide.request.RequestOptions;
import com.ralmelor.elves.R;

public class ImageOptions {


    /**
     * 1v1矩形,头像
     *
     * @return RequestOptions
     */
    public static RequestOptions cropOptions() {
        // Center-crops to fill the target, and the same nopic image shows while loading and when
        // the load fails.
        return new RequestOptions().centerCrop()
                .error(R.mipmap.nopic)
                .placeholder(R.mipmap.nopic);
    }

    public static RequestOptions fitOptions() {
        return new RequestOptions().fitCenter()
                .error(R.mipmap.nopic)
                .placeholder(R.mipmap.nopic);
    }

    /**
     * 圆角矩形
     *
     * @return RequestOptions
     */
    public static RequestOptions bannerOptions(Context context, int radius) {
        int avatar, loadImg;
        // The radius picks the image pair. A radius of 2 or less, including zero or a negative
        // value, uses the plain banner images. A radius of 3 or more, such as 8, uses the arrow
        // variants.
        if (radius <= 2) {
            avatar = R.mipmap.error_banner;
            loadImg = R.mipmap.load_banner;
        } else {
            avatar = R.mipmap.arrow_error_banner;
            loadImg = R.mipmap.arrow_load_banner;
        }
        return new RequestOptions().centerCrop()
                .error(avatar)
                .placeholder(loadImg)
                .transform(new ImageTransform(context, radius));
    }

    /**
     * 个人头像
     */
    public static RequestOptions picOptions(Context context, int radius) {
        // Unlike the other presets, the error image differs from the placeholder, so a failed load
        // shows the launcher icon instead of nopic.
        return new RequestOptions().centerCrop()
                .error(R.mipmap.ic_launcher)
                .placeholder(R.mipmap.nopic)
                .transform(new ImageTransform(context, radius));
    }

    public static RequestOptions schoolBadgeOptions() {
        // The badge icon is both the placeholder and the error image, so a pending or failed badge
        // still shows the default badge.
        return new RequestOptions().fitCenter()
                .error(R.mipmap.icon_school_badge)
                .placeholder(R.mipmap.icon_school_badge)
                .centerCrop()
                .circleCrop();
    }

    public static RequestOptions schoolBadgeRoundOptions() {
        return new RequestOptions().fitCenter()
                .error(R.mipmap.icon_school_badge)
                .placeholder(R.mipmap.icon_school_badge)
                .centerCrop()
                .circleCrop();
    }

    public static RequestOptions schoolBadgeListenerOptions(Context context, int radius) {
        return new RequestOptions().fitCenter()
                .error(R.mipmap.icon_school_badge)
                .placeholder(R.mipmap.icon_school_badge)
                .centerCrop()
                .transform(new ImageTransform(context, radius));
    }


}
