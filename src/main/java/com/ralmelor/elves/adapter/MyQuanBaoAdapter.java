/*
 * Binds card entries with a logo, a name, a count shown with a fixed suffix, and a time.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.MyQuanBao;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.ImageLoader2;

import java.util.List;

public class MyQuanBaoAdapter extends BaseQuickAdapter<MyQuanBao.DataBean, BaseViewHolder> {

    private Context context;

    public MyQuanBaoAdapter(@Nullable List<MyQuanBao.DataBean> data, Context context) {
        super(R.layout.item_quan_bao_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyQuanBao.DataBean item) {
        ImageLoader2.loadImage(context, ((ImageView) helper.getView(R.id.iv_goods)), item.getCard_logo());
        // setGone shows a view only when its flag is true, so the count appears only for status 1
        // and the iv_guoQi image only for status 2, and any other status hides both. For example,
        // status 2 shows the image and hides the count.
        helper.setText(R.id.tv_name, item.getCard_name()).setText(R.id.tv_QuanNum, item.getNum() + "张")
                .setGone(R.id.tv_QuanNum, item.getStatus() == 1).setGone(R.id.iv_guoQi, item.getStatus() == 2)
                .setText(R.id.tv_time, item.getTime());
    }
}
