/*
 * Drives a grid of at most three chosen images plus an add button. While fewer than three images
 * are chosen, one extra cell after the last image shows the add button, and at three that cell is
 * dropped. setImages swaps the list, refreshes the grid and returns the adapter for chaining.
 * Every getView call inflates a new cell.
 */
package com.ralmelor.elves.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralmelor.elves.R;
import com.ralmelor.elves.model.ImageItem;
import com.ralmelor.elves.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PublishGridAdapter extends BaseAdapter {

  private Context context;
  private List<ImageItem> images = new ArrayList<ImageItem>();

  public PublishGridAdapter(Context context, List<ImageItem> images) {
    this.context = context;
    this.images = images;
  }

  @Override
  public int getCount() {
    // Examples: a null list gives 1 (only the add cell), 2 images give 3 (two images plus add),
    // and 3 images give 3 (no add cell).
    if (images == null) return 1;
    if (images.size() == 3) return 3;

    return images.size() + 1;
  }

  @Override
  public Object getItem(int position) {
    // A null list, or the add cell at position equal to the list size, gives null. With exactly
    // three images every position maps straight to an image.
    if (images == null || images.size() != 3) {
      if (images != null && position >= 0) {
        if (position < images.size()) {
          return images.get(position);
        }
      }
      return null;
    } else {
      return images.get(position);
    }
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @SuppressLint("ViewHolder") @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // convertView is ignored and a fresh cell is inflated each time, so the ViewHolder lint
    // warning is suppressed on this method.
    convertView = View.inflate(context, R.layout.item_publish, null);
    ImageView image = (ImageView) convertView.findViewById(R.id.item_grid_image);

    if (isAddPosition(position)) {
      image.setImageResource(R.drawable.btn_add_pic);
    } else {
      ImageItem item = images.get(position);

      ImageLoader.getInstance(context).displayImage(image, item.imagePath, item.thumbnailPath);
    }

    return convertView;
  }

  // the "add" cell follows the images while fewer than 3 are chosen
  private boolean isAddPosition(int position) {
    int count = images == null ? 0 : images.size();
    // With 2 images, position 2 is the add cell. With 3 images no position qualifies.
    return count < 3 && position == count;
  }

  public PublishGridAdapter setImages(List<ImageItem> images) {
    // Replaces the list reference and notifies the grid, so getCount and isAddPosition are read
    // again with the new size.
    this.images = images;
    notifyDataSetChanged();
    return this;
  }
}
