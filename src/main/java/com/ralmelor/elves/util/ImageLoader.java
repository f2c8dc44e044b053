package com.ralmelor.elves.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows local image files (the picked photos) in ImageViews, decoded at a reduced sample size.
 */
public class ImageLoader {

    private static ImageLoader instance;
    private final int screenWidth;

    private ImageLoader(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * A grid cell: the thumbnail when there is one, else the image itself.
     */
    public void displayImage(ImageView imageView, String sourcePath, String thumbnailPath) {
        displayImage(imageView, thumbnailPath, sourcePath, true);
    }

    /**
     * useThumbnail false shows the image itself at up to the screen width.
     */
    public void displayImage(ImageView imageView, String thumbnailPath, String sourcePath, boolean useThumbnail) {
        String path = useThumbnail && !TextUtils.isEmpty(thumbnailPath) && new File(thumbnailPath).exists()
                ? thumbnailPath : sourcePath;
        if (TextUtils.isEmpty(path)) {
            imageView.setImageBitmap(null);
            return;
        }
        int size = useThumbnail ? screenWidth / 3 : screenWidth;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, size, size);
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
