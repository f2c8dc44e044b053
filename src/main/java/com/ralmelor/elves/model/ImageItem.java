package com.ralmelor.elves.model;

import java.io.Serializable;

/**
 * One image on the device (from MediaStore) or taken with the camera.
 */
public class ImageItem implements Serializable {
    public String imageId;
    public String imagePath;
    public String thumbnailPath;
    public boolean isSelected = false;
}
