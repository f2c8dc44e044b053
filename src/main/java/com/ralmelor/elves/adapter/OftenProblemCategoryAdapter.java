/*
 * Binds problem categories: each row's title comes from the item name, and its icon view is loaded
 * through ImageLoader2 with the adapter's context.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.OftenProblemCategoryListBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.ImageLoader2;

import java.util.List;

public class OftenProblemCategoryAdapter extends BaseQuickAdapter<OftenProblemCategoryListBean.DataBean,BaseViewHolder> {
    private Context context;
    public OftenProblemCategoryAdapter(Context context,@Nullable List<OftenProblemCategoryListBean.DataBean> data) {
        super(R.layout.item_often_problem_category, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OftenProblemCategoryListBean.DataBean item) {
        ImageView imageView=helper.getView(R.id.iv_problem_icon);
        // The icon source is a fixed literal rather than a value from the item, so every row
        // requests the same source.
        ImageLoader2.loadImage(context,imageView,"");
        helper.setText(R.id.problem_tv_title,item.getName());
    }
}
