/*
 * Lets the user pick a city from a sorted list, from a pinyin or name search, or from a one-shot
 * location fix, and hands the choice back to the calling screen. initData builds the city list and
 * both adapters from a bundled JSON asset, then starts locating. initListener wires the search box
 * to filter that same list into the second adapter. The list adapter's select callback and a tap
 * on a search result both end in returnResult. The location client lives until onDestroy, which
 * stops and releases it.
 */
package com.ralmelor.elves.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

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
import com.ralmelor.elves.adapter.CitySearchAdapter;
import com.ralmelor.elves.adapter.SortedCityAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.view.SideLetterBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CitySelectAct extends BaseActivity {

    /**
     * Extra keys under which returnResult stores the picked city name and its id.
     */
    public static final String PICKED_CITY_KEY = "picked_city";
    public static final String PICKED_CITY_ID_KEY = "picked_cityId";

    @Bind(R.id.listview_all_city)
    ListView mListView;
    @Bind(R.id.listview_search_result)
    ListView mResultListView;
    @Bind(R.id.side_letter_bar)
    com.ralmelor.elves.view.SideLetterBar mLetterBar;
    @Bind(R.id.tv_letter_overlay)
    TextView overlay;
    @Bind(R.id.et_search)
    EditText searchBox;
    @Bind(R.id.iv_search_clear)
    ImageView clearBtn;
    @Bind(R.id.empty_view)
    ViewGroup emptyView;

    /**
     * Holds every city in the sorted order of the parsed JSON. loadCities fills it once, and both
     * the sorted list adapter and the search filter read it.
     */
    private List<City> cityList = new ArrayList<>();
    private SortedCityAdapter cityListAdapter;
    private CitySearchAdapter cityResultAdapter;
    private AMapLocationClient locationClient;


    @Override
    public int getLayoutId() {
        return R.layout.activity_city_select;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("选择城市");
    }

    @Override
    public void initData() {
        loadCities();
        startLocation();
    }

    @Override
    public void initListener() {
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query hides the clear button, the no-match view and the result list,
                // which leaves the full sorted list visible.
                if (TextUtils.isEmpty(s.toString())) {
                    clearBtn.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    mResultListView.setVisibility(View.GONE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                    mResultListView.setVisibility(View.VISIBLE);
                    List<City> result = new ArrayList<>();
                    // A city matches when its joined pinyin starts with the query or its Chinese
                    // name contains it. The pinyin check ignores case, and every city is checked
                    // on each keystroke.
                    for (City city : cityList) {
                        if (city.getPinyin().toLowerCase().startsWith(s.toString().toLowerCase()) || city.getName().contains(s.toString())) {
                            result.add(city);
                        }
                    }
                    // With no matches, the empty view replaces the result list. The adapter keeps
                    // its previous cities, but they stay hidden until a later query matches.
                    if (result.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        mResultListView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        cityResultAdapter.setCities(result);
                    }
                }
            }
        });
        // cityResultAdapter is created in loadCities, so initData must have run before this line
        // or the result list gets a null adapter.
        mResultListView.setAdapter(cityResultAdapter);
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the search adapter's current matches, not cityList.
                returnResult(cityResultAdapter.getCity(position).getName(), cityResultAdapter.getCity(position).getCityId());
            }
        });
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged with an empty string, which runs
                // the same hiding branch.
                searchBox.setText("");
                clearBtn.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                mResultListView.setVisibility(View.GONE);
            }
        });
    }

    private void startLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(this);
        //初始化定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode delivers a single fix per startLocation call, so onRetryLocate must call
        // startLocation again to get another.
        locationOption.setOnceLocation(true);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location is ignored, and the adapter's locate status stays as it was.
                // Error code 0 passes status 888 with the city and district joined by
                // StringUtils.joinAddress. Any other code passes 666 with no name. cityListAdapter
                // already exists here because initData calls loadCities before startLocation.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        String city = aMapLocation.getCity();
                        String district = aMapLocation.getDistrict();
                        String locatedCity = StringUtils.joinAddress(city, district);
                        cityListAdapter.setLocateStatus(888, locatedCity);

                    } else {
                        cityListAdapter.setLocateStatus(666, null);
                    }
                }
            }
        });
        locationClient.startLocation();
    }

    private void loadCities() {
        // Parses the asset into CityBean records and sorts them. Each record then becomes a City
        // holding the region name, its pinyin and the region id, appended to cityList in sorted
        // order.
        String jsonStr = StringUtils.readAssetFile(this, "city.json");
        Gson gson = new Gson();
        ArrayList<CityBean> cities = gson.fromJson(jsonStr, new TypeToken<List<CityBean>>() {
        }.getType());
        // The city dictionary is registered before any toPinyin call, so every name is converted
        // with it. The empty separator joins the syllables into one string, such as BEIJING. The
        // search lowercases both sides and compares by prefix, so the query bei matches while bj
        // does not.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
        Collections.sort(cities);
        for (int i = 0; i < cities.size(); i++) {
            City city = new City();
            city.setName(cities.get(i).getRegion_name());
            city.setPinyin(Pinyin.toPinyin(cities.get(i).getRegion_name(), ""));
            city.setCityId(cities.get(i).getRegion_id());
            cityList.add(city);
        }

        cityListAdapter = new SortedCityAdapter(this, cityList);
        cityListAdapter.setOnCitySelectListener(new SortedCityAdapter.CitySelectListener() {
            @Override
            public void onCitySelected(String city, String cityId) {
                returnResult(city, cityId);
            }

            @Override
            public void onRetryLocate() {
                // Sets status 111 on the adapter and starts another single fix, whose outcome
                // again arrives in onLocationChanged.
                cityListAdapter.setLocateStatus(111, null);
                locationClient.startLocation();
            }
        });
        mListView.setAdapter(cityListAdapter);
        mLetterBar.setOverlay(overlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The adapter maps the touched letter to a row, and the list jumps to that row.
                int position = cityListAdapter.getPositionForLetter(letter);
                mListView.setSelection(position);
            }
        });

        // The search adapter starts with no cities. afterTextChanged supplies each list of matches
        // through setCities.
        cityResultAdapter = new CitySearchAdapter(this, null);
    }


    private void returnResult(String city, String cityId) {
        // The intent carries the name and the id under the two public keys, and finish returns it
        // to the activity that started this screen.
        Intent data = new Intent();
        data.putExtra(PICKED_CITY_KEY, city);
        data.putExtra(PICKED_CITY_ID_KEY, cityId);
        setResult(RESULT_OK, data);
        setResult(508, data);
        finish();
    }


    @Override
    protected void onDestroy() {
        // locationClient is null if startLocation never ran. Otherwise any pending fix is stopped
        // before the client is released.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void refresh() {

    }

}
