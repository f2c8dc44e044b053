/*
 * Lists problem entries by name, with a divider view under the rows.
 */
package com.ralmelor.elves.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.ProblemDetailListBean;
import com.ralmelor.elves.R;

import java.util.List;

public class ProblemDetailAdapter extends BaseQuickAdapter<ProblemDetailListBean.DataBean,BaseViewHolder> {
    public ProblemDetailAdapter(@Nullable List<ProblemDetailListBean.DataBean> data) {
        super(R.layout.item_often_problem_list, data);
    }

    /**
     * Positions are compared as decimal strings, which gives the same result as comparing the
     * ints. For example, with three items only position 2 equals size minus one, so rows 0 and 1
     * keep the divider.
     */
    @Override
    protected void convert(BaseViewHolder helper, ProblemDetailListBean.DataBean item) {
        // the divider is hidden on the last item
        helper.setText(R.id.problem_tv_content,item.getName())
                .setGone(R.id.view,!TextUtils.equals(helper.getAdapterPosition()+"",(getData().size()-1)+""));

    }

}
