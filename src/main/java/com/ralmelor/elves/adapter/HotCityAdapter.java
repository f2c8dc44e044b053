/*
 * Supplies a fixed list of nine hot-city names to a grid, each drawn as one text cell.
 * CityPickerAdapter creates it for its hot-city row and reads tapped names back with getCity.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmelor.elves.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市
 */
public class HotCityAdapter extends BaseAdapter {

    private Context context;
    private List<String> cities;

    /**
     * The list is built once here and no method changes it, so getCount always returns 9.
     */
    public HotCityAdapter(Context context) {
        this.context = context;
        cities = new ArrayList<>();
        cities.add("北京");
        cities.add("广州");
        cities.add("上海");
        cities.add("杭州");
        cities.add("成都");
        cities.add("深圳");
        cities.add("南京");
        cities.add("武汉");
        cities.add("苏州");
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    /**
     * Returns the name at the given position. Positions outside 0 to 8 throw from List.get.
     */
    public String getCity(int position) {
        return cities == null ? null : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityHolder holder;
        // A recycled cell reuses its holder and only has its text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cp_item_hot_city_gridview, parent, false);
            holder = new HotCityHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_hot_city_name);
            convertView.setTag(holder);
        } else {
            holder = (HotCityHolder) convertView.getTag();
        }
        holder.nameView.setText(cities.get(position));
        return convertView;
    }

    public static class HotCityHolder {
        TextView nameView;
    }
}
