/*
 * Lets the user pick and bind a school, either from a paged server list for a city or from a paged
 * keyword search. On start it runs an AMap POI search for "大学" near stored coordinates, and a
 * non-empty result triggers the first city page from the server. The isSerach flag decides which
 * mode pull-to-refresh, load-more and row clicks use: list and pageCode serve city mode,
 * searchList and pageSearchCode serve search mode. Tapping a row posts that school's id to the
 * bind endpoint, and on success the activity broadcasts an AppItem over EventBus, saves the
 * returned user data, sets a push tag and closes. A city picked in CitySelectAct switches back to
 * city mode and reloads.
 */
package com.ralmelor.elves.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmelor.elves.Bean.AppItem;
import com.ralmelor.elves.Bean.GetSchoolBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.config.AppConfig;
import com.ralmelor.elves.adapter.SchoolAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.listener.MyObjectCallBack;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.KeyboardUtils;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.PrefsUtil;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校选择
 *
 */
public class SchoolSelectAct extends BaseActivity implements TextView.OnEditorActionListener, PoiSearch.OnPoiSearchListener {

    @Bind(R.id.et_search)
    EditText etSearch;

    @Bind(R.id.rv_school)
    RecyclerView rvSchool;

    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Holds the empty and error state. Every ui.setGone chain in this class toggles it opposite to
     * rvSchool, so only one of the two is shown at a time.
     */
    @Bind(R.id.rl_no_data)
    RelativeLayout ll_no_data_loading;
    @Bind(R.id.tv_click_retry)
    TextView tv_click_retry;
    @Bind(R.id.tv_status_text)
    TextView tv_status_text;
    @Bind(R.id.tv_selectCity)
    TextView tvSelectCity;
    @Bind(R.id.iv_load_noData)
    ImageView ivLoadNoData;
    /**
     * The right-hand button of the title bar, fetched in initView with getTopView(2). Clicking it
     * opens the city picker.
     */
    TextView tvRight;
    private UiHelper ui;
    private SchoolAdapter adapter;
    /**
     * Counters start at 1 because the first request always asks for page 1. Load-more increments
     * before requesting, so the first load-more asks for page 2. Each first-page load sets its
     * counter back to 1.
     */
    private int pageCode = 1;
    private int pageSearchCode = 1;
    private String cityId = "";//页面切换过来用于搜索学校的
    /**
     * Rows for city mode. Each first page in getSchool replaces the list and loadMoreData grows
     * it; BindSchool indexes it by adapter position when isSerach is false.
     */
    private List<GetSchoolBean.DataBean> list;
    /**
     * The last page returned by loadMoreData, held only until it is appended to list.
     */
    private List<GetSchoolBean.DataBean> morelist;
    /**
     * Holds the title of the first POI result.
     */
    private String collegeName = "";
    /**
     * Keyword of the last first-page school request, reused by load-more.
     */
    private String schoolKeyword = "";
    /**
     * Chooses which list backs the adapter, and so which list BindSchool indexes by row position.
     * Only a user search sets it true; doSearchQuery and a city pick set it false.
     */
    private boolean isSerach = false;
    /**
     * Rows for search mode. initSearch replaces the list, loadMoreInitSearch grows it, and it is
     * cleared when the search field becomes empty.
     */
    private List<GetSchoolBean.DataBean> searchList;
    private List<GetSchoolBean.DataBean> searchMoreList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_select;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("选择学校");
        // The view at index 2 of the base title bar is cast to TextView, so it has to be one.
        tvRight = (TextView) getTopView(2);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("切换地区");

        ui = UiHelper.getInstance();
        ui.setImageSize(ivLoadNoData, 250, 250);
        // cityId is resolved from the stored city name. Every city-mode request sends it as
        // sh_citys until a city is picked.
        cityId = StringUtils.getCityIdByName(this, PrefsUtil.getCity(this));
        Logger.info("当前城市id===" + cityId);
        // If reading the stored city throws, the label falls back to AppConfig.currentCity, or to
        // an empty string when that is empty too.
        try {
            tvSelectCity.setText(PrefsUtil.getCity(this));
            Logger.info("当前城市===" + PrefsUtil.getCity(this));
        } catch (Exception e) {
            tvSelectCity.setText(StringUtils.isEmpty(AppConfig.currentCity) ? "" : AppConfig.currentCity);
        }

    }

    @Override
    public void refresh() {

        // Reloads the first page of whichever mode is active: the trimmed search text in search
        // mode, otherwise the city list with an empty keyword. Without a network, only the
        // no-network state is shown and no request is made.
        if (NetworkUtils.isNetworkUsable(mInstance)) {
            if (isSerach) {
                initSearch(UiHelper.getTrimmedEditText(etSearch));
            } else
                getSchool(cityId, "");
        } else {
            ui.setImageRes(ivLoadNoData, getErrorImg(NET_ERROR))
                    .setGone(ll_no_data_loading, false)
                    .setGone(rvSchool, true)
                    .setText(tv_status_text, getStatusText(NET_ERROR));
        }
    }

    @Override
    public void initData() {

        rvSchool.setLayoutManager(new LinearLayoutManager(mInstance, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data. The POI search started next leads, on success, to the
        // first server page, and rows arrive through setNewData.
        adapter = new SchoolAdapter(null);
        rvSchool.setAdapter(adapter);

        //如果进入后，定位到当前学校
        doSearchQuery("大学", PrefsUtil.getCity(this));


    }

    /**
     * Runs one asynchronous AMap POI search for keyWord in cityName, asking for the first page of
     * up to 20 items; results come back in onPoiSearched on this activity. It clears isSerach so
     * that later refreshes and load-more work in city mode.
     */
    private void doSearchQuery(String keyWord, String cityName) {
        isSerach = false;
        // Coordinates come from preferences as strings. When either one is empty, a fixed fallback
        // value is used for that axis alone.
        String latitude = PrefsUtil.getStringByKey(mInstance, "latitude");
        String longitude = PrefsUtil.getStringByKey(mInstance, "longitude");
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", cityName);
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        query.setLocation(new LatLonPoint(StringUtils.isEmpty(latitude) ? 34.774313 : Double.valueOf(latitude),
                StringUtils.isEmpty(longitude) ? 113.735049 : Double.valueOf(longitude)));
        // setCityLimit(false) does not confine results to cityName. Distance sorting orders POIs
        // by distance from the location set above, so the first item, kept in collegeName, is the
        // nearest match.
        query.setCityLimit(false);
        query.setDistanceSort(true);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }


    /**
     * Single-POI lookups are not started here, so this callback has nothing to handle.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only the success code (1000) is handled. Any other code leaves the screen unchanged with no
        // message.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // The POIs only decide whether to continue. Their titles are logged and the first is
            // stored, but the rows shown come from the server request that follows, keyed by
            // cityId and "大学".
            ArrayList<PoiItem> poiItems = result.getPois();
            if (UiHelper.isNotEmpty(poiItems)) {
                int size = poiItems.size();
                for (int i = 0; i < size; i++) {
                    Logger.warnTagged("搜索学校结果----", poiItems.get(i).getTitle());
                }

                collegeName = poiItems.get(0).getTitle();
                getSchool(cityId, "大学");

            } else {
                // With no POIs, no server request is made, so the list stays as it was, which is
                // empty on first launch.
                ToastUtils.showCustomToast("附近没有检测到大学");
            }
        }
    }

    /**
     * 获取学校
     *
     * @param cityId     城市id
     * @param schoolName 学校关键字
     */
    private void getSchool(String cityId, String schoolName) {

        Logger.warnTagged("getSchool===", "获取学校");
        // Resetting pageCode and storing schoolName makes the next load-more ask for page 2 of
        // this same query. Example: getSchool(id, "大学") followed by one load-more requests page 2
        // with school_name "大学"; a later pull-to-refresh calls getSchool(id, "") and load-more
        // then uses the empty keyword.
        pageCode = 1;
        schoolKeyword = schoolName;


        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.GET_SCHOOL)
                .addParam("sh_citys", cityId)
                .addParam("school_name", schoolName)
                .addParam("limit", 10)
                .addParam("page", 1)
                .getAsync(new MyObjectCallBack<GetSchoolBean>(this) {
                    @Override
                    public void onSuccess(Response<GetSchoolBean> response) {
                        // The refresh is ended as successful before the body is checked. The
                        // non-200 branch below ends it again as failed.
                        smartRefreshLayout.finishRefresh(true);

                        try {
                            // Any exception in this block, such as one from a missing body, lands
                            // in the catch, which shows the server-error state in place of the
                            // list.
                            if (response.body().getCode() == 200) {
                                list = response.body().getData();
                                if (UiHelper.isNotEmpty(list)) {
                                    ui.setGone(ll_no_data_loading, true).setGone(rvSchool, false);
                                    adapter.setNewData(list);
                                } else {
                                    // An empty first page marks the layout as having no more data
                                    // and shows the no-data state with a hint to search.
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                    ui.setImageRes(ivLoadNoData, getErrorImg(NO_DATA))
                                            .setGone(ll_no_data_loading, false)
                                            .setGone(rvSchool, true)
                                            .setText(tv_status_text, "没有定位到附近大学,试试搜索吧");
                                }
                            } else {
                                // Only code 400 switches to the no-data state. Other non-200 codes
                                // leave the current rows or state on screen and only end the
                                // refresh as failed.
                                if (response.body().getCode() == 400) {
                                    ui.setImageRes(ivLoadNoData, getErrorImg(NO_DATA))
                                            .setGone(ll_no_data_loading, false)
                                            .setGone(rvSchool, true)
                                            .setText(tv_status_text, "没有定位到附近大学,试试搜索吧");
                                }
                                smartRefreshLayout.finishRefresh(false);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(mInstance, "服务器异常,请稍后重试");
                            ui.setImageRes(ivLoadNoData, getErrorImg(NET_REQUEST_ERROR_404))
                                    .setGone(ll_no_data_loading, false)
                                    .setGone(rvSchool, true)
                                    .setText(tv_status_text, "服务器异常,请稍后重试");


                        }
                    }

                    @Override
                    public void onError(Response<GetSchoolBean> response) {
                        // On request failure, the refresh ends as failed and the request-error
                        // state replaces the list. list itself keeps its previous contents.
                        super.onError(response);

                        smartRefreshLayout.finishRefresh(false);
                        ui.setImageRes(ivLoadNoData, getErrorImg(NET_REQUEST_ERROR_404))
                                .setGone(ll_no_data_loading, false)
                                .setGone(rvSchool, true)
                                .setText(tv_status_text, getStatusText(NET_REQUEST_ERROR_404));

                    }
                });

    }

    /**
     * Appends one page to list, starting it when the first page left none. The limit of 10 matches
     * getSchool, so page numbers line up.
     */
    private void loadMoreData(String cityId, String schoolName, int page) {
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.GET_SCHOOL)
                .addParam("sh_citys", cityId)
                .addParam("school_name", schoolName)
                .addParam("limit", 10)
                .addParam("page", page)
                .getAsync(new MyObjectCallBack<GetSchoolBean>(this) {
                    @Override
                    public void onSuccess(Response<GetSchoolBean> response) {
                        // Load-more is ended as successful before the code is checked. A non-200
                        // code ends it again as failed.
                        smartRefreshLayout.finishLoadMore(true);
                        if (response.body().getCode() == 200) {
                            morelist = response.body().getData();
                            if (UiHelper.isNotEmpty(morelist)) {
                                if (list == null) list = new ArrayList<>();
                                // setNewData is given the whole grown list, so the adapter shows
                                // all rows from the start. Example: 10 rows plus a page of 10
                                // gives 20 rows, and the next load-more asks for page 3.
                                list.addAll(morelist);
                                adapter.setNewData(list);
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            smartRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(Response<GetSchoolBean> response) {
                        super.onError(response);
                        // Undoing the increment made in onLoadMore lets the next load-more ask for
                        // the same page again: a failed page 3 returns pageCode to 2, and the
                        // retry asks for 3.
                        pageCode--;
                        smartRefreshLayout.finishLoadMore(false);
                    }
                });
    }


    /**
     * Binds the school at the clicked row, read from searchList or from list according to
     * isSerach, matching the list the adapter shows. A loading view covers the screen until either
     * callback hides it.
     */
    private void BindSchool(final int position) {
        showLoadView("");
        int sh_id = 0;
        if (isSerach) {
            sh_id = searchList.get(position).getSh_id();
        } else {
            sh_id = list.get(position).getSh_id();
        }
        // The reply arrives as raw JSON text in the one-argument callback. The two-argument
        // callback handles a failed request.
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.BIND_SCHOOL)
                .addParam("sh_id", sh_id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {


                        hideLoadView();
                        JSONObject resp;
                        try {
                            resp = new JSONObject(result);
                            int code = resp.optInt("code");
                            // Only code 200 acts. It posts an AppItem carrying the row's school
                            // name, its image and 510 to EventBus, reading the list that isSerach
                            // picks when the reply arrives. Other codes only hide the loading view
                            // and leave the screen open.
                            if (code == 200) {
                                /** 用EventBus 来传数据***/

                                EventBus.getDefault().post(new AppItem((isSerach ? searchList : list).get(position).getSh_school(),
                                        (isSerach ? searchList : list).get(position).getSchool_image(), 510));


                                // The activity closes only when the reply carries a data object.
                                // Without one, the server's msg is shown and the user can pick
                                // again, although the event above has already been posted.
                                JSONObject json = resp.optJSONObject("data");
                                if(null != json) {
                                    UserPrefs.saveUserInfo(mInstance, json);
                                    // The tag set holds only the school_pin read from preferences
                                    // after the user info is saved. The 1 is the sequence number
                                    // passed to JPush.
                                    Set<String> schoolCode =new HashSet<>();
                                    schoolCode.add(UserPrefs.getString(mInstance,"school_pin"));
                                    JPushInterface.setTags(mInstance,1,schoolCode);
                                    finish();
                                }else{
                                    ToastUtils.showToast(mInstance,resp.optString("msg"));
                                }

                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(mInstance, "服务器异常,请稍后重试");
                        }

                    }

                    @Override
                    public void onEntryClick(int rc, String resultData) {
                        // When the request fails, the loading view is hidden and a generic message
                        // is shown; nothing is bound.
                        hideLoadView();
                        ToastUtils.showToast(mInstance, "请求失败,网络质量差或服务器异常");
                    }
                });
    }


    /**
     * Loads the first page of a keyword search on the search endpoint with no sh_citys parameter,
     * so results are not filtered by city. It resets pageSearchCode so load-more continues from
     * page 2.
     */
    private void initSearch(String keyWord) {

        Logger.warnTagged("initSearch===", "搜索学校");
        pageSearchCode = 1;

        HttpRequestBuilder.create(this).setUrl(ApiUrls.SEARCH_SCHOOL)
                .addParam("school_name", keyWord)
                .addParam("limit", 10)
                .addParam("page", 1)
                .getAsync(new MyObjectCallBack<GetSchoolBean>(this) {
                    @Override
                    public void onSuccess(Response<GetSchoolBean> response) {
                        smartRefreshLayout.finishRefresh(true);
                        // Unlike getSchool, any non-200 code only ends the refresh as failed and
                        // leaves the screen as it was.
                        if (response.body().getCode() == 200) {
                            searchList = response.body().getData();
                            if (UiHelper.isNotEmpty(searchList)) {
                                ui.setGone(ll_no_data_loading, true).setGone(rvSchool, false);
                                adapter.setNewData(searchList);
                            } else {
                                // Empty results mark the layout as having no more data and show
                                // the no-data state with its own message.
                                smartRefreshLayout.finishRefreshWithNoMoreData();
                                ui.setImageRes(ivLoadNoData, getErrorImg(NO_DATA))
                                        .setGone(ll_no_data_loading, false)
                                        .setGone(rvSchool, true)
                                        .setText(tv_status_text, "暂时没有相关大学信息");
                            }
                        } else {
                            smartRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onError(Response<GetSchoolBean> response) {
                        super.onError(response);
                        // On request failure, the request-error state replaces the list.
                        // searchList keeps its previous rows.
                        smartRefreshLayout.finishRefresh(false);
                        ui.setImageRes(ivLoadNoData, getErrorImg(NET_REQUEST_ERROR_404))
                                .setGone(ll_no_data_loading, false)
                                .setGone(rvSchool, true)
                                .setText(tv_status_text, getStatusText(NET_REQUEST_ERROR_404));
                    }
                });
    }

    /**
     * The search-mode counterpart of loadMoreData: it appends a page for keyWord to searchList,
     * creating the list when it is absent, and passes the whole list to the adapter. The keyword
     * is the field's current trimmed text, passed in by onLoadMore, so editing the field between
     * pages changes the query.
     */
    private void loadMoreInitSearch(String keyWord, int page) {
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.SEARCH_SCHOOL)
                .addParam("school_name", keyWord)
                .addParam("limit", 10)
                .addParam("page", page)
                .getAsync(new MyObjectCallBack<GetSchoolBean>(this) {
                    @Override
                    public void onSuccess(Response<GetSchoolBean> response) {
                        smartRefreshLayout.finishLoadMore(true);
                        if (response.body().getCode() == 200) {
                            searchMoreList = response.body().getData();
                            if (UiHelper.isNotEmpty(searchMoreList)) {
                                if (searchList == null) searchList = new ArrayList<>();
                                searchList.addAll(searchMoreList);
                                adapter.setNewData(searchList);
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            smartRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(Response<GetSchoolBean> response) {
                        super.onError(response);
                        // Restores pageSearchCode after a failed page so the next load-more asks
                        // for that page again.
                        pageSearchCode--;
                        smartRefreshLayout.finishLoadMore(false);
                    }
                });
    }


    @Override
    public void initListener() {
        //切换地区
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the city picker with request code 508. Its answer is handled in
                // onActivityResult.
                jumpToAct(CitySelectAct.class, 508);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Makes the same choice as refresh(): the active mode's first page, or the
                // no-network state when offline.
                if (NetworkUtils.isNetworkUsable(mInstance)) {
                    Logger.warnTagged("isSerach===", "" + isSerach);
                    if (isSerach) {
                        initSearch(UiHelper.getTrimmedEditText(etSearch));
                    } else {
                        getSchool(cityId, "");
                    }

                } else {
                    ui.setImageRes(ivLoadNoData, getErrorImg(NET_ERROR))
                            .setGone(ll_no_data_loading, false)
                            .setGone(rvSchool, true)
                            .setText(tv_status_text, getStatusText(NET_ERROR));
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // The mode decides both the counter and the query. Search mode uses the field's
                // current text; city mode uses cityId and the keyword saved by the last getSchool.
                if (isSerach) {
                    pageSearchCode++;
                    loadMoreInitSearch(UiHelper.getTrimmedEditText(etSearch), pageSearchCode);
                } else {
                    pageCode++;
                    loadMoreData(cityId, schoolKeyword, pageCode);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are ignored while the active list is empty, so BindSchool always has rows
                // to index.
                if (isSerach) {
                    if (UiHelper.isNotEmpty(searchList))
                        BindSchool(position);
                } else {
                    if (UiHelper.isNotEmpty(list))
                        BindSchool(position);
                }
            }
        });
        // Searches start from the keyboard's search action, handled in onEditorAction.
        etSearch.setOnEditorActionListener(this);
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter key-down events are consumed here with no further action. Every other key,
                // and Enter key-up, returns false and goes on to default handling.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            return true;
                        }
                        break;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an empty field is handled: searchList is cleared when it has rows, and the
                // no-data state is shown. Typing text triggers no request; searching waits for the
                // search action.
                String searchKey = editable.toString();
                if (TextUtils.isEmpty(searchKey)) {
                    if (UiHelper.isNotEmpty(searchList)) {
                        searchList.clear();
                        adapter.setNewData(searchList);
                    }
                    ui.setImageRes(ivLoadNoData, getErrorImg(NO_DATA))
                            .setGone(ll_no_data_loading, false)
                            .setGone(rvSchool, true)
                            .setText(tv_status_text, "暂时没有相关大学信息");
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. A result of 508 or RESULT_OK that comes with non-null
        // data is taken as a city pick.
        if (resultCode == 508 || resultCode == RESULT_OK) {
            if (data != null) {
                String pickedCity = data.getStringExtra("picked_city");
                // cityId is replaced by the extra even when the extra is missing, in which case it
                // becomes null.
                cityId = data.getStringExtra("picked_cityId");
                // The picked name is shown with 市 appended, and an empty pick clears the label.
                if (!StringUtils.isEmpty(pickedCity) )
                    tvSelectCity.setText(pickedCity + "市");
                else tvSelectCity.setText("");

                if (NetworkUtils.isNetworkUsable(this)) {
                    // A city pick always returns to city mode and reloads its first page. Without
                    // a network, setLoadShow shows the no-network state, and cityId still keeps
                    // the new value.
                    isSerach = false;
                    getSchool(cityId, "");
                } else {
                    setLoadShow(NET_ERROR);
                }
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action starts a search, and only when the trimmed text is non-blank; it
        // switches to search mode and hides the keyboard before the request. GO and the toast-only
        // actions still return true as handled, while unlisted actions return false.
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO:
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(etSearch))) {
                    ToastUtils.showToast(mInstance, "请输入搜索内容");
                } else {
                    isSerach = true;
                    KeyboardUtils.hideKeyboard(etSearch);
                    initSearch(UiHelper.getTrimmedEditText(etSearch));
                }
                break;
            case EditorInfo.IME_ACTION_NONE:
                ToastUtils.showToast(mInstance, "NONE====");
                break;
            case EditorInfo.IME_ACTION_SEND:
                ToastUtils.showToast(mInstance, "SEND====");
                break;
            case EditorInfo.IME_ACTION_NEXT:
                ToastUtils.showToast(mInstance, "NEXT====");
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Follows the same search path as the keyboard search action, taking a View so it can serve as
     * a click handler.
     */
    public void tvSearch(View view) {
        if (TextUtils.isEmpty(UiHelper.getTrimmedEditText(etSearch))) {
            ToastUtils.showToast(mInstance, "请输入搜索内容");
        } else {
            isSerach = true;
            KeyboardUtils.hideKeyboard(etSearch);
            initSearch(UiHelper.getTrimmedEditText(etSearch));
        }
    }


}
