/*
 * Binds trading records into the trading detail layout, showing each item's comment, time and
 * amount as plain text taken straight from its upper-case getters.
 */
package com.ralmelor.elves.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.TradingDetailBean;
import com.ralmelor.elves.R;

import java.util.List;

public class TradingDetailAdapter extends BaseQuickAdapter<TradingDetailBean.DataBean, BaseViewHolder> {
    public TradingDetailAdapter(@Nullable List<TradingDetailBean.DataBean> data) {
        super(R.layout.trading_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradingDetailBean.DataBean item) {
        helper.setText(R.id.tv_type, item.getTRADECOMMENT()).setText(R.id.tv_time, item.getHAPPENTIME()).
          setText(R.id.tv_money, item.getHAPPENPAY());
    }
}
