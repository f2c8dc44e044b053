/*
 * Shows sign-in days: each item's isSign flag picks the signed or unsigned image, and its week
 * field fills the row's text.
 */
package com.ralmelor.elves.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.SignTimeBean;
import com.ralmelor.elves.R;

import java.util.List;

public class SignDayAdapter extends BaseQuickAdapter<SignTimeBean, BaseViewHolder> {
    public SignDayAdapter(@Nullable List<SignTimeBean> data) {
        super(R.layout.sign_layout_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignTimeBean item) {
        helper.setImageResource(R.id.iv_sign, item.isSign ? R.mipmap.sign : R.mipmap.unsign)
                .setText(R.id.tv_week, item.week);
    }
}
