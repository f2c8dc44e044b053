/*
 * Backs a ListView of city search results in which each row shows one City's name. Rows are
 * inflated once and then reused through a view holder stored in the view's tag. setCities swaps
 * the data and tells the list to redraw, and getCount and getCity treat a null list as empty.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmelor.elves.Bean.City;
import com.ralmelor.elves.R;

import java.util.List;

public class CitySearchAdapter extends BaseAdapter{
    private List<City> cities;
    private Context context;

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    public CitySearchAdapter(Context context, List<City> cities) {
        this.cities = cities;
        this.context=context;
    }

    /**
     * When no list is held yet, the given list is adopted as is. Otherwise the held list is
     * cleared and the given items are copied into it, so passing the very list already held leaves
     * it empty.
     */
    public void setCities(List<City> cities) {
        if (this.cities == null)  this.cities = cities;
        else {
            this.cities.clear();
            this.cities.addAll(cities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    public City getCity(int position) {
        return cities == null ? null : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CityViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cp_item_search_result_listview,parent, false);
            holder = new CityViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_result_listview_name);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        // getView runs only for positions below getCount, so a null list never reaches this get.
        holder.nameView.setText(cities.get(position).getName());
        return convertView;
    }

    public static class CityViewHolder {
        TextView nameView;
    }
}
