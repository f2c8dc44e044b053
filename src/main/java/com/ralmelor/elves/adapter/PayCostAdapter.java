/*
 * Binds payment options as rows that show each item's name as a label and its icon, which
 * ImageLoader2 loads with the context given at construction.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.PayCostBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.ImageLoader2;

import java.util.List;

public class PayCostAdapter extends BaseQuickAdapter<PayCostBean.DataBean, BaseViewHolder> {
    private Context context;

    public PayCostAdapter(Context context, @Nullable List<PayCostBean.DataBean> data) {
        super(R.layout.item_text_layout_pay_cost, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayCostBean.DataBean item) {
        helper.setText(R.id.tv_label, item.getName());
        // The icon view must exist in the pay cost item layout passed to the super constructor.
        ImageView view = helper.getView(R.id.iv_icon);
        ImageLoader2.loadImage(context, view, item.getIcon());
    }
}
