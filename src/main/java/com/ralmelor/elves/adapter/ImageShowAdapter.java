/*
 * Lists image strings with BaseQuickAdapter: each row inflates the image item layout and hands its
 * string, with the stored context, to ImageLoader2 to fill the row's ImageView.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.ImageLoader2;

import java.util.List;

public class ImageShowAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public ImageShowAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.img_show_item_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // This id must exist in the layout passed to the super constructor.
        ImageView imageView = helper.getView(R.id.img);
        // Each item string is passed as the image source.
        ImageLoader2.loadImage(context, imageView, item);
    }
}
