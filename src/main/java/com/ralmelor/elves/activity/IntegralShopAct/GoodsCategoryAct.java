/*
 * Shows the goods of one category in a three-column grid fed from GOODS_LIST, ten per page; the
 * category id comes from the launching intent. initView creates the adapter. initData reads typeId
 * and loads page 1 unless the network is unusable. initListener wires pull-to-refresh (page reset,
 * list replaced via loadGoods), load-more (page advanced, page appended via loadMoreGoods) and
 * taps that open GoodsExchangeDetailAct. page and goodsList are shared by these callbacks, and
 * goodsList is the list the adapter displays. Status views mark offline, empty and failed first
 * loads.
 */
package com.ralmelor.elves.activity.IntegralShopAct;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmelor.elves.Bean.GoodsCategoryBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.adapter.GoodsCategoryAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 实物商品列表
 */
public class GoodsCategoryAct  extends BaseActivity {

    /**
     * Both fields are filled by GoodsCategoryAct$$ViewBinder.bind and set back to null by its
     * unbind.
     */
    @Bind(R.id.rcv_goodList)
    RecyclerView rcvGoodList;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Set from the intent's "data" bundle in initData and sent as type_id on every request; it is
     * "" without a bundle and null when the bundle has no "typeId" entry.
     */
    private String typeId = "";//商品分类id

    private GoodsCategoryAdapter goodsAdapter;

    /**
     * The adapter shows this same list, so a tapped position indexes it; loadGoods replaces it and
     * loadMoreGoods appends to it.
     */
    private List<GoodsCategoryBean.DataBean> goodsList = new ArrayList<>();
    /**
     * Holds one load-more page at a time before it is appended to goodsList.
     */
    private List<GoodsCategoryBean.DataBean> pageGoods = new ArrayList<>();
    /**
     * 1-based page number; load-more raises it first, and the failure branches of loadMoreGoods
     * lower it back.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_category;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("实物商品");
        rcvGoodList.setLayoutManager(new GridLayoutManager(this,3));
        // Created here with no data because initListener attaches the item click to goodsAdapter;
        // setNewData supplies the goods later.
        goodsAdapter = new GoodsCategoryAdapter(null,this);
        rcvGoodList.setAdapter(goodsAdapter);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        // Bundle.getString returns null for a missing key, so typeId can be null even when the
        // bundle exists.
        typeId = bundle == null ? "" : bundle.getString("typeId");
        // Offline, no request is made and only the NET_ERROR status view is shown; page stays 1
        // for a later pull-to-refresh.
        if (NetworkUtils.isNetworkUsable(this)){
            loadGoods(typeId,page);
        }else {
            setLoadShow(NET_ERROR);
        }

    }

    @Override
    public void initListener() {
        //刷新加载监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page 1 so loadGoods replaces goodsList instead of adding to it.
                page = 1;
                loadGoods(typeId,page);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; for example, after page 1 this asks for page 2.
                page++;
                loadMoreGoods(typeId,page);

            }
        });
        //RecyclerView 的item点击
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (UiHelper.isNotEmpty(goodsList)){
                    Bundle bundle = new Bundle();
                    // The int id becomes a String by concatenation, the form
                    // GoodsExchangeDetailAct receives as goodsId.
                    bundle.putString("goodsId",goodsList.get(position).getId() + "");
                    jumpToAct(GoodsExchangeDetailAct.class,bundle);
                }
            }
        });
    }

    private void loadGoods(String type_id,int pageIndex){
        // Shown for page-1 loads only; load-more requests use the layout's own loading state.
        showLoadView("");
        HttpRequestBuilder.create(this).setUrl(ApiUrls.GOODS_LIST)
                .addParam("type_id",type_id)
                .addParam("page",pageIndex)
                .addParam("limit",10)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        hideLoadView();
                        // Called before parsing for every response; a non-200 code then calls
                        // finishRefresh(false) too.
                        smartRefreshLayout.finishRefresh(true);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optInt("code") == 200){
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(jsonArray)){
                                    // Hides any status view left by an earlier empty, offline or
                                    // failed load once goods arrive.
                                    setLoadGone();
                                    goodsList.clear();
                                    for (int i = 0;i < jsonArray.length();i ++){
                                        GoodsCategoryBean.DataBean dataBean = new GoodsCategoryBean.DataBean();
                                        dataBean.setId(jsonArray.optJSONObject(i).optInt("id"));
                                        dataBean.setName(jsonArray.optJSONObject(i).optString("name"));
                                        dataBean.setLogo(jsonArray.optJSONObject(i).optString("logo"));
                                        dataBean.setPrice(jsonArray.optJSONObject(i).optString("price"));
                                        dataBean.setToken(jsonArray.optJSONObject(i).optInt("token"));
                                        dataBean.setIs_virtual(jsonArray.optJSONObject(i).optInt("is_virtual"));
                                        goodsList.add(dataBean);
                                    }
                                    goodsAdapter.setNewData(goodsList);
                                }else {
                                    // An empty first page shows state 1 and calls
                                    // finishRefreshWithNoMoreData, where AllCategoryAct calls
                                    // finishLoadMoreWithNoMoreData in the same case.
                                    setLoadShow(NO_DATA);
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                }
                            }else {
                                // A non-200 code keeps the current grid and ends the refresh as
                                // failed, without a status view.
                                smartRefreshLayout.finishRefresh(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onEntryClick(int code, String msg) {
                        smartRefreshLayout.finishRefresh(false);
                        hideLoadView();
                        // Any transport failure shows the NET_REQUEST_ERROR_404 status view,
                        // whatever code was received.
                        setLoadShow(NET_REQUEST_ERROR_404);
                    }
                });
    }

    private void loadMoreGoods(String type_id,int pageIndex){
        // Uses the same ten-item limit as loadGoods, so page n holds items 10(n-1)+1 to 10n on the
        // server side.
        HttpRequestBuilder.create(this).setUrl(ApiUrls.GOODS_LIST)
                .addParam("type_id",type_id)
                .addParam("page",pageIndex)
                .addParam("limit",10)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        try {
                            // Ends the load-more state before parsing; the failure branches below
                            // call finishLoadMore(false) afterwards.
                            smartRefreshLayout.finishLoadMore(true);
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optInt("code") == 200){
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(jsonArray)){
                                    // Cleared so only this page is appended; for example, 10 items
                                    // from page 1 plus 7 from page 2 leave 17 in goodsList.
                                    pageGoods.clear();
                                    for (int i = 0;i < jsonArray.length();i ++){
                                        GoodsCategoryBean.DataBean dataBean = new GoodsCategoryBean.DataBean();
                                        dataBean.setId(jsonArray.optJSONObject(i).optInt("id"));
                                        dataBean.setName(jsonArray.optJSONObject(i).optString("name"));
                                        dataBean.setLogo(jsonArray.optJSONObject(i).optString("logo"));
                                        dataBean.setPrice(jsonArray.optJSONObject(i).optString("price"));
                                        dataBean.setToken(jsonArray.optJSONObject(i).optInt("token"));
                                        dataBean.setIs_virtual(jsonArray.optJSONObject(i).optInt("is_virtual"));
                                        pageGoods.add(dataBean);
                                    }
                                    goodsList.addAll(pageGoods);
                                    goodsAdapter.setNewData(goodsList);
                                }else {
                                    // An empty page keeps page at the number just requested and
                                    // stops further load-more.
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }else {
                                // A non-200 code rolls page back, so the next load-more requests
                                // the same page; for example, a failed page 2 returns page to 1.
                                page--;
                                smartRefreshLayout.finishLoadMore(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onEntryClick(int code, String msg) {
                        // A transport failure rolls page back in the same way and leaves goodsList
                        // unchanged.
                        page--;
                        smartRefreshLayout.finishLoadMore(false);
                    }
                });
    }

    @Override
    public void refresh() {

    }




}
