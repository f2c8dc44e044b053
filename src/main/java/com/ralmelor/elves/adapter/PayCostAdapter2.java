/*
 * Lists payment items, each row showing an icon and the item's name; ImageLoader2 loads the icon
 * from the item's icon string. Rows are recycled through a PayCostHolder stored in the view's tag,
 * so only the first bind of a view inflates it and looks up its children.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmelor.elves.Bean.PayCostBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.ImageLoader2;

import java.util.List;

/**
 *支出项目列表Adapter
 *
 */
public class PayCostAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PayCostBean.DataBean> payCosts;
    private Context context;

    /**
     * The list is kept by reference, so changes to it appear once notifyDataSetChanged is called.
     */
    public PayCostAdapter2(Context context, List<PayCostBean.DataBean> payCosts) {
        this.payCosts = payCosts;
        inflater = LayoutInflater.from(context);
        this.context=context;
    }


    @Override
    public int getCount() {
        return payCosts.size();
    }

    @Override
    public Object getItem(int position) {
        return payCosts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayCostHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_text_layout_pay_cost, null);
            holder = new PayCostHolder();
            holder.labelView= (TextView) convertView.findViewById(R.id.tv_label);
            holder.iconView= (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (PayCostHolder) convertView.getTag();
        }
        // The icon and label are both set on every bind, so a recycled row drops the previous
        // item's content.
        ImageLoader2.loadImage(context,holder.iconView,payCosts.get(position).getIcon());
        holder.labelView.setText(payCosts.get(position).getName());

        return convertView;
    }
    public class PayCostHolder {
        TextView labelView;
        ImageView iconView;
    }
}
