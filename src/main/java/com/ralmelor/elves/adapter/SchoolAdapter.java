/*
 * Binds school entries into the school item layout. Each row sets only its college name text,
 * taken from the entry's school field.
 */
package com.ralmelor.elves.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.GetSchoolBean;
import com.ralmelor.elves.R;

import java.util.List;

public class SchoolAdapter extends BaseQuickAdapter<GetSchoolBean.DataBean,BaseViewHolder> {

    public SchoolAdapter(@Nullable List<GetSchoolBean.DataBean> data) {
        super(R.layout.school_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSchoolBean.DataBean item) {
        helper.setText(R.id.tv_collegeName,item.getSh_school());

    }
}
