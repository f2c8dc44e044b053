/*
 * Shows a paged list of lost or found items fetched from the LOST_FOUND_LIST endpoint, with a
 * two-tab switch between the categories. selectTab styles the tabs and starts a first-page load
 * through loadListByType, which replaces lostList; pull-up calls loadPage, which appends to
 * lostList through pageBuffer, and both load paths then hand lostList back to the adapter.
 * pageIndex, currentType and needReload are shared between the click handlers, the refresh
 * listeners and the HTTP callbacks. A status panel with image and text takes the list's place on
 * no data, bad JSON, a failed request or no network. A result code of 1082 from another screen
 * triggers a reload of the returned category without the loading overlay.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmelor.elves.Bean.MyLostFoundBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.adapter.LostFoundAdapter2;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.ActivityStack;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.widget.LineDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LostFoundAct extends BaseActivity {

    //当前呈现的列表
    private List<MyLostFoundBean.DataBean> lostList = new ArrayList<>();
    //分页加载的临时存储区
    private List<MyLostFoundBean.DataBean> pageBuffer = new ArrayList<>();
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_lost)
    TextView tv_lost;
    @Bind(R.id.tv_found)
    TextView tv_found;
    @Bind(R.id.tv_me)
    TextView tv_me;
    @Bind(R.id.fab)
    ImageView fab;//发布 按钮
    @Bind(R.id.rv_data)
    RecyclerView rvData;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.rl_no_data)
    RelativeLayout ll_no_data_loading;
    @Bind(R.id.tv_click_retry)
    TextView tv_click_retry;//点击重试
    @Bind(R.id.tv_status_text)
    TextView tv_status_text;//状态文本
    @Bind(R.id.iv_load_noData)
    ImageView ivLoadNoData;

    // 加载状态相关
    private UiHelper statusHelper;
    /**
     * Created with no data in initView and fed lostList by every successful load; item clicks
     * index into lostList by the adapter position.
     */
    private LostFoundAdapter2 adapter;
    /**
     * The last page requested; refresh and tab switches reset it to 1, load-more increments it
     * before the request and the load-more failure paths step it back.
     */
    private int pageIndex = 1;//当前页码
    /**
     * Sent as the "type" parameter by pull-to-refresh and load-more, so it must be set before
     * selectTab for a tab switch to carry through to later pages.
     */
    private int currentType = 1;//当前分类 1：丢失 2：招领

    /**
     * While true, loadListByType neither shows nor hides the loading overlay; a response with code
     * 200 or a failed request sets it back to false.
     */
    private boolean needReload = false; //刷新标志，当数据操作后，设置为true

    @Override
    public int getLayoutId() {
        return R.layout.activity_lost_found;
    }

    @Override
    public void initView() {
        removeTopView();
        // Only this top view is made visible after the default ones are removed.
        getTopView(7).setVisibility(View.VISIBLE);
        rvData.setLayoutManager(new LinearLayoutManager(mInstance, LinearLayoutManager.VERTICAL, false));
        rvData.addItemDecoration(new LineDividerDecoration(this, 1));//设置分隔符
        //初始化状态视图
        statusHelper = UiHelper.getInstance();
        // The status panel's image size and default empty-list text are set once here; later
        // states change the image and sometimes the text.
        statusHelper.setImageSize(ivLoadNoData, 250, 250)
                .setText(tv_status_text, "还没有相关数据");
        // Starts with no data so the list is empty until the first load answers.
        adapter = new LostFoundAdapter2(this, null);
        rvData.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Without a network no request is made, and the status view shows the NET_ERROR state.
        if (NetworkUtils.isNetworkUsable(mInstance)) {
            // Opens on the lost tab, which also starts the first request.
            selectTab(1);
        } else {
            statusHelper.setImageRes(ivLoadNoData, getErrorImg(NET_ERROR))
                    .setGone(ll_no_data_loading, false)
                    .setGone(rvData, true)
                    .setText(tv_status_text, getStatusText(NET_ERROR));
        }
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a click arriving while lostList is empty; the clicked entry is
                // passed whole to the detail screen under the key "lostFound".
                if (UiHelper.isNotEmpty(lostList)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("lostFound", lostList.get(position));
                    jumpToAct(ThingsDetail.class,bundle);
                }
            }
        });
        //刷新功能
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from page 1 of the current category.
                pageIndex = 1;
                loadListByType(currentType);//查询
            }
        });
        //加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter moves before the request, so page 2 is asked for after the first
                // pull-up; if that request fails, loadPage puts the counter back to 1.
                pageIndex++;
                loadPage(pageIndex, currentType);
            }
        });
    }

    @Override
    public void refresh() {

    }

    /**
     * Tab clicks set currentType before calling selectTab so later refresh and load-more use the
     * new category.
     */
    @OnClick({R.id.rl_back, R.id.tv_lost, R.id.tv_found, R.id.tv_me, R.id.fab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                ActivityStack.getInstance().finishActivity(mInstance);
                break;
            case R.id.tv_lost:
                currentType = 1;
                selectTab(1);

                break;
            case R.id.tv_found:
                currentType = 2;
                selectTab(2);
                break;
            case R.id.tv_me:
                goToActivity(MyLostFoundAct.class);
                break;
            case R.id.fab://发布
                // Opens the publish screen with 1082 as the request code.
                jumpToAct(PublicLostFoundAct.class, 1082);
                break;
        }
    }

    /**
     * 选择tab
     */
    private void selectTab(int tabIndex) {
        // Any tab switch restarts paging, so the first load-more after it asks for page 2.
        pageIndex = 1;
        if (tabIndex == 1) {
            tv_lost.setBackgroundColor(getColorValue(R.color.translate));
            tv_lost.setTextColor(getColorValue(R.color.white));
            tv_found.setBackgroundResource(R.drawable.shape_white_bg_right);
            tv_found.setTextColor(getColorValue(R.color.black_text));
            // Only the lost branch hands lostList to the adapter here; both branches then fetch
            // page 1, whose result replaces lostList. An index other than 1 or 2 changes no
            // styling and starts no load.
            adapter.setNewData(lostList);
            loadListByType(1);
        }
        if (tabIndex == 2) {
            tv_lost.setBackgroundResource(R.drawable.shape_white_bg_left);
            tv_lost.setTextColor(getColorValue(R.color.black_text));
            tv_found.setBackgroundColor(getColorValue(R.color.translate));
            tv_found.setTextColor(getColorValue(R.color.white));
            loadListByType(2);
        }
        // Redraws the list at once, before the request started above has answered.
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据类型查询列表
     *
     * @param type
     */
    private void loadListByType(int type) {
        // Fetches the first page of the given type, ten entries, and on success replaces lostList
        // with it. The page parameter is fixed at 1 whatever pageIndex holds.
        if (!needReload)
            showLoadView("");
        Logger.info("查询type===" + type);
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.LOST_FOUND_LIST)
                .addParam("limit", 10)
                .addParam("page", 1)
                .addParam("type", type)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String json) {
                        Logger.info("查询json===" + json);
                        // Matches the showLoadView above; needReload is read again here rather
                        // than captured, so the overlay could be hidden or left up if the flag
                        // changes while the request is in flight.
                        if (!needReload)
                            hideLoadView();
                        try {
                            // The refresh indicator is closed as successful before the body is
                            // parsed; the later branches close it again as failed on a non-200
                            // code or a parse error.
                            smartRefreshLayout.finishRefresh(true);
                            JSONObject object = new JSONObject(json);
                            int code = object.optInt("code");
                            if (code == 200) {
                                // Any 200 response ends the silent-reload mode, even one whose
                                // data array is empty.
                                needReload = false;
                                JSONArray data = object.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(data)) {
                                    // Cleared only once the new array is known to be non-empty, so
                                    // a page with no entries leaves the old items in lostList
                                    // behind the status panel.
                                    lostList.clear();
                                    statusHelper.setGone(ll_no_data_loading, true)
                                            .setGone(rvData, false);
                                    // Every field is read with optInt or optString, so a missing
                                    // key gives 0 or an empty string instead of an exception.
                                    for (int i = 0; i < data.length(); i++) {
                                        MyLostFoundBean.DataBean dataBean = new MyLostFoundBean.DataBean();
                                        dataBean.setId(data.optJSONObject(i).optInt("id"));
                                        dataBean.setUser_id(data.optJSONObject(i).optInt("user_id"));
                                        dataBean.setUser_name(data.optJSONObject(i).optString("user_name"));
                                        dataBean.setType(data.optJSONObject(i).optInt("type"));
                                        dataBean.setName(data.optJSONObject(i).optString("name"));

                                        dataBean.setPosition(data.optJSONObject(i).optString("position"));

                                        dataBean.setMobile(data.optJSONObject(i).optString("mobile"));
                                        dataBean.setInfo(data.optJSONObject(i).optString("info"));
                                        dataBean.setImg(data.optJSONObject(i).optString("img"));
                                        dataBean.setStatus(data.optJSONObject(i).optInt("status"));
                                        dataBean.setIs_index(data.optJSONObject(i).optInt("is_index"));
                                        dataBean.setSort(data.optJSONObject(i).optInt("sort"));
                                        dataBean.setCreated_at(data.optJSONObject(i).optString("created_at"));
                                        dataBean.setUpdated_at(data.optJSONObject(i).optString("updated_at"));
                                        dataBean.setDeleted_at(data.optJSONObject(i).optString("deleted_at"));
                                        dataBean.setLogo(data.optJSONObject(i).optString("logo"));
                                        dataBean.setTime(data.optJSONObject(i).optString("time"));
                                        lostList.add(dataBean);
                                    }
                                    adapter.setNewData(lostList);

                                } else {
                                    // An empty or absent data array swaps the list for the no-data
                                    // image and marks the refresh layout as having no more data.
                                    statusHelper.setImageRes(ivLoadNoData, getErrorImg(NO_DATA))
                                            .setGone(ll_no_data_loading, false)
                                            .setGone(rvData, true);
                                    smartRefreshLayout.finishRefreshWithNoMoreData();//没有数据
                                }
                            } else {
                                // Any code other than 200 only closes the refresh as failed; the
                                // list and status panel stay as they were.
                                smartRefreshLayout.finishRefresh(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            smartRefreshLayout.finishRefresh(false);
                            // Unparseable JSON shows the request-error image and text in place of
                            // the list.
                            statusHelper.setImageRes(ivLoadNoData, getErrorImg(NET_REQUEST_ERROR_404))
                                    .setGone(ll_no_data_loading, false)
                                    .setGone(rvData, true)
                                    .setText(tv_status_text, getStatusText(NET_REQUEST_ERROR_404));
                        }
                    }

                    @Override
                    public void onEntryClick(int state, String error) {
                        // A failed request clears needReload and shows the same request-error
                        // state as a parse failure.
                        if (!needReload)
                            hideLoadView();
                        smartRefreshLayout.finishRefresh(false);
                        needReload = false;
                        statusHelper.setImageRes(ivLoadNoData, getErrorImg(NET_REQUEST_ERROR_404))
                                .setGone(ll_no_data_loading, false)
                                .setGone(rvData, true)
                                .setText(tv_status_text, getStatusText(NET_REQUEST_ERROR_404));

                    }
                });

    }

    /**
     * 递增加载
     */
    private void loadPage(int pageIndex, int type) {
        // Fetches page pageIndex of the given type, ten entries, and appends it to lostList. The
        // parameter pageIndex is the value requested; LostFoundAct.this.pageIndex is the shared
        // counter that failures roll back.
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.LOST_FOUND_LIST)
                .addParam("limit", 10)
                .addParam("page", pageIndex)
                .addParam("type", type)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String json) {
                        try {
                            // The load-more indicator is closed as successful before parsing, so a
                            // parse error below only prints the stack trace and leaves the counter
                            // advanced.
                            smartRefreshLayout.finishLoadMore(true);
                            JSONObject object = new JSONObject(json);
                            int code = object.optInt("code");
                            if (code == 200) {
                                JSONArray data = object.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(data)) {
                                    // pageBuffer holds only the current page, so addAll below
                                    // appends exactly the entries of this response.
                                    pageBuffer.clear();//清除临时存储区
                                    for (int i = 0; i < data.length(); i++) {
                                        MyLostFoundBean.DataBean dataBean = new MyLostFoundBean.DataBean();
                                        dataBean.setId(data.optJSONObject(i).optInt("id"));
                                        dataBean.setUser_id(data.optJSONObject(i).optInt("user_id"));
                                        dataBean.setUser_name(data.optJSONObject(i).optString("user_name"));
                                        dataBean.setType(data.optJSONObject(i).optInt("type"));
                                        dataBean.setName(data.optJSONObject(i).optString("name"));
                                        dataBean.setPosition(data.optJSONObject(i).optString("position"));
                                        dataBean.setMobile(data.optJSONObject(i).optString("mobile"));
                                        dataBean.setInfo(data.optJSONObject(i).optString("info"));
                                        dataBean.setImg(data.optJSONObject(i).optString("img"));
                                        dataBean.setStatus(data.optJSONObject(i).optInt("status"));
                                        dataBean.setIs_index(data.optJSONObject(i).optInt("is_index"));
                                        dataBean.setSort(data.optJSONObject(i).optInt("sort"));
                                        dataBean.setCreated_at(data.optJSONObject(i).optString("created_at"));
                                        dataBean.setUpdated_at(data.optJSONObject(i).optString("updated_at"));
                                        dataBean.setDeleted_at(data.optJSONObject(i).optString("deleted_at"));
                                        dataBean.setLogo(data.optJSONObject(i).optString("logo"));
                                        dataBean.setTime(data.optJSONObject(i).optString("time"));
                                        pageBuffer.add(dataBean);//添加到临时存储区
                                    }
                                    // Appends after the existing rows; with ten per page, page 2
                                    // brings lostList from 10 to 20 entries.
                                    lostList.addAll(pageBuffer);//加入到列表
                                    adapter.setNewData(lostList);//刷新适配器
                                } else {
                                    // An empty page stops further load-more and leaves the counter
                                    // on the page that came back empty.
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();//没有数据，加载完成
                                }
                            } else {
                                // A non-200 code rolls the shared counter back to the page before
                                // this one, so the next pull-up asks for the same page again.
                                LostFoundAct.this.pageIndex = pageIndex - 1;
                                smartRefreshLayout.finishLoadMore(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int state, String error) {
                        // A failed request rolls the counter back in the same way, for example
                        // from 3 to 2.
                        LostFoundAct.this.pageIndex = pageIndex - 1;
                        smartRefreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * 处理回传值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code, against 1082, and sets needReload so the
        // loads below run without the loading overlay.
        if (resultCode == 1082) {
            needReload = true;
            if (data != null) {
                // A result without a "type" extra gives 0, so selectTab restyles nothing and the
                // request below asks for type 0.
                int type = data.getIntExtra("type", 0);
                currentType = type;
                // selectTab already loads page 1 for types 1 and 2; the call after it requests the
                // same page a second time.
                selectTab(type);
                loadListByType(type);
            }
        }
    }
}
