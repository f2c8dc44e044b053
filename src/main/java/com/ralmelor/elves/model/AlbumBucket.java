package com.ralmelor.elves.model;

import java.io.Serializable;
import java.util.List;

/**
 * One album (MediaStore bucket) and its images.
 */
public class AlbumBucket implements Serializable {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
    public boolean isSelected = false;
}
