/*
 * BaseQuickAdapter for lost-and-found entries. Each row shows the item's image through a
 * SimpleDraweeView, its name, time and place with fixed prefixes, and a label derived from its
 * type code.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmelor.elves.Bean.MyLostFoundBean;
import com.ralmelor.elves.R;

import java.util.List;

public class LostFoundAdapter2 extends BaseQuickAdapter<MyLostFoundBean.DataBean, BaseViewHolder> {
    private Context context;

    public LostFoundAdapter2(Context context, @Nullable List<MyLostFoundBean.DataBean> data) {
        super(R.layout.item_lost_found, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyLostFoundBean.DataBean item) {
        SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.iv_thing);
        // The logo string is given to the SimpleDraweeView as a URI, and the view loads it.
        imageView.setImageURI(item.getLogo());
        helper.setText(R.id.tv_thingName, item.getName())
                .setText(R.id.tv_time, "时间：" + item.getTime())
                .setText(R.id.tv_local, "拾到地点：" + item.getPosition())
                .setText(R.id.tv_type, item.getType() == 1 ? "失物" : "招领");
    }
}
