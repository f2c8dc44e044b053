/*
 * Adapts home menu entries to a grid, inflating home_menu_item once per recycled cell and keeping
 * its child views in a HomeMenuGridHolder stored in the tag. Each bind sets the entry's name and
 * picks its icon. Entries of type 3 get a bundled image, and all others load their icon URI.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmelor.elves.Bean.HomeDataBean;
import com.ralmelor.elves.R;

import java.util.List;

/**
 *首页菜单grid类型的Adapter
 *
 */
public class HomeMenuGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<HomeDataBean.DataBean.MenuBean> menus;
    private int layoutType;

    public HomeMenuGridAdapter(Context context, @Nullable List<HomeDataBean.DataBean.MenuBean> menus, int layoutType) {
        this.layoutType=layoutType;
        this.menus = menus;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeMenuGridHolder holder;
        // A new cell is inflated and its views looked up only when no recycled view is given.
        // Otherwise the holder from the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_menu_item, null);
            holder = new HomeMenuGridHolder();
            holder.nameView= (TextView) convertView.findViewById(R.id.function_name);
            holder.iconView= (SimpleDraweeView)convertView.findViewById(R.id.function_img);
            holder.background= (LinearLayout) convertView.findViewById(R.id.ll_back);
            convertView.setTag(holder);
        } else {
            holder = (HomeMenuGridHolder) convertView.getTag();
        }

        holder.nameView.setText(menus.get(position).getName());
        // Both branches set the icon, so a recycled cell never keeps the previous entry's image.
        // Type 3 uses the local mipmap and ignores any icon URI.
        if(menus.get(position).getType() == 3){//表示是全部的图标
            holder.iconView.setImageResource(R.mipmap.icon_home_all_category);
        }else{
            holder.iconView.setImageURI(menus.get(position).getIcon());
        }
        return convertView;
    }

    public class HomeMenuGridHolder {
        SimpleDraweeView iconView;
        TextView nameView;
        LinearLayout background;
    }
}
