/*
 * Shows recharge amounts as selectable cells, with at most one highlighted. selectedPosition holds
 * the chosen index, or -1 for none. setSelectedPosition stores it and redraws the grid. getView
 * then gives that cell a yellow border and the selected text state, and every other cell a gray
 * border.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmelor.elves.R;

import java.util.List;

/**
 * 充值金额
 */
public class PayMoneyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String>  amounts;
    private Context context;
    /**
     * -1 matches no position, so no cell starts highlighted.
     */
    private int selectedPosition=-1;//选中的位置

    public PayMoneyAdapter(Context context, List<String> amounts) {
        this.amounts = amounts;
        inflater = LayoutInflater.from(context);
        this.context=context;
    }


    @Override
    public int getCount() {
        return amounts.size();
    }

    @Override
    public Object getItem(int position) {
        return amounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayMoneyHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_text_layout_pay_money, null);
            holder = new PayMoneyHolder();
            holder.priceView= (TextView) convertView.findViewById(R.id.tv_price);
            holder.backView= (RelativeLayout) convertView.findViewById(R.id.rlBack);
            convertView.setTag(holder);
        } else {
            holder = (PayMoneyHolder) convertView.getTag();
        }
        // Amounts are strings shown with a 元 suffix, so "50" becomes "50元".
        holder.priceView.setText(amounts.get(position)+"元");

        // Both states are set explicitly because a recycled cell keeps the background and selected
        // flag from its last position.
        if(selectedPosition==position){
            holder.backView.setBackgroundResource(R.drawable.shape_recharge_yellow_border);
            holder.priceView.setSelected(true);
        }else{
            holder.backView.setBackgroundResource(R.drawable.shape_recharge_gray_border);
            holder.priceView.setSelected(false);
        }

        return convertView;
    }

    /**
     * A position outside the list, such as -1, matches no cell and so clears the highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public class PayMoneyHolder {
        RelativeLayout backView;
        TextView priceView;
    }
}
