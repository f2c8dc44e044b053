/*
 * Binds each breakdown-maintenance record to one row of item_mybreakdown_maintenance, with
 * BaseQuickAdapter calling convert for each visible item. The record's status code drives three
 * things: the status text, which comes from statusLabel, whether the evaluate icon is shown, and
 * which image that icon carries.
 */
package com.ralmelor.elves.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.BreakDownMaintenanceBean;
import com.ralmelor.elves.R;

import java.util.List;

public class BreakDownMaintenanceAdapter extends BaseQuickAdapter<BreakDownMaintenanceBean.DataBean, BaseViewHolder> {
    public BreakDownMaintenanceAdapter(@Nullable List<BreakDownMaintenanceBean.DataBean> data) {
        super((R.layout.item_mybreakdown_maintenance), data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BreakDownMaintenanceBean.DataBean item) {
        // The icon is visible only for status 1 or 2, and tv_status is hidden for every status
        // except 5. For example, status 3 shows neither view, while status 5 shows the label but
        // not the icon.
        helper.setText(R.id.tv_content, item.getInfo())
                .setText(R.id.tv_people, "申报人:" + item.getName())
                .setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_status, statusLabel(item))
                .setGone(R.id.iv_isEvloute, !(item.getStatus() == 1 || item.getStatus() == 2))
                .setGone(R.id.tv_status, item.getStatus() == 5 ? false : true)
                .setImageResource(R.id.iv_isEvloute, item.getStatus() == 4 ? R.mipmap.icon_evlouting : R.mipmap.icon_evlouted);
        // Registers the icon as a child-click target, so the owning screen's item-child-click
        // listener receives taps on it.
        helper.addOnClickListener(R.id.iv_isEvloute);
    }

    /**
     * Maps status codes 1 to 5 to fixed labels. Any other code, such as 0 or a negative value,
     * yields an empty string.
     */
    private String statusLabel(BreakDownMaintenanceBean.DataBean dataBean) {
        switch (dataBean.getStatus()) {
            case 1:
                return "待受理";
            case 2:
                return "已受理";
            case 3:
                return "处理中";
            case 4:
                return "已完成";
            case 5:
                return "已评价";
            default:
                return "";
        }
    }
}
