/*
 * Binds each redeemed-stamp record to one row: the goods logo through Fresco, then name, count,
 * status and pay time as text.
 */
package com.ralmelor.elves.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmelor.elves.Bean.MyIntegralStampBean;
import com.ralmelor.elves.R;

import java.util.List;

public class IntegralStampAdapter extends BaseQuickAdapter<MyIntegralStampBean.DataBean,BaseViewHolder> {
    public IntegralStampAdapter(@Nullable List<MyIntegralStampBean.DataBean> data) {
        super(R.layout.item_my_integral_stamps, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyIntegralStampBean.DataBean item) {
        ((SimpleDraweeView) helper.getView(R.id.sdv_stamps)).setImageURI(item.getGoods_logo());
        // The count is joined with "张" before display, so a number of 3 shows as "3张".
        helper.setText(R.id.tv_title,item.getGoods_name())
                .setText(R.id.tv_stampCount,item.getNumber()+"张")
                .setText(R.id.tv_status,item.getStatus())
                .setText(R.id.tv_date,item.getPay_time());
    }
}
