/*
 * Shows a two-pane exchange catalogue: a category list loaded from GOODS_TYPE_LIST and a
 * two-column grid of that category's goods loaded from GOODS_LIST, ten per page. loadCategories
 * fills the list, selects row 0 and then requests that category's first page. Picking a category,
 * pulling to refresh and refresh() all reset page to 1 and call loadGoods, which replaces
 * goodsList. Load-more advances page and calls loadMoreGoods, which appends to it. categoryId and
 * page are shared by every listener and callback, and a tapped goods item opens
 * GoodsExchangeDetailAct with its id.
 */
package com.ralmelor.elves.activity.IntegralShopAct;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmelor.elves.Bean.GoodsCategoryBean;
import com.ralmelor.elves.Bean.ItemBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.adapter.CategoryListAdapter;
import com.ralmelor.elves.adapter.GoodsCategoryAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 全部分类
 */

public class AllCategoryAct extends BaseActivity {

    /**
     * These three fields are filled by AllCategoryAct$$ViewBinder.bind and set back to null by its
     * unbind.
     */
    @Bind(R.id.lv_category)
    ListView lvCategory;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.rv_goodsList)
    RecyclerView rvGoodsList;

    /**
     * Null until a category response carries a non-empty array; row i of lvCategory is element i
     * here, because the adapter is built from this same list.
     */
    private List<ItemBean> categories;
    /**
     * Created only together with categories, so the list has no rows to click before it exists.
     */
    private CategoryListAdapter categoryAdapter;

    private GoodsCategoryAdapter goodsAdapter;
    /**
     * The adapter shows this same list, so a grid position indexes it directly; loadGoods replaces
     * its contents and loadMoreGoods appends to it.
     */
    private List<GoodsCategoryBean.DataBean> goodsList = new ArrayList<>();
    /**
     * Scratch buffer for one load-more page; it is cleared before each page is parsed and then
     * appended to goodsList.
     */
    private List<GoodsCategoryBean.DataBean> pageGoods = new ArrayList<>();
    /**
     * 1-based page number sent as "page"; load-more raises it before the request, and a failed
     * load-more lowers it again so the same page is asked for next time.
     */
    private int page = 1;
    /**
     * Id of the selected category, sent as type_id; it stays "" until categories load, and refresh
     * or load-more before then send "".
     */
    private String categoryId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_category;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("全部分类");
        // Two columns; GoodsCategoryAct uses three for the same adapter type.
        rvGoodsList.setLayoutManager(new GridLayoutManager(this,2));
        // Load-more fires by itself when the grid reaches its end; with bounce and drag off, the
        // list does not move past its edges.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableOverScrollBounce(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
    }

    @Override
    public void initData() {
        // Created with no data; goods arrive later through setNewData(goodsList). initListener
        // registers the item click on goodsAdapter, so this must have run first.
        goodsAdapter = new GoodsCategoryAdapter(null,this);
        rvGoodsList.setAdapter(goodsAdapter);
        // Goods are not requested here; loadCategories starts the first goods request once it
        // knows a category id.
        loadCategories();
    }

    @Override
    public void initListener() {
        //刷新加载监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page 1 so loadGoods replaces the list instead of appending to it.
                page = 1;
                loadGoods(categoryId,page);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so loadMoreGoods receives the next page; for example,
                // after page 1 the request asks for page 2.
                page++;
                loadMoreGoods(categoryId,page);

            }
        });
        lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The highlight moves before the emptiness check. Tapping row 2 then stores
                // categories.get(2).id as categoryId and loads its page 1, so later refresh and
                // load-more stay on that category.
                categoryAdapter.setSelectedPosition(i);
                if (UiHelper.isNotEmpty(categories)){
                    categoryId = categories.get(i).id;
                    page = 1;
                    loadGoods(categories.get(i).id,page);
                }
            }
        });
        //RecyclerView 的item点击
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes goodsList; concatenating "" turns the int id into the
                // String that goodsId is passed as.
                if (UiHelper.isNotEmpty(goodsList)){
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId",goodsList.get(position).getId() + "");
                    jumpToAct(GoodsExchangeDetailAct.class,bundle);
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Same effect as pull-to-refresh: page 1 of the current categoryId.
        page = 1;
        loadGoods(categoryId,page);
    }

    private void loadCategories() {
        // Both callbacks below hide this loading view.
        showLoadView("");
        HttpRequestBuilder.create(this).setUrl(ApiUrls.GOODS_TYPE_LIST)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        try {
                            // Hidden before parsing, so the view goes away even when the body is
                            // not valid JSON.
                            hideLoadView();
                            JSONObject jsonObject = new JSONObject(result);
                            // Only code 200 is success; any other code shows the response's msg as
                            // a toast, and an empty data array changes nothing and requests no
                            // goods.
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(jsonArray)){
                                    categories = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each element gives a name and an id; optString yields ""
                                        // for a missing key.
                                        categories.add(new ItemBean(jsonArray.optJSONObject(i).optString("name"), jsonArray.optJSONObject(i).optString("id")));
                                    }
                                    categoryAdapter = new CategoryListAdapter(mInstance, categories);
                                    lvCategory.setAdapter(categoryAdapter);
                                    categoryAdapter.notifyDataSetChanged();
                                    // Row 0 is selected and its id becomes categoryId, so the
                                    // first goods request uses the first category with the current
                                    // page, which is 1 on first load.
                                    categoryAdapter.setSelectedPosition(0);
                                    categoryId = categories.get(0).id;
                                    loadGoods(categoryId,page);
                                }
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onEntryClick(int code, String msg) {
                        hideLoadView();
                    }
                });
    }
    private void loadGoods(String type_id,int pageIndex){
        // Shown for every page-1 load: first load, category change, pull-to-refresh and refresh().
        showLoadView("");
        HttpRequestBuilder.create(this).setUrl(ApiUrls.GOODS_LIST)
                .addParam("type_id",type_id)
                .addParam("page",pageIndex)
                .addParam("limit",10)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        hideLoadView();
                        // Called for every parsed response before checking code; the non-200
                        // branch then reports the refresh as failed.
                        smartRefreshLayout.finishRefresh(true);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optInt("code") == 200){
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(jsonArray)){
                                    // Cleared before the new page is filled. An empty page also
                                    // clears it.
                                    goodsList.clear();
                                    for (int i = 0;i < jsonArray.length();i ++){
                                        GoodsCategoryBean.DataBean dataBean = new GoodsCategoryBean.DataBean();
                                        dataBean.setId(jsonArray.optJSONObject(i).optInt("id"));
                                        dataBean.setName(jsonArray.optJSONObject(i).optString("name"));
                                        dataBean.setLogo(jsonArray.optJSONObject(i).optString("logo"));
                                        dataBean.setToken(jsonArray.optJSONObject(i).optInt("token"));
                                        dataBean.setPrice(jsonArray.optJSONObject(i).optString("price"));
                                        dataBean.setIs_virtual(jsonArray.optJSONObject(i).optInt("is_virtual"));
                                        goodsList.add(dataBean);
                                    }
                                    // The adapter gets the same list object, so later appends in
                                    // loadMoreGoods become visible after their own setNewData
                                    // call.
                                    goodsAdapter.setNewData(goodsList);
                                }else {
                                    goodsList.clear();
                                    goodsAdapter.setNewData(goodsList);
                                    // An empty or missing data array leaves the grid empty and
                                    // tells the layout there is no more data, so load-more stops
                                    // firing.
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }else {
                                // A non-200 code keeps the previous goods on screen and ends the
                                // refresh as failed.
                                smartRefreshLayout.finishRefresh(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onEntryClick(int code, String msg) {
                        // A transport failure ends the refresh as failed and leaves goodsList
                        // unchanged.
                        smartRefreshLayout.finishRefresh(false);
                        hideLoadView();

                    }
                });
    }

    private void loadMoreGoods(String type_id,int pageIndex){
        // No full-screen loading view here; only finishLoadMore ends the layout's loading state.
        HttpRequestBuilder.create(this).setUrl(ApiUrls.GOODS_LIST)
                .addParam("type_id",type_id)
                .addParam("page",pageIndex)
                .addParam("limit",10)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        try {
                            // Called before parsing for every response; the failure branches below
                            // call finishLoadMore(false) as well.
                            smartRefreshLayout.finishLoadMore(true);
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optInt("code") == 200){
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(jsonArray)){
                                    // Cleared first so only this page is appended. For example,
                                    // page 1 with 10 items and page 2 with 4 leave 14 in
                                    // goodsList.
                                    pageGoods.clear();
                                    for (int i = 0;i < jsonArray.length();i ++){
                                        GoodsCategoryBean.DataBean dataBean = new GoodsCategoryBean.DataBean();
                                        dataBean.setId(jsonArray.optJSONObject(i).optInt("id"));
                                        dataBean.setName(jsonArray.optJSONObject(i).optString("name"));
                                        dataBean.setLogo(jsonArray.optJSONObject(i).optString("logo"));
                                        dataBean.setToken(jsonArray.optJSONObject(i).optInt("token"));
                                        dataBean.setPrice(jsonArray.optJSONObject(i).optString("price"));
                                        dataBean.setIs_virtual(jsonArray.optJSONObject(i).optInt("is_virtual"));
                                        pageGoods.add(dataBean);
                                    }
                                    goodsList.addAll(pageGoods);
                                    goodsAdapter.setNewData(goodsList);
                                }else {
                                    // An empty page keeps page at the number just requested and
                                    // marks no more data.
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }else {
                                // Lowering page makes the next load-more ask for the same page
                                // again; for example, a failed page 3 sets page back to 2, so the
                                // retry requests 3.
                                page--;
                                smartRefreshLayout.finishLoadMore(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onEntryClick(int code, String msg) {
                        // Same rollback as a non-200 code, so page stays at the last page that
                        // loaded.
                        page--;
                        smartRefreshLayout.finishLoadMore(false);
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press returns false without calling super, so BaseActivity's onKeyDown does
        // not run for it; every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
