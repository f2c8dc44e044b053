/*
 * Lets the user pick a city and hands the name back to the caller. The list comes from a city.json
 * asset and is sorted and given pinyin, so a side letter bar can jump through it and a search box
 * can match pinyin prefixes or Chinese substrings. A one-shot location fix fills the adapter's
 * located-city entry. Picking from either list, or through the adapter's own callback, goes
 * through returnPickedCity, which sets the result, posts the name on EventBus and finishes.
 */
package com.ralmelor.elves.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralmelor.elves.Bean.City;
import com.ralmelor.elves.Bean.CityBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.adapter.CityPickerAdapter;
import com.ralmelor.elves.adapter.CitySearchAdapter;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.view.SideLetterBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityList extends AppCompatActivity implements View.OnClickListener {

    /**
     * Extra key under which the chosen name is put on the result intent.
     */
    public static final String PICKED_CITY_KEY = "picked_city";
    /**
     * Filled once by loadCities; the search scans it on every text change.
     */
    private List<City> cityList = new ArrayList<>();
    private ListView allCityList;
    private ListView searchResultList;
    private SideLetterBar sideLetterBar;
    private EditText searchEditText;
    private ImageView clearSearchButton;
    private RelativeLayout backButton;

    private ViewGroup container;
    private Context context;
    private CityPickerAdapter cityAdapter;
    private CitySearchAdapter searchAdapter;
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        init();
    }

    /**
     * The order matters. loadCities builds cityAdapter, which bindViews puts on the list and the
     * location callback updates. context must be set first because loadCities reads the asset and
     * the pinyin dictionary through it.
     */
    private void init() {
        context = this;
        loadCities();
        bindViews();
        startLocation();
    }

    private void startLocation() {
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // High accuracy with a single fix per start; onRetryLocate starts the client again to get
        // another fix.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location is ignored. Error code 0 passes status 888 with the city joined
                // to its district; any other code passes 666 and no name.
                if (aMapLocation!=null){
                    if (aMapLocation.getErrorCode()==0){
                        String locatedCity=StringUtils.joinAddress(aMapLocation.getCity(),aMapLocation.getDistrict());
                        cityAdapter.setLocateStatus(888,locatedCity);
                    }else {
                        cityAdapter.setLocateStatus(666,null);
                    }

                }

            }
        });
        locationClient.startLocation();
    }

    private void loadCities() {
        String cityJson = StringUtils.readAssetFile(context, "city.json");
        Gson gson = new Gson();
        ArrayList<CityBean> cityModelList = gson.fromJson(cityJson,
                new TypeToken<List<CityBean>>() {
                }.getType());
        //将名字转换为拼音
        Pinyin.init(Pinyin.newConfig()
                        .with(CnCityDict.getInstance(context))
        );
        // Sorted by CityBean's own comparison before conversion, so cityList keeps that order.
        Collections.sort(cityModelList);
        // Each bean becomes a City holding its region name and that name's pinyin with no
        // separator between syllables. This pinyin is the string the search box matches against.
        for (int i = 0; i < cityModelList.size(); i++) {
            City item = new City();
            item.setName(cityModelList.get(i).getRegion_name());
            item.setPinyin(Pinyin.toPinyin(
                    cityModelList.get(i).getRegion_name(), ""));
            cityList.add(item);
        }
        cityAdapter = new CityPickerAdapter(this, cityList);
        cityAdapter.setOnCityClickListener(new CityPickerAdapter.CityPickerListener() {

            @Override
            public void onCitySelected(String city) {
                returnPickedCity(city);
            }

            @Override
            public void onRetryLocate() {
                // Sets the adapter's status to 111 and starts another single fix, after which the
                // listener above reports 888 or 666.
                cityAdapter.setLocateStatus(111, null);
                locationClient.startLocation();
            }
        });

        // Starts with no cities; setCities fills it as the user types.
        searchAdapter = new CitySearchAdapter(this, null);
    }

    private void bindViews() {
        allCityList = (ListView) findViewById(R.id.listview_all_city);
        allCityList.setAdapter(cityAdapter);

        //右侧字母选择栏
        TextView letterOverlay = (TextView) findViewById(R.id.tv_letter_overlay);
        sideLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        sideLetterBar.setOverlay(letterOverlay);
        sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The adapter maps the letter to a list position, and the full list scrolls there.
                int position = cityAdapter.getPositionForLetter(letter);
                allCityList.setSelection(position);
            }
        });

        searchEditText = (EditText) findViewById(R.id.et_search);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // clearSearchButton and searchResultList are assigned later in bindViews. The
                // watcher only runs once the text changes, by which time both are set.
                if (TextUtils.isEmpty(s.toString())) {
                    clearSearchButton.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.GONE);
                } else {
                    clearSearchButton.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.VISIBLE);
                    List<City> searchCityList = new ArrayList<City>();
                    // Text longer than a city's pinyin cannot match it as a prefix, because
                    // regionMatches returns false when the range runs past the string; the name
                    // check can still match.
                    for (City city : cityList) {
                        // The pinyin must start with the text, ignoring case, or the
                        // Chinese name must contain it.
                        if (city.getPinyin().regionMatches(true, 0, s.toString(), 0, s.length()) || city
                                .getName().contains(s.toString())) {
                            searchCityList.add(city);
                        }
                    }
                    // When nothing matches, the results list is emptied.
                    searchAdapter.setCities(searchCityList);
                }
            }
        });
        searchResultList = (ListView) findViewById(R.id.listview_search_result);
        searchResultList.setAdapter(searchAdapter);
        searchResultList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Positions index the adapter's current search results, not cityList.
                        String name = searchAdapter.getCity(
                                position).getName();
                        returnPickedCity(name);
                    }
                });
        clearSearchButton = (ImageView) findViewById(R.id.iv_search_clear);

        //返回按钮
        backButton = (RelativeLayout) findViewById(R.id.back);
        clearSearchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * The second setResult overwrites the first, so the caller receives result code 500 with the
     * name under PICKED_CITY_KEY. The name is also posted as a String prefixed with mapCity, so
     * choosing 杭州 posts mapCity杭州.
     */
    private void returnPickedCity(String name) {
        Intent intent = new Intent();
        intent.putExtra(PICKED_CITY_KEY, name);
        setResult(RESULT_OK, intent);
        setResult(500, intent);

        EventBus.getDefault().post("mapCity"+name);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_clear:
                // Setting empty text also runs afterTextChanged, which hides the same two views;
                // the explicit hides repeat that.
                searchEditText.setText("");
                clearSearchButton.setVisibility(View.GONE);
                searchResultList.setVisibility(View.GONE);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the location client created in init.
        locationClient.stopLocation();
        locationClient.onDestroy();
    }

}
