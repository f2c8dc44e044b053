/*
 * Shows an already sorted city list as one row per city, putting a letter header on the first row
 * of each initial-letter group. Taps are reported with the city's name and id. The constructor
 * scans the list once to record where each letter group starts, and getPositionForLetter returns
 * those starts for index jumps. Unlike CityPickerAdapter, it adds no location or hot-city rows, so
 * positions match the given list directly.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmelor.elves.Bean.City;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.InitialLetterUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 排序后的城市列表适配器
 */
public class SortedCityAdapter extends BaseAdapter {
    // 定位状态：111 定位中
    private int locateStatus = 111;
    private String locateText;
    private Context context;
    private LayoutInflater inflater;
    // 城市列表
    private List<City> cities;
    // 字母索引顺序
    private String[] letters;
    // 字母与索引的映射关系
    private HashMap<String, Integer> letterPositions;

    private CitySelectListener listener;

    /**
     * sortedCities is read right away, so it must not be null, and it is kept by reference.
     * letterPositions reflects the order at construction only.
     */
    public SortedCityAdapter(Context context, List<City> sortedCities) {
        this.context = context;
        this.cities = sortedCities;
        inflater = LayoutInflater.from(context);
        int size = sortedCities.size();
        letterPositions = new HashMap<>();
        letters = new String[size];
        // For cities whose initials run A, A, B, the loop stores A at 0 and B at 2. Index 0 always
        // starts a group unless its letter is the empty string.
        for (int i = 0; i < size; i++) {
            String currentLetter = InitialLetterUtil.getInitialLetter(sortedCities.get(i).getPinyin());
            // 上个首字母，如果不存在设为""
            String previousLetter = i >= 1 ? InitialLetterUtil.getInitialLetter(sortedCities.get(i - 1).getPinyin()) : "";
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                // If a letter shows up again after a different letter, put replaces its entry with
                // the later start index.
                letterPositions.put(currentLetter, i);
                letters[i] = currentLetter;
            }
        }
    }

    /**
     * 更新当前定位城市信息
     */
    public void setLocateStatus(int status, String cityName) {
        this.locateStatus = status;
        this.locateText = cityName;
        notifyDataSetChanged();
    }

    /**
     * 获取字母索引的位置
     *
     * @return -1:没有首字母index on success
     */
    public int getPositionForLetter(String letter) {
        // The result is an index into the given list, or -1 when no group starts with the letter.
        Integer integer = letterPositions.get(letter);
        return integer == null ? -1 : integer;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    public City getCity(int position) {
        return cities == null ? null : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CityItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cp_item_city_listview, parent, false);// item 布局
            holder = new CityItemHolder();
            holder.letterView = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letteR);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
            convertView.setTag(holder);
        } else {
            holder = (CityItemHolder) convertView.getTag();
        }
        // The name and id are captured on each bind so the click listener reports the city now
        // shown in this row.
        final String name = cities.get(position).getName();
        final String id = cities.get(position).getCityId();
        holder.nameView.setText(name);
        // The header shows only when this row's initial differs from the previous row's. Position
        // 0 is compared with an empty string, so the first row shows its letter.
        String currentLetter = InitialLetterUtil.getInitialLetter(cities.get(position).getPinyin());
        // 上个首字母，如果不存在设为""
        String previousLetter = position >= 1 ? InitialLetterUtil.getInitialLetter(cities.get(position - 1).getPinyin()) : "";
        if (!TextUtils.equals(currentLetter, previousLetter)) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(currentLetter);
        } else {
            holder.letterView.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled row never reports the city it
        // showed before. With no listener set, taps are ignored.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCitySelected(name,id);
                }
            }
        });
        return convertView;
    }

    /**
     * 设置监听器
     */
    public void setOnCitySelectListener(CitySelectListener listener) {
        this.listener = listener;
    }

    /**
     * City rows call onCitySelected with both the displayed name and the city's id.
     */
    public interface CitySelectListener {

        /**
         * 选择城市
         *
         * @param name 选择城市的名称
         * @param id 选择城市的ID
         */
        void onCitySelected(String name,String id);

        /**
         * 重新定位
         */
        void onRetryLocate();
    }

    /**
     * Stored in each row's tag so the header and name views are found once per view.
     */
    public static class CityItemHolder {
        TextView letterView;
        TextView nameView;
    }
}
