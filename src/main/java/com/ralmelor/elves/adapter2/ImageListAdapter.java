/*
 * Supplies cells for a list of images, loading each one by its image path and thumbnail path and
 * marking the selected ones. Cells are reused through a holder kept in the view tag. Selection is
 * read from each item's isSelected flag on every bind, so changing a flag and notifying the
 * adapter redraws the mark. A null list counts as empty.
 */
package com.ralmelor.elves.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmelor.elves.R;
import com.ralmelor.elves.model.ImageItem;
import com.ralmelor.elves.util.ImageLoader;

import java.util.List;

public class ImageListAdapter extends BaseAdapter {

  private Context context;
  private List<ImageItem> images;

  public ImageListAdapter(Context context, List<ImageItem> images) {
    this.context = context;
    this.images = images;
  }

  @Override
  public int getCount() {
    // A null list yields zero cells, so the list asks for no items and getItem and getView never
    // index into it.
    return images == null ? 0 : images.size();
  }

  @Override
  public Object getItem(int position) {
    return images.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ImageViewHolder holder = null;

    // With no recycled cell, inflate one and cache its three child views in a holder set as the
    // tag; otherwise reuse that holder.
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.item_image_list, null);

      holder = new ImageViewHolder();
      holder.image = (ImageView) convertView.findViewById(R.id.image);
      holder.selectedTag = (ImageView) convertView.findViewById(R.id.selected_tag);
      holder.selectedBackground = (TextView) convertView.findViewById(R.id.image_selected_bg);

      convertView.setTag(holder);
    } else {
      holder = (ImageViewHolder) convertView.getTag();
    }

    ImageItem item = images.get(position);

    ImageLoader.getInstance(context).displayImage(holder.image, item.imagePath, item.thumbnailPath);

    // Both branches set the tag image, its visibility and the background, because a recycled cell
    // may still show the opposite state from the item it held before.
    if (item.isSelected) {
      holder.selectedTag.setImageDrawable(context.getResources().getDrawable(
          R.mipmap.tag_selected));
      holder.selectedTag.setVisibility(View.VISIBLE);
      holder.selectedBackground.setBackgroundResource(R.drawable.image_selected);
    } else {
      holder.selectedTag.setImageDrawable(null);
      holder.selectedTag.setVisibility(View.GONE);
      holder.selectedBackground.setBackgroundResource(R.color.light_gray);
    }

    return convertView;
  }

  /**
   * Holds a cell's image, selection tag and background view so they are looked up once per
   * inflated cell.
   */
  static class ImageViewHolder {
    private ImageView image;
    private ImageView selectedTag;
    private TextView selectedBackground;
  }
}
