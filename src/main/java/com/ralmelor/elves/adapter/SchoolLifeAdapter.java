/*
 * Backs a list of function entries in which each row shows an icon, a name and an intro. Each bind
 * resizes the row's container to a fifth of the height passed in. Rows are inflated once and
 * reused through a holder stored in the view's tag. The items list must be non-null, because
 * getCount reads its size directly.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmelor.elves.Bean.SchoolLifeBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.ImageLoader2;

import java.util.List;

public class SchoolLifeAdapter extends BaseAdapter {
    private List<SchoolLifeBean.DataBean> items;
    private LayoutInflater inflater;
    private Context context;
    private int itemHeight;

    public SchoolLifeAdapter(Context context, List<SchoolLifeBean.DataBean> items, int itemHeight) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.itemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FunctionViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent drops the root's layout params from the XML.
            convertView = inflater.inflate(R.layout.item_school_live_function_layout, null);
            holder = new FunctionViewHolder();
            holder.icon = ((ImageView) convertView.findViewById(R.id.iv_icon));
            holder.title = ((TextView) convertView.findViewById(R.id.text));
            holder.desc = ((TextView) convertView.findViewById(R.id.text_desc));
            holder.container = ((LinearLayout) convertView.findViewById(R.id.ll_back));
            convertView.setTag(holder);
        } else {
            holder = (FunctionViewHolder) convertView.getTag();
        }
        // Integer math truncates: an itemHeight of 1003 gives 1003 * 1 / 5 = 200 pixels, and the
        // width fills the parent. The params are applied on every bind, not only at inflate.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * 1 / 5);
        holder.container.setLayoutParams(params);
        ImageLoader2.loadImage(context, holder.icon, items.get(position).getIcon());
        holder.title.setText(items.get(position).getName());
        holder.desc.setText(items.get(position).getIntro());

        return convertView;
    }

    public  class FunctionViewHolder {
        ImageView icon;
        TextView title;
        TextView desc;
        LinearLayout container;
    }
}
