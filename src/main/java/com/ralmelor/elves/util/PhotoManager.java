/*
 * Reads every image row from MediaStore and groups the rows into AlbumBucket lists by bucket id,
 * caching the result in one shared instance. getBuckets returns the cached list unless refresh is
 * true or nothing has been read yet. getInstance replaces the instance, and so drops the cache,
 * whenever a different context is passed.
 */
package com.ralmelor.elves.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ralmelor.elves.model.AlbumBucket;
import com.ralmelor.elves.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from MediaStore and groups them by album (bucket).
 */
public class PhotoManager {

    private static PhotoManager instance;
    private final Context context;
    private List<AlbumBucket> buckets;

    private PhotoManager(Context context) {
        this.context = context;
    }

    public static synchronized PhotoManager getInstance(Context context) {
        // Contexts are compared by identity, so passing another Activity rebuilds the manager with
        // an empty cache.
        if (instance == null || instance.context != context) {
            instance = new PhotoManager(context);
        }
        return instance;
    }

    /**
     * The albums with their images, newest first. Read once; refresh reads MediaStore again.
     */
    public List<AlbumBucket> getBuckets(boolean refresh) {
        if (buckets != null && !refresh) {
            return buckets;
        }
        Map<String, AlbumBucket> byId = new LinkedHashMap<>();
        // Rows come newest-modified first, so each album's list starts with its newest image;
        // cursor columns 0 to 3 follow the projection order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves the map empty, and that empty list is cached like any other result.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucketId = cursor.getString(2);
                // LinkedHashMap keeps the albums in the order of their newest image: rows A, B, A
                // give album A with 2 images, then album B with 1.
                AlbumBucket bucket = byId.get(bucketId);
                if (bucket == null) {
                    bucket = new AlbumBucket();
                    bucket.bucketName = cursor.getString(3);
                    bucket.imageList = new ArrayList<>();
                    byId.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.imagePath = cursor.getString(1);
                bucket.imageList.add(item);
                bucket.count++;
            }
            cursor.close();
        }
        buckets = new ArrayList<>(byId.values());
        return buckets;
    }
}
