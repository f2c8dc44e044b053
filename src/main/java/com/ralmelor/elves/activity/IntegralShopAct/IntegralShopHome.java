/*
 * Drives a shop home screen with a banner carousel and dot indicator, a balance text, a category
 * grid, a horizontal strip of featured goods, and a paged vertical goods list inside a refresh
 * layout. initView prepares both lists, and initData calls loadHomeData when the network is
 * usable. The success callback of loadHomeData first fires loadGoodsData for page 1 of the
 * vertical list, then fills the banner, grid and strip from the same response. A pull to load more
 * increments page and calls loadGoodsPage, which appends to categoryGoodsList and rolls page back
 * on failure. initListener uses goodsAdapter, which only setupRecyclerView mode 0 creates, so
 * initView must run first.
 */
package com.ralmelor.elves.activity.IntegralShopAct;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmelor.elves.Bean.IntegralHomeBean;
import com.ralmelor.elves.Bean.IntegralHomeGoodsCategoryBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.WebViewAct;
import com.ralmelor.elves.adapter.IntegralCategoryAdapter;
import com.ralmelor.elves.adapter.IntegralGoodsAdapter2;
import com.ralmelor.elves.adapter.IntegralHomeAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.view.BannerImageLoader;
import com.ralmelor.elves.view.BannerIndicatorView;
import com.ralmelor.elves.view.NoScrollGridView;
import com.ralmelor.elves.view.MyRecycleView;
import com.ralmelor.elves.widget.ColorDividerDecoration;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralShopHome extends BaseActivity {

    @Bind(R.id.banner_shop_home)
    Banner bannerShopHome;
    @Bind(R.id.biv_shop_home)
    BannerIndicatorView bivShopHome;
    @Bind(R.id.rcv_goods)
    RecyclerView rcvGoods;
    @Bind(R.id.rv_data)
    MyRecycleView rvData;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.tv_myIntegral)
    TextView tvMyIntegral;
    @Bind(R.id.gv_category)
    NoScrollGridView gvCategory;
    /**
     * Image URLs handed to the banner, kept index-aligned with bannerList because both are filled
     * in the same loop. Its size sets the dot count and the modulus in pageChangeListener.
     */
    private List<String> bannerImages = new ArrayList<>();
    /**
     * Parsed banners. The banner click handler indexes this list by the clicked banner position.
     */
    private List<IntegralHomeBean.DataBean.BannerBean> bannerList = new ArrayList<>();
    /**
     * Categories shown in the grid. Its size decides which grid positions open a single category
     * and which open the all-categories screen.
     */
    private List<IntegralHomeBean.DataBean.TypeBean> typeList = new ArrayList<>();
    /**
     * Featured goods for rcvGoods. The item click reads the goods id from this list by adapter
     * position.
     */
    private List<IntegralHomeBean.DataBean.GoodsBeanX.GoodsBean> goodsList = new ArrayList<>();
    private List<IntegralHomeGoodsCategoryBean.DataBean.GoodsBean> categoryGoodsList = new ArrayList<>();//all loaded pages of goods
    private List<IntegralHomeGoodsCategoryBean.DataBean.GoodsBean> pageGoodsList = new ArrayList<>();//goods of the latest loaded page

    /**
     * Created only in setupRecyclerView mode 0. initListener and loadHomeData both dereference it.
     */
    private IntegralGoodsAdapter2 goodsAdapter;
    /**
     * Replaced by a fresh adapter each time a home response carries a non-empty type array.
     */
    private IntegralCategoryAdapter categoryAdapter;
    @Bind(R.id.tv_goodsTypeName)
    TextView tvGoodsTypeName;
    @Bind(R.id.tv_exchangeNote)
    TextView tvExchangeNote;

    /**
     * A new instance is built and set on rvData after every goods page that returns items.
     */
    private IntegralHomeAdapter goodsCategoryAdapter;

    /**
     * Page number of the vertical list. onRefresh resets it to 1, and onLoadMore increments it
     * before requesting. loadGoodsPage restores it to the requested page minus one on a non-200
     * code or an error. For example, 2 becomes 3 on a pull, and a failed request sets it back to
     * 2, so the next pull asks for 3 again.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_shop_home;
    }

    @Override
    public void initView() {
        ImmersionBar.with(mInstance).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.gray_body).init();
        setTopVis(0, View.VISIBLE);
        //init title
        setPageTitle("商城");
        getTopView(6).setBackgroundColor(ContextCompat.getColor(mInstance,R.color.gray_body));
        getTopView(5).setVisibility(View.GONE);
        // Mode 0 creates goodsAdapter, which initListener needs. Mode 1 only sets a layout
        // manager, since rvData receives its adapter when goods arrive.
        setupRecyclerView(rcvGoods, 0);
        setupRecyclerView(rvData, 1);
        // View padding is in pixels, not dp.
        bannerShopHome.setPadding(10, 5, 10, 5);
    }

    @Override
    public void initData() {
        //Banner
        bannerShopHome.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // The banner advances every 2000 ms, but only while auto-play is on; onStart and onStop
        // toggle it.
        bannerShopHome.setDelayTime(2000);
        // Without a usable network no request is sent, and every section keeps its empty state
        // until a refresh finds the network up.
        if (NetworkUtils.isNetworkUsable(this)) {
            loadHomeData();
        }

    }

    @Override
    public void initListener() {
        //refresh and load-more options
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableOverScrollBounce(true);
        smartRefreshLayout.setEnableOverScrollDrag(true);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The refresh header is closed at once instead of waiting for data. loadGoodsData
                // calls finishRefresh again with its own outcome.
                refreshLayout.finishRefresh(true);
                if (NetworkUtils.isNetworkUsable(mInstance)){
                    // Resetting to 1 matches loadGoodsData, which always fetches page 1, so the
                    // next pull requests page 2.
                    page = 1;
                    loadHomeData();
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isNetworkUsable(mInstance)){
                    // The increment happens before the request. loadGoodsPage receives the new
                    // value and uses it to undo the step if the request fails.
                    page++;
                    loadGoodsPage(page);
                }
            }
        });

        bannerShopHome.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The banner position lines up with bannerList because the images and beans were
                // added in the same order. Only type 3 reacts: it opens WebViewAct with the
                // banner's route as "url". Any other type does nothing.
                if (UiHelper.isNotEmpty(bannerList)) {
                    switch (bannerList.get(position).getType()) {
                        case 3:
                            Bundle bundle = new Bundle();
                            bundle.putString("url", bannerList.get(position).getRoute());
                            jumpToAct(WebViewAct.class, bundle);
                            break;
                    }
                }
            }
        });

        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For a list of n types where n is 1 to 3, positions below n open GoodsCategoryAct
                // with that type's id as the string "typeId", and any higher position opens
                // AllCategoryAct. For example, with two types, position 1 opens the second type
                // and position 2 opens AllCategoryAct. With more than three types no case matches
                // and the click has no effect.
                if (UiHelper.isNotEmpty(typeList)){
                    switch (typeList.size()){
                        case 1:
                            if (position==0){
                                Bundle bundle = new Bundle();
                                bundle.putString("typeId", typeList.get(position).getId()+"");
                                jumpToAct(GoodsCategoryAct.class, bundle);
                            }else {
                                goToActivity(AllCategoryAct.class);
                            }
                            break;
                        case 2:
                            if (position==0||position==1){
                                Bundle bundle = new Bundle();
                                bundle.putString("typeId", typeList.get(position).getId()+"");
                                jumpToAct(GoodsCategoryAct.class, bundle);
                            }else {
                                goToActivity(AllCategoryAct.class);
                            }
                            break;
                        case 3:
                            if (position==0||position==1||position==2){
                                Bundle bundle = new Bundle();
                                bundle.putString("typeId", typeList.get(position).getId()+"");
                                jumpToAct(GoodsCategoryAct.class, bundle);
                            }else {
                                goToActivity(AllCategoryAct.class);
                            }
                            break;
                    }
                }else if (typeList.size()==0){
                    goToActivity(AllCategoryAct.class);
                }
            }
        });

        tvExchangeNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(MyIntegralStampsAct.class);//我的兑换券
            }
        });

        // A click on a child view of a featured item opens the detail screen without a goods id. A
        // click on the item itself, set in setupRecyclerView, passes "goodsId".
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                goToActivity(GoodsExchangeDetailAct.class);

            }
        });
    }

    /**
     * Mode 0 configures the horizontal featured strip with its adapter and item click. Mode 1
     * gives rvData a vertical layout manager. Any other value leaves the view untouched.
     */
    private void setupRecyclerView(RecyclerView mRecyclerView, int i) {
        if (i == 0) {
            // Setup RecyclerView
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mInstance, LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.addItemDecoration(new ColorDividerDecoration(mInstance, 0, 0, R.color.translate, 8, 8));
            // Starts with no data. loadHomeData later supplies goodsList through setNewData.
            goodsAdapter = new IntegralGoodsAdapter2(null,this);
            mRecyclerView.setAdapter(goodsAdapter);
            goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position is used as an index into goodsList, so the adapter and
                    // goodsList must hold the goods in the same order. The id is sent as a string.
                    if (UiHelper.isNotEmpty(goodsList)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", goodsList.get(position).getId() + "");
                        jumpToAct(GoodsExchangeDetailAct.class, bundle);
                    }
                }
            });
        } else if (i == 1) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
    }

    /**
     * Each section replaces its list only when the response array is non-empty. A missing or empty
     * array therefore leaves the previous banner, grid or strip on screen.
     */
    private void loadHomeData() {
        showLoadView("");
        HttpRequestBuilder.create(this).setUrl(ApiUrls.INTEGRAL_SHOP_HOME)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        try {
                            // The loader is hidden and the page 1 goods request is started before
                            // parsing. The vertical list is therefore requested even when this
                            // body fails to parse or returns a non-200 code.
                            hideLoadView();
                            loadGoodsData();
                            JSONObject result = new JSONObject(data);
                            // Any other code shows the server's "msg" as a toast and leaves every
                            // section unchanged.
                            if (result.optInt("code") == 200) {
                                JSONObject jsonObject=result.optJSONObject("data");
                                if (jsonObject!=null){
                                    // The balance is shown as raw text. optString yields an empty
                                    // string when "token" is absent.
                                    tvMyIntegral.setText(jsonObject.optString("token"));
                                    //banner
                                    JSONArray bannerArray = jsonObject.optJSONArray("banner");
                                    if (UiHelper.isNotEmptyArray(bannerArray)) {
                                        // Both lists are cleared together so that their indexes
                                        // stay aligned for the click handler.
                                        bannerList.clear();
                                        bannerImages.clear();
                                        for (int i = 0; i < bannerArray.length(); i++) {
                                            IntegralHomeBean.DataBean.BannerBean bannerBean = new IntegralHomeBean.DataBean.BannerBean();
                                            bannerBean.setImg(bannerArray.optJSONObject(i).optString("img"));
                                            bannerBean.setRoute(bannerArray.optJSONObject(i).optString("route"));
                                            bannerBean.setType(bannerArray.optJSONObject(i).optInt("type"));
                                            bannerList.add(bannerBean);
                                            bannerImages.add(bannerArray.optJSONObject(i).optString("img"));
                                        }
                                        //bannerShopHome设置
                                        bannerShopHome.setImages(bannerImages).setImageLoader(new BannerImageLoader()).start();//设置banner图片
                                        // Dots appear only with two or more images. A single image
                                        // hides the indicator, and the page listener is not
                                        // attached.
                                        if (bannerImages.size()>1){
                                            bivShopHome.setVisibility(View.VISIBLE);
                                            bivShopHome.removeAllViews();//先移除所有的小点，防止重复添加点
                                            bivShopHome.setCount(bannerImages.size());//设置轮播圆点个数
                                            bannerShopHome.setOnPageChangeListener(pageChangeListener);//页面选中监听
                                        }else {
                                            bivShopHome.setVisibility(View.GONE);
                                        }
                                    }
                                    //gridView
                                    JSONArray typeArray = jsonObject.optJSONArray("type");
                                    if (UiHelper.isNotEmptyArray(typeArray)){
                                        typeList.clear();
                                        for (int i = 0; i <typeArray.length() ; i++) {
                                            IntegralHomeBean.DataBean.TypeBean typeBean = new IntegralHomeBean.DataBean.TypeBean();
                                            typeBean.setId(typeArray.optJSONObject(i).optInt("id"));
                                            typeBean.setName(typeArray.optJSONObject(i).optString("name"));
                                            typeBean.setIcon(typeArray.optJSONObject(i).optString("icon"));
                                            typeList.add(typeBean);
                                        }
                                        // A new adapter is built over typeList on each response
                                        // rather than notifying the old one.
                                        categoryAdapter = new IntegralCategoryAdapter(mInstance, typeList);
                                        gvCategory.setAdapter(categoryAdapter);
                                    }
                                    //goods
                                    JSONObject goodsObject = jsonObject.optJSONObject("goods");
                                    if (goodsObject != null) {
                                        // The strip's heading comes from "type_name". An absent
                                        // key gives an empty heading.
                                        tvGoodsTypeName.setText(goodsObject.optString("type_name"));
                                        JSONArray goodsArray = goodsObject.optJSONArray("goods");
                                        if (UiHelper.isNotEmptyArray(goodsArray)) {
                                            goodsList.clear();
                                            for (int i = 0; i < goodsArray.length(); i++) {
                                                IntegralHomeBean.DataBean.GoodsBeanX.GoodsBean goodsBean = new IntegralHomeBean.DataBean.GoodsBeanX.GoodsBean();
                                                goodsBean.setId(goodsArray.optJSONObject(i).optInt("id"));
                                                goodsBean.setName(goodsArray.optJSONObject(i).optString("name"));
                                                goodsBean.setLogo(goodsArray.optJSONObject(i).optString("logo"));
                                                goodsBean.setToken(goodsArray.optJSONObject(i).optInt("token"));
                                                goodsBean.setType(goodsArray.optJSONObject(i).optInt("type"));
                                                goodsBean.setIs_virtual(goodsArray.optJSONObject(i).optInt("is_virtual"));
                                                goodsBean.setPrice(goodsArray.optJSONObject(i).optString("price"));
                                                goodsList.add(goodsBean);
                                            }
                                            // The rebuilt goodsList is handed to the adapter. The
                                            // item click in setupRecyclerView reads ids from
                                            // goodsList, so the order must match.
                                            goodsAdapter.setNewData(goodsList);
                                            goodsAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.showToast(mInstance, result.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String errorMessage) {
                        hideLoadView();
                        // A failed request also hides the loader. It shows the error code and
                        // message in one toast, with the message on a second line.
                        ToastUtils.showCustomToast("错误-" + errorCode + "\n错误信息-" + errorMessage);
                    }
                });
    }

    /**
     * Always fetches page 1 with 10 items and replaces the vertical list, unlike loadGoodsPage,
     * which appends. It runs only from the success path of loadHomeData.
     */
    private void loadGoodsData() {
        HttpRequestBuilder.create(this).setUrl(ApiUrls.INTEGRAL_SHOP_GOODS)
                .addParam("page",1)
                .addParam("limit",10)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        try {
                            // The refresh is marked successful as soon as a response arrives,
                            // before the code is checked.
                            smartRefreshLayout.finishRefresh(true);
                            Logger.info("json--" + data);
                            JSONObject result = new JSONObject(data);
                            if (result.optInt("code") == 200) {
                                JSONObject jsonObject=result.optJSONObject("data");
                                if (jsonObject!=null){
                                    JSONArray goodsArray = jsonObject.optJSONArray("goods");
                                    if (UiHelper.isNotEmptyArray(goodsArray)){
                                        // The old list is cleared only when the new page has
                                        // items. An empty page keeps the previous goods and
                                        // instead marks that there is no more data.
                                        categoryGoodsList.clear();
                                        for (int i = 0; i <goodsArray.length() ; i++) {
                                            IntegralHomeGoodsCategoryBean.DataBean.GoodsBean goods=new IntegralHomeGoodsCategoryBean.DataBean.GoodsBean();
                                            goods.setId(goodsArray.optJSONObject(i).optInt("id"));
                                            goods.setType(goodsArray.optJSONObject(i).optString("type"));
                                            goods.setName(goodsArray.optJSONObject(i).optString("name"));
                                            goods.setLogo(goodsArray.optJSONObject(i).optString("logo"));
                                            goods.setToken(goodsArray.optJSONObject(i).optString("token"));
                                            goods.setIs_virtual(goodsArray.optJSONObject(i).optInt("is_virtual"));
                                            goods.setClassX(goodsArray.optJSONObject(i).optInt("class"));
                                            goods.setPrice(goodsArray.optJSONObject(i).optString("price"));
                                            categoryGoodsList.add(goods);
                                        }
                                        // A fresh adapter over categoryGoodsList is set on rvData,
                                        // so the list always reflects the rebuilt contents.
                                        goodsCategoryAdapter = new IntegralHomeAdapter(mInstance, categoryGoodsList);
                                        rvData.setAdapter(goodsCategoryAdapter);
                                        goodsCategoryAdapter.notifyDataSetChanged();
                                    }else {
                                        // The layout is put in its no-more-data state, so later
                                        // load-more pulls report the end rather than requesting.
                                        smartRefreshLayout.finishRefreshWithNoMoreData();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String errorMessage) {
                        // A failed page 1 request closes the refresh as unsuccessful and shows the
                        // error in a toast.
                        smartRefreshLayout.finishRefresh(false);
                        ToastUtils.showCustomToast("错误-" + errorCode + "\n错误信息-" + errorMessage);
                    }
                });
    }


    /**
     * The final page parameter is the value onLoadMore has just stored. The callbacks use it to
     * compute the rollback value, page minus one.
     */
    private void loadGoodsPage(final int page) {
        HttpRequestBuilder.create(this).setUrl(ApiUrls.INTEGRAL_SHOP_GOODS)
                .addParam("page",page)
                .addParam("limit",10)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        try {
                            // Load-more is closed as successful as soon as a response arrives,
                            // before the code is checked.
                            smartRefreshLayout.finishLoadMore(true);
                            JSONObject result = new JSONObject(data);
                            if (result.optInt("code") == 200) {
                                JSONObject jsonObject=result.optJSONObject("data");
                                if (jsonObject!=null){
                                    JSONArray goodsArray = jsonObject.optJSONArray("goods");
                                    if (UiHelper.isNotEmptyArray(goodsArray)){
                                        // pageGoodsList holds only this page. It is appended to
                                        // the accumulated list, so 10 items on page 1 plus 10
                                        // returned on page 2 give 20 rows.
                                        pageGoodsList.clear();
                                        for (int i = 0; i <goodsArray.length() ; i++) {
                                            IntegralHomeGoodsCategoryBean.DataBean.GoodsBean goods=new IntegralHomeGoodsCategoryBean.DataBean.GoodsBean();
                                            goods.setId(goodsArray.optJSONObject(i).optInt("id"));
                                            goods.setType(goodsArray.optJSONObject(i).optString("type"));
                                            goods.setName(goodsArray.optJSONObject(i).optString("name"));
                                            goods.setLogo(goodsArray.optJSONObject(i).optString("logo"));
                                            goods.setToken(goodsArray.optJSONObject(i).optString("token"));
                                            goods.setIs_virtual(goodsArray.optJSONObject(i).optInt("is_virtual"));
                                            goods.setClassX(goodsArray.optJSONObject(i).optInt("class"));
                                            goods.setPrice(goodsArray.optJSONObject(i).optString("price"));
                                            pageGoodsList.add(goods);
                                        }
                                        categoryGoodsList.addAll(pageGoodsList);
                                        // The adapter is rebuilt over the whole accumulated list
                                        // and set on rvData again.
                                        goodsCategoryAdapter = new IntegralHomeAdapter(mInstance, categoryGoodsList);
                                        rvData.setAdapter(goodsCategoryAdapter);
                                        goodsCategoryAdapter.notifyDataSetChanged();
                                    }else {
                                        // An empty page ends paging. page keeps its incremented
                                        // value because no rollback runs here.
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                            } else {
                                // A non-200 code rolls page back so that the next pull requests
                                // the same page again.
                                IntegralShopHome.this.page = page - 1;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String errorMessage) {
                        smartRefreshLayout.finishLoadMore(false);
                        // On a request error, page is rolled back after marking load-more as
                        // failed, so a retry repeats the same page.
                        IntegralShopHome.this.page = page - 1;
                        ToastUtils.showCustomToast("错误-" + errorCode + "\n错误信息-" + errorMessage);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only between onStart and onStop, so the carousel does not advance while
        // the screen is hidden.
        bannerShopHome.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerShopHome.stopAutoPlay();
    }

    /**
     * Attached only when there are two or more banner images. It keeps the dot indicator in step
     * with the carousel.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (bannerImages.size() > 1) {
                // The modulo maps the carousel's page position onto a dot index in the range from
                // zero to the size minus one. For example, with 3 images position 4 selects dot 1.
                // The size guard also rules out a modulo by zero.
                bivShopHome.setSelectPosition(position % bannerImages.size());
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void refresh() {

    }
}
