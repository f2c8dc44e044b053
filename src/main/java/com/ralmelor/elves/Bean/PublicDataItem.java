package com.ralmelor.elves.Bean;

import com.ralmelor.elves.model.ImageItem;

import java.util.List;

/**
 * An EventBus message from the photo screens: type "data_img" (picked images) or "data_imgIndex"
 * (the images left after the zoom screen).
 */
public class PublicDataItem {
    public String type;
    public List<ImageItem> imageItems;
}
