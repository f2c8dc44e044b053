/*
 * Backs a city-picker list whose first two rows are a location row and a hot-city grid, followed
 * by one row per city with a letter header at the start of each initial-letter group. The
 * constructor inserts two placeholder City entries at the front of the supplied list and builds
 * letterPositions, which getPositionForLetter reads to jump to a group. getView picks one of three
 * layouts from getItemViewType. The location row's text follows the status set by setLocateStatus,
 * and taps on any row go to the CityPickerListener set by setOnCityClickListener.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmelor.elves.Bean.City;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.InitialLetterUtil;
import com.ralmelor.elves.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 城市选择列表适配器
 */
public class CityPickerAdapter extends BaseAdapter {

    // 三种视图
    private static final int VIEW_TYPE_COUNT = 3;
    // 定位状态：111 定位中，666 定位失败，888 定位成功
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

    private CityPickerListener listener;

    /**
     * The given list is changed in place: the two placeholders go in at indices 0 and 1 and real
     * cities shift to start at index 2, so every position here and in letterPositions counts the
     * placeholders. A null list is replaced by a new empty one, which then holds only the two
     * placeholders.
     */
    public CityPickerAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
        inflater = LayoutInflater.from(context);
        if (cities == null) {
            cities = new ArrayList<>();
        }
        this.cities = cities;
        // 添加 定位城市 和 热门城市 占位
        cities.add(0, new City("定位", "0"));
        cities.add(1, new City("热门", "1"));
        int size = cities.size();
        letterPositions = new HashMap<>();
        letters = new String[size];
        // Each index is compared with the previous index's initial letter, and index 0 with an
        // empty string. For example, if indices 2 and 3 share one initial and index 4 has another,
        // the map gets the first letter at 2 and the second at 4.
        for (int i = 0; i < size; i++) {
            String currentLetter = InitialLetterUtil.getInitialLetter(cities.get(i).getPinyin());
            // 上个首字母，如果不存在设为""
            String previousLetter = i >= 1 ? InitialLetterUtil.getInitialLetter(cities.get(i - 1).getPinyin()) : "";
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                // When a letter shows up again after a different letter, put replaces its entry
                // with the later index. The map therefore gives the first index of each group only
                // while equal initials sit next to each other.
                letterPositions.put(currentLetter, i);
                letters[i] = currentLetter;
            }
        }
    }

    /**
     * 更新当前定位城市信息
     */
    public void setLocateStatus(int status, String cityName) {
        // notifyDataSetChanged makes the list rebuild row 0 so the new text and tap behaviour take
        // effect. A status other than 111, 666 or 888 leaves the text as the freshly inflated
        // layout has it.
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
        // The index counts the two placeholder rows. It is -1 when no group starts with the
        // letter, and also for a null letter, since HashMap.get returns null for a missing key.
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
    public int getItemViewType(int position) {
        // Positions 0 and 1 are their own view types (location row, hot-city grid), and every
        // later position is type 2, a plain city row. This stays within VIEW_TYPE_COUNT of 3, so
        // the list only hands back a recycled view of the same type.
        if (position < 2) return position;
        return 2;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: {// 定位城市
                // Rows 0 and 1 are inflated anew on every call instead of reusing convertView, so
                // their text and listeners are always set on a fresh view.
                convertView = inflater.inflate(R.layout.cp_view_locate_city, parent, false);
                // 定位布局
                ViewGroup layoutLocate = (ViewGroup) convertView.findViewById(R.id.layout_locate);
                TextView tvLocatedCity = (TextView) convertView.findViewById(R.id.tv_located_city);
                switch (locateStatus) {
                    case 111: // 定位中
                        tvLocatedCity.setText("正在定位…");
                        break;
                    case 666: // 定位失败
                        tvLocatedCity.setText("定位失败");
                        break;
                    case 888: // 定位成功
                        tvLocatedCity.setText(locateText);
                        break;
                    default:
                        break;
                }
                // While locating (111), a tap does nothing. After a failure (666) it asks the
                // listener to retry, and after success (888) it reports locateText as the chosen
                // city.
                layoutLocate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 定位失败，可重新定位
                        if (locateStatus == 666) {
                            if (listener != null) {
                                listener.onRetryLocate();
                            }
                        } else if (locateStatus == 888) {
                            // 点击重新选择定位到的城市
                            if (listener != null) {
                                listener.onCitySelected(locateText);
                            }
                        }
                    }
                });
                break;
            }
            case 1:
                convertView = inflater.inflate(R.layout.cp_view_hot_city, parent, false);
                NoScrollGridView gridHotCity = (NoScrollGridView) convertView.findViewById(R.id.gridview_hot_city);
                // The grid gets its own HotCityAdapter with fixed names, and a tap reports the
                // tapped name through the same onCitySelected that city rows use.
                HotCityAdapter hotCityAdapter = new HotCityAdapter(context);
                gridHotCity.setAdapter(hotCityAdapter);
                gridHotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (listener != null) {
                            listener.onCitySelected(hotCityAdapter.getCity(position));
                        }
                    }
                });
                break;
            case 2: {
                final CityRowHolder holder;
                // Only type-2 rows are recycled. The holder kept in the tag spares the
                // findViewById lookups when a convertView comes back.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cp_item_city_listview, parent, false);// item 布局
                    holder = new CityRowHolder();
                    holder.letterView = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letteR);
                    holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
                    convertView.setTag(holder);
                } else {
                    holder = (CityRowHolder) convertView.getTag();
                }
                if (position >= 1) {
                    final String name = cities.get(position).getName();
                    holder.nameView.setText(name);
                    // The header shows only when this row's initial differs from the previous
                    // row's, so only the first city of a group carries it. At position 2, the
                    // comparison is made against the hot-city placeholder at index 1.
                    String currentLetter = InitialLetterUtil.getInitialLetter(cities.get(position).getPinyin());
                    // 上个首字母，如果不存在设为""
                    String previousLetter = position >= 1 ? InitialLetterUtil.getInitialLetter(cities.get(position - 1).getPinyin()) : "";
                    if (!TextUtils.equals(currentLetter, previousLetter)) {
                        holder.letterView.setVisibility(View.VISIBLE);
                        holder.letterView.setText(currentLetter);
                    } else {
                        holder.letterView.setVisibility(View.GONE);
                    }
                    // The listener is set again on every bind, so a recycled row reports the city
                    // now at its position, not the one it showed before.
                    holder.nameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onCitySelected(name);
                            }
                        }
                    });
                }
                break;
            }
        }
        return convertView;
    }

    /**
     * 设置监听器
     */
    public void setOnCityClickListener(CityPickerListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks go to whoever called setOnCityClickListener; with no listener set, taps are
     * ignored. onRetryLocate carries no data and is called from this adapter only by the location
     * row after a failure.
     */
    public interface CityPickerListener {

        /**
         * 选择城市
         *
         * @param name 选择城市的名称
         */
        void onCitySelected(String name);

        /**
         * 重新定位
         */
        void onRetryLocate();
    }

    /**
     * Stored in each recycled city row's tag so the header and name views are found once per view.
     */
    public static class CityRowHolder {
        TextView letterView;
        TextView nameView;
    }
}
