/*
 * Binds each points-record entry to item_jifen_note_layout by copying its type, time and money
 * into three text views. BaseQuickAdapter calls convert once per visible row.
 */
package com.ralmelor.elves.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.JiFenNoteBean;
import com.ralmelor.elves.R;

import java.util.List;

public class JiFenNoteAdapter extends BaseQuickAdapter<JiFenNoteBean.DataBean, BaseViewHolder> {
    public JiFenNoteAdapter(@Nullable List<JiFenNoteBean.DataBean> data) {
        super(R.layout.item_jifen_note_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JiFenNoteBean.DataBean item) {
        // Values appear exactly as the bean returns them, with no formatting or prefix.
        helper.setText(R.id.tv_type, item.getType())
                .setText(R.id.tv_date, item.getTime())
                .setText(R.id.tv_num, item.getMoney());
    }
}
