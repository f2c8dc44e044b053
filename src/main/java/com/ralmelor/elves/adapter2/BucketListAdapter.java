/*
 * Supplies rows for a list of album buckets, each showing the bucket's first image as its cover,
 * its name and its count. A row is inflated only when no recycled view is offered, and its child
 * views are cached in a holder stored as the view's tag, so later calls only rebind data. The list
 * given to the constructor is kept as is and read on every call.
 */
package com.ralmelor.elves.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmelor.elves.R;
import com.ralmelor.elves.model.AlbumBucket;
import com.ralmelor.elves.util.ImageLoader;

import java.util.List;

public class BucketListAdapter extends BaseAdapter {

  private Context context;
  private List<AlbumBucket> buckets;

  public BucketListAdapter(Context context, List<AlbumBucket> buckets) {
    this.context = context;
    this.buckets = buckets;
  }

  @Override
  public int getCount() {
    // Requires a non-null bucket list, since its size is read directly.
    return buckets.size();
  }

  @Override
  public Object getItem(int position) {
    return buckets.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    BucketViewHolder holder = null;

    // A null convertView means there is no recycled row: inflate one and store a new holder as its
    // tag. Otherwise the holder saved when that view was first inflated is reused.
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.item_bucket_list, null);

      holder = new BucketViewHolder();
      holder.cover = (ImageView) convertView.findViewById(R.id.cover);
      holder.title = (TextView) convertView.findViewById(R.id.title);
      holder.count = (TextView) convertView.findViewById(R.id.count);

      convertView.setTag(holder);
    } else {
      holder = (BucketViewHolder) convertView.getTag();
    }

    AlbumBucket bucket = buckets.get(position);

    // A bucket with a null or empty image list gets its cover cleared, so a recycled row does not
    // keep the previous bucket's cover.
    if (null != bucket.imageList && bucket.imageList.size() > 0) {
      String url = bucket.imageList.get(0).imagePath;
      String thumbUrl = bucket.imageList.get(0).thumbnailPath;

      // the first image of the bucket is used as its cover
      ImageLoader.getInstance(context).displayImage(holder.cover, url, thumbUrl);
    } else {
      holder.cover.setImageBitmap(null);
    }

    holder.title.setText(bucket.bucketName);
    // The count is shown followed by a fixed one-character suffix.
    holder.count.setText(bucket.count + "\u5f20");

    return convertView;
  }

  /**
   * Caches the three child views of a row so findViewById runs only once for each inflated row.
   */
  static class BucketViewHolder {
    private ImageView cover;
    private TextView title;
    private TextView count;
  }
}
