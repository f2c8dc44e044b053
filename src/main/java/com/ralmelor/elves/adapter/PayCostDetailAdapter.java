/*
 * Binds payment records into the pay cost detail layout, setting the type name, creation time and
 * amount texts from each item. The getters supply the text directly, with no formatting here.
 */
package com.ralmelor.elves.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.PayCostDetailBean;
import com.ralmelor.elves.R;

import java.util.List;

public class PayCostDetailAdapter extends BaseQuickAdapter<PayCostDetailBean.DataBean, BaseViewHolder> {


    public PayCostDetailAdapter(@Nullable List<PayCostDetailBean.DataBean> data) {
        super(R.layout.pay_cost_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayCostDetailBean.DataBean item) {
        helper.setText(R.id.tvType, item.getType_name()).setText(R.id.tvTime, item.getCreated_at()).setText(R.id.tvMoney, item.getMoney());
    }
}
