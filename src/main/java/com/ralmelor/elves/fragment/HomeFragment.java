/*
 * Drives a home screen that shows the user's school, card balance and status, a paged grid of menu
 * entries, an ad banner and a news list. refreshData either requests the home JSON (cache first,
 * then network) or, when the network is unusable, fills the screen with placeholders. The response
 * parser stores menuList, adList, bannerImages, newsList and cardStatus, and the click listeners
 * read those fields later. Scrolling the sticky scroll view toggles a top bar and the status bar
 * colours. Event-bus messages for a school change or a user type change trigger a fresh refresh.
 */
package com.ralmelor.elves.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.cache.CacheMode;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmelor.elves.Bean.AppItem;
import com.ralmelor.elves.Bean.HomeDataBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.activity.BindSchoolCardAct;
import com.ralmelor.elves.activity.MainActivity;
import com.ralmelor.elves.activity.MoreNews;
import com.ralmelor.elves.activity.SchoolSelectAct;
import com.ralmelor.elves.activity.WebViewAct;
import com.ralmelor.elves.activity.payCost.SchoolCardRechargeAct;
import com.ralmelor.elves.adapter.HomeNewsAdapter;
import com.ralmelor.elves.menu.MenuGridAdapter;
import com.ralmelor.elves.menu.PagerViewAdapter;
import com.ralmelor.elves.base.BaseFragment;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.config.AppConfig;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.CommonUtils;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.PrefsUtil;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.view.BannerImageLoader;
import com.ralmelor.elves.view.BannerIndicatorView;
import com.ralmelor.elves.view.NoScrollGridView;
import com.ralmelor.elves.view.PageGridView.MyPageIndicator;
import com.ralmelor.elves.view.StickyScrollView;
import com.ralmelor.elves.view.VerticalSmartRefreshLayout;
import com.ralmelor.elves.widget.LineDividerDecoration;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements StickyScrollView.OnStickyScrollListener {

    @Bind(R.id.iv_schoolBadge)
    SimpleDraweeView ivSchoolBadge;
    @Bind(R.id.tv_collegeName)
    TextView tvCollegeName;
    @Bind(R.id.pageIndicator)
    MyPageIndicator pageIndicator;
    @Bind(R.id.rv_recommendNews)
    RecyclerView rvRecommendNews;
    @Bind(R.id.rl_banner)
    RelativeLayout rlBanner;
    @Bind(R.id.banner_home)
    Banner bannerHome;
    @Bind(R.id.bivv_home)
    BannerIndicatorView indicatorView;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;
    @Bind(R.id.swipeRefreshLayout)
    VerticalSmartRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_collegeName2)
    TextView tvCollegeName2;
    @Bind(R.id.scrollView)
    StickyScrollView stickyScrollView;
    @Bind(R.id.btn_schoolCardAuthentication)
    Button btn_schoolCardAuthentication;
    @Bind(R.id.iv_edit)
    ImageView ivEdit;
    @Bind(R.id.rl_accountInfo)
    RelativeLayout rlAccountInfo;
    @Bind(R.id.rl_top)
    LinearLayout rl_top;
    /**
     * Height of one menu grid cell, a quarter of the screen width rounded up. For example, a width
     * of 1080 gives 270 and a width of 1081 gives ceil(270.25) = 271. setupMenu uses it both as
     * the grid column width and as the grid's layout height.
     */
    int itemHeight;
    @Bind(R.id.ll_content)
    RelativeLayout ll_content;
    @Bind(R.id.tv_accountMoney)
    TextView tvAccountMoney;
    @Bind(R.id.btn_recharge)
    Button btn_recharge;
    @Bind(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @Bind(R.id.tv_click_retry)
    TextView tvClickRetry;
    @Bind(R.id.tv_status_text)
    TextView tvStatusText;
    @Bind(R.id.iv_load_noData)
    ImageView ivLoadNoData;
    @Bind(R.id.tv_more_news)
    TextView tvMoreNews;
    @Bind(R.id.gvMenu)
    NoScrollGridView gvMenu;
    @Bind(R.id.ll_fenYeGv)
    LinearLayout llFenYeGv;
    @Bind(R.id.tv_name_card)
    TextView tvNameCard;
    @Bind(R.id.menu_vp)
    ViewPager menuVp;

    private UiHelper statusHelper;
    private HomeNewsAdapter newsAdapter;
    /**
     * Items per menu page. pageCount is derived from it, for example 10 entries give ceil(10 /
     * 8.0) = 2 pages. setupMenu also compares the list size against a literal 8, so both numbers
     * must change together.
     */
    private int menuPageSize = 8; //一页显示8个元素
    /**
     * Recomputed on every setupMenu call. The pager listener reads it to decide whether the page
     * indicator has to be updated at all.
     */
    private int pageCount;//总页数
    private List<View> pageViews;

    private List<HomeDataBean.DataBean.MenuBean> menuList;
    private List<HomeDataBean.DataBean.NewsBean> newsList;
    private List<HomeDataBean.DataBean.AdBean> adList;
    private List<String> bannerImages;
    /**
     * Replaced by the response's card_status on every successful load, and read by the recharge
     * click. A missing field parses as 0, and 0 matches none of the branches: the button keeps its
     * previous text, and a click does nothing.
     */
    private int cardStatus = 1;//默认卡片状态(1正常,2禁用,3挂失)
    private String userType;
    private int screenWidth;
    private int itemWidth;
    /**
     * Set to ll_content's height by the first layout listener, then reduced by the top bar and
     * status bar heights in the second. onScrollChanged compares the scroll offset against it.
     */
    private int contentHeight;
    /**
     * The hosting activity cast once here. The banner click uses it to read the stored token.
     */
    private MainActivity mainActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        removeTopView();
        setTopVisibility(3, View.GONE);
        // This is the initial status-bar look: yellow with light icons. onScrollChanged restores
        // exactly this state when the scroll offset returns to 0.
        com.gyf.immersionbar.ImmersionBar.with(activity).statusBarDarkFont(false, 0.2F).statusBarColor(R.color.yellow).init();
        mainActivity = (MainActivity) getActivity();
        itemWidth = getResources().getDisplayMetrics().widthPixels / 4;
        screenWidth = CommonUtils.getScreenWidth(activity);
        // screenWidth comes from CommonUtils while itemWidth above uses display metrics directly.
        // itemHeight and the grid adapters are based on screenWidth.
        itemHeight = (int) Math.ceil(screenWidth * 1.0 / 4);
        // 设置管理器
        rvRecommendNews.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // 添加分隔线
        rvRecommendNews.addItemDecoration(new LineDividerDecoration(activity, 1));
        swipeRefreshLayout.setPrimaryColorsId(R.color.yellow, R.color.white);
        rvRecommendNews.setHasFixedSize(true);
        // The list sits inside the outer StickyScrollView. Turning off its own nested scrolling
        // lets the whole page scroll as one piece.
        rvRecommendNews.setNestedScrollingEnabled(false);
        // The adapter starts with no data. requestHomeData fills it later through setNewData.
        newsAdapter = new HomeNewsAdapter(null, activity);
        rvRecommendNews.setAdapter(newsAdapter);
        statusHelper = UiHelper.getInstance();
        // The empty-state image size and the retry text's state are set once here. No other code
        // in this class changes tvClickRetry.
        statusHelper.setImageSize(ivLoadNoData, 250, 300)
                .setGone(tvClickRetry, true);
        userType = UserPrefs.getString(activity, "type");
        Logger.warnTagged("userType1111====", userType);
        setupJPush();
        //检查通知开关是否打开
        CommonUtils.checkNotificationEnabled(activity);
    }

    /**
     * Registers the device with JPush using the stored spread_num as alias and a one-element tag
     * set holding the stored school_pin. The three IDs are logged first. Alias and tags each get
     * their own JPushAliasCallback instance.
     */
    private void setupJPush() {
        Logger.info("JPushId====>>" + JPushInterface.getRegistrationID(activity.getApplicationContext()));
        Logger.info("UserId====>>" + UserPrefs.getUserId(activity));
        Logger.info("schoolTag====>>" + UserPrefs.getString(activity, "school_pin"));
        Logger.info("spreadNum====>>" + UserPrefs.getString(activity, "spread_num"));
        JPushInterface.setAlias(activity, UserPrefs.getString(activity, "spread_num"), new JPushAliasCallback());
        Set<String> set = new HashSet<>();
        set.add(UserPrefs.getString(activity, "school_pin"));
        JPushInterface.setTags(activity, set, new JPushAliasCallback());
    }

    @Override
    public void initData() {
        // EventBus throws if a subscriber registers twice, so this check makes a repeated initData
        // harmless. onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshData();
    }

    /**
     * 刷新数据方法
     */
    private void refreshData() {
        // On the online path the refresh spinner is not stopped here. Both outcomes of
        // requestHomeData call finishRefresh themselves.
        if (NetworkUtils.isNetworkUsable(activity)) {
            updateCardStatusView();
            requestHomeData();
        } else {
            // Offline, the spinner is stopped as successful and the header falls back to the
            // not-selected state. The card view is set to the unbound layout: edit icon and
            // authentication button shown, account info hidden. The news empty state, a hidden
            // menu and indicator, and the single default banner follow.
            swipeRefreshLayout.finishRefresh(true);
            tvCollegeName.setText("请选择学校");
            tvCollegeName2.setText("未选择学校");
            ivEdit.setVisibility(View.VISIBLE);
            btn_schoolCardAuthentication.setVisibility(View.VISIBLE);
            rlAccountInfo.setVisibility(View.GONE);
            statusHelper
                    .setImageRes(ivLoadNoData, getErrorImg(0))
                    .setGone(rlNoData, false)
                    .setGone(tvMoreNews, true)
                    .setGone(pageIndicator, true)
                    .setGone(gvMenu, true)
                    .setText(tvStatusText, getStatusText(0));
            showDefaultBanner();
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels. The
     * platform must define that resource, because an id of 0 makes getDimensionPixelSize throw.
     */
    private int getStatusBarHeight() {
        // 获取status_bar_height资源的ID
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    public void initListener() {
        // 为ScrollView设置滑动监听器
        stickyScrollView.setOnScrollListener(this);
        // 设置SmartRefreshLayout的滚动子视图
        swipeRefreshLayout.setScrollChild(stickyScrollView);

        // 设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 在下拉刷新时执行的操作
                Logger.warnTagged("===", "==刷新数据==");
                Logger.warnTagged("userType====", userType);
                refreshData();

            }
        });

        // 设置上拉加载监听器
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is answered immediately as successful and then switched off. Only the
                // first pull-up shows the load-more footer, since there is no paged data to fetch.
                refreshLayout.finishLoadMore(true);
                refreshLayout.setEnableLoadMore(false);
            }
        });


        // Fires on the first layout pass and records the full content height. The listener then
        // removes itself, so later layout changes do not update contentHeight.
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 在这里获取内容区域的高度
                contentHeight = ll_content.getHeight();

                // 删除ViewTreeObserver的监听器
                ll_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Global layout listeners run in the order they were added. This one is registered after
        // the ll_content listener, so it subtracts from the height that listener stored. For
        // example, content 2000, top bar 150 and status bar 72 give contentHeight 1778 and a
        // sticky offset of 222.
        rl_top.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 减去顶部LinearLayout和状态栏的高度
                contentHeight = contentHeight - rl_top.getHeight() - getStatusBarHeight();

                stickyScrollView.setStickTop(rl_top.getHeight() + getStatusBarHeight());

                // 删除ViewTreeObserver的监听器
                rl_top.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        menuVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (UiHelper.isNotEmpty(menuList)) {
                    // With a single page no indicator is shown, so nothing is updated. Otherwise
                    // the page under the scroll position is marked selected and every other page
                    // is marked unselected. During a drag, position is the page on the left.
                    if (pageCount >= 2) {
                        pageIndicator.setSelectedPage(position);
                        for (int i = 0; i < pageCount; i++) {
                            if (i != position) {
                                pageIndicator.setUnselectedPage(i);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes newsList directly. This holds because newsList is the same list
                // handed to newsAdapter.setNewData. The item's content field is passed on as the
                // WebView url.
                if (UiHelper.isNotEmpty(newsList)) {
                    //跳转到内容详情
                    Bundle bundle = new Bundle();
                    bundle.putString("url", newsList.get(position).getContent());
                    jumpToAct(WebViewAct.class, bundle);
                }
            }
        });

        //Banner点击监听
        bannerHome.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // adList and bannerImages are filled in the same loop, so banner index i refers to
                // adList entry i. The WebView receives the stored token together with that ad's
                // route.
                if (UiHelper.isNotEmpty(adList)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("token", PrefsUtil.getToken(mainActivity));
                    bundle.putString("url", adList.get(i).getRoute());
                    jumpToAct(WebViewAct.class, bundle);
                }
            }
        });
    }

    /**
     * 更新卡片状态视图
     */
    private void updateCardStatusView() {
        // The stored type must be non-null, because a switch on a null String throws
        // NullPointerException. Types 1 and 2 get the unbound layout (edit icon and authentication
        // button, no account info). Types 3 and 4 get the reverse. Any other value leaves the
        // three views as they were.
        switch (UserPrefs.getString(activity, "type")) {
            case "1":
                ivEdit.setVisibility(View.VISIBLE);
                btn_schoolCardAuthentication.setVisibility(View.VISIBLE);
                rlAccountInfo.setVisibility(View.GONE);
                break;
            case "2":
                ivEdit.setVisibility(View.VISIBLE);
                btn_schoolCardAuthentication.setVisibility(View.VISIBLE);
                rlAccountInfo.setVisibility(View.GONE);
                break;
            case "3":
                ivEdit.setVisibility(View.GONE);
                btn_schoolCardAuthentication.setVisibility(View.GONE);
                rlAccountInfo.setVisibility(View.VISIBLE);
                break;
            case "4":
                ivEdit.setVisibility(View.GONE);
                btn_schoolCardAuthentication.setVisibility(View.GONE);
                rlAccountInfo.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        Logger.info("t==>" + t);
        Logger.info("t=height=>" + contentHeight);
        // t is the vertical scroll offset. At 0 the top bar is hidden and the yellow status bar
        // from initView comes back. Any offset above 0, for example 10 or 5000, shows the top bar
        // and top view 7 and switches to a white status bar with dark icons.
        if (t <= 0) {
            ll_top.setVisibility(View.GONE);
            com.gyf.immersionbar.ImmersionBar.with(activity).statusBarDarkFont(false, 0.2F).statusBarColor(R.color.yellow).init();
        } else if (t > 0 && t <= contentHeight) {
            ll_top.setVisibility(View.VISIBLE);
            getTopView(7).setVisibility(View.VISIBLE);
            com.gyf.immersionbar.ImmersionBar.with(activity).statusBarDarkFont(true, 0.2F).statusBarColor(R.color.white).init();
        } else {
            ll_top.setVisibility(View.VISIBLE);
            getTopView(7).setVisibility(View.VISIBLE);
            com.gyf.immersionbar.ImmersionBar.with(activity).statusBarDarkFont(true, 0.2F).statusBarColor(R.color.white).init();
        }

    }

    /**
     * Shared handler for the four clickable views. It picks the target screen by view id.
     */
    @OnClick({R.id.iv_edit, R.id.btn_schoolCardAuthentication, R.id.btn_recharge, R.id.tv_more_news})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                goToActivity(SchoolSelectAct.class);
                break;
            case R.id.btn_schoolCardAuthentication:
                goToActivity(BindSchoolCardAct.class);
                break;
            case R.id.btn_recharge:
                // Recharging opens only for a normal card (1). Status 2 or 3 shows a toast
                // instead, and any other value does nothing.
                if (cardStatus == 1) {
                    goToActivity(SchoolCardRechargeAct.class);
                } else if (cardStatus == 2) {
                    ToastUtils.showToast(activity, "您的校园卡已被禁用");
                } else if (cardStatus == 3) {
                    ToastUtils.showToast(activity, "您的校园卡已挂失");
                }
                break;
            case R.id.tv_more_news:
                goToActivity(MoreNews.class);
                break;
        }
    }

    /**
     * 请求首页数据
     */
    private void requestHomeData() {
        // Uses OkGo's first-cache-then-request mode under the key "homeCache". The callback can
        // therefore see cached JSON before the network result, and each call repaints the same
        // views.
        HttpRequestBuilder
                .create(activity)
                .setUrl(ApiUrls.HOME)
                .setCacheKey("homeCache")
                .setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .getWithCache(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String json) {
                        // The spinner is stopped before parsing, so it also stops when parsing
                        // throws and the catch block runs.
                        swipeRefreshLayout.finishRefresh(true);
                        Logger.info("homeJson====>>" + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Only code 200 is parsed. On any other code the refresh finishes as
                            // failed. Code 400 shows the server's msg. Other codes show a generic
                            // error unless the msg field is the text "300", in which case nothing
                            // is shown.
                            if (jsonObject.optInt("code") == 200) {
                                JSONObject homeJsonData = jsonObject.optJSONObject("data");
                                updateCardStatusView();
                                Logger.info("homeJsonData====>>" + homeJsonData);
                                if (homeJsonData != null) {
                                    //获取校卡状态(1正常,2禁用,3挂失)
                                    cardStatus = homeJsonData.optInt("card_status");
                                    if (cardStatus == 1) {
                                        btn_recharge.setText("充值");
                                        btn_recharge.setBackgroundResource(R.drawable.shape_yellow_button_bg10);
                                    } else if (cardStatus == 2) {
                                        btn_recharge.setText("卡被禁用");
                                        btn_recharge.setBackgroundResource(R.drawable.shape_gray_button_bg10);
                                    } else if (cardStatus == 3) {
                                        btn_recharge.setText("卡已挂失");
                                        btn_recharge.setBackgroundResource(R.drawable.shape_gray_button_bg10);
                                    }
                                    //学校logo
                                    ivSchoolBadge.setImageURI(homeJsonData.optString("school_img"));
                                    //学校名称
                                    tvCollegeName.setText(homeJsonData.optString("school_name"));
                                    tvCollegeName2.setText(homeJsonData.optString("school_name"));
                                    //用户余额
                                    tvAccountMoney.setText("￥" + homeJsonData.optString("money"));
                                    AppConfig.money = homeJsonData.optString("money");
                                    // Shows the prompt text only when both the stored name and
                                    // card_num are empty. Otherwise the response's user_name is
                                    // preferred over the stored name. For example, an empty
                                    // user_name, a stored name "X" and card "123" give "X:123".
                                    if (TextUtils.isEmpty(UserPrefs.getString(activity, "name")) && TextUtils.isEmpty(homeJsonData.optString("card_num"))) {
                                        tvNameCard.setText("查余额/查明细/充值校园卡");
                                    } else {
                                        if (TextUtils.isEmpty(homeJsonData.optString("user_name"))) {
                                            tvNameCard.setText(UserPrefs.getString(activity, "name") + ":" + homeJsonData.optString("card_num"));
                                        } else {
                                            tvNameCard.setText(homeJsonData.optString("user_name") + ":" + homeJsonData.optString("card_num"));
                                        }
                                    }
                                    //菜单列表
                                    JSONArray menuJsonArray = homeJsonData.optJSONArray("menu");
                                    // menuList is rebuilt from scratch on every response. If an
                                    // element is not a JSON object, optJSONObject returns null,
                                    // and the resulting exception lands in the catch block below.
                                    if (UiHelper.isNotEmptyArray(menuJsonArray)) {
                                        menuList = new ArrayList<>();
                                        for (int i = 0; i < menuJsonArray.length(); i++) {
                                            HomeDataBean.DataBean.MenuBean menuBean = new HomeDataBean.DataBean.MenuBean();
                                            menuBean.setId(menuJsonArray.optJSONObject(i).optInt("id"));
                                            menuBean.setType(menuJsonArray.optJSONObject(i).optInt("type"));
                                            menuBean.setName(menuJsonArray.optJSONObject(i).optString("name"));
                                            menuBean.setIcon(menuJsonArray.optJSONObject(i).optString("icon"));
                                            menuBean.setRoute(menuJsonArray.optJSONObject(i).optString("route"));
                                            menuBean.setLevel(menuJsonArray.optJSONObject(i).optInt("level"));
                                            menuList.add(menuBean);
                                        }
                                        if (UiHelper.isNotEmpty(menuList)) {
                                            setupMenu(menuList);
                                        }
                                    }
                                    //Banner列表
                                    JSONArray adJsonArray = homeJsonData.optJSONArray("ad");
                                    if (UiHelper.isNotEmptyArray(adJsonArray)) {
                                        adList = new ArrayList<>();
                                        bannerImages = new ArrayList<>();
                                        for (int i = 0; i < adJsonArray.length(); i++) {
                                            HomeDataBean.DataBean.AdBean adBean = new HomeDataBean.DataBean.AdBean();
                                            adBean.setImg(adJsonArray.optJSONObject(i).optString("img"));
                                            adBean.setType(adJsonArray.optJSONObject(i).optInt("type"));
                                            adBean.setRoute(adJsonArray.optJSONObject(i).optString("route"));
                                            adList.add(adBean);
                                            bannerImages.add(adJsonArray.optJSONObject(i).optString("img"));
                                        }
                                        // When the response has no ads the default banner is
                                        // shown, but adList keeps whatever the previous response
                                        // left in it.
                                        setupBanner(bannerImages);
                                    } else {
                                        //默认
                                        showDefaultBanner();
                                    }
                                    //新闻列表
                                    JSONArray newsJsonArray = homeJsonData.optJSONArray("news");
                                    if (UiHelper.isNotEmptyArray(newsJsonArray)) {
                                        newsList = new ArrayList<>();
                                        // When news arrives, the empty-state block is hidden and
                                        // the more-news link is shown before newsList is filled
                                        // and handed to the adapter.
                                        statusHelper.setGone(rlNoData, true).setGone(tvMoreNews, false);
                                        for (int i = 0; i < newsJsonArray.length(); i++) {
                                            HomeDataBean.DataBean.NewsBean newsBean = new HomeDataBean.DataBean.NewsBean();
                                            newsBean.setId(newsJsonArray.optJSONObject(i).optInt("id"));
                                            newsBean.setTitle(newsJsonArray.optJSONObject(i).optString("title"));
                                            newsBean.setLogo(newsJsonArray.optJSONObject(i).optString("logo"));
                                            newsBean.setTime(newsJsonArray.optJSONObject(i).optString("time"));
                                            newsBean.setTimes(newsJsonArray.optJSONObject(i).optInt("times"));
                                            newsBean.setCreated_at(newsJsonArray.optJSONObject(i).optString("created_at"));
                                            newsBean.setContent(newsJsonArray.optJSONObject(i).optString("content"));
                                            newsList.add(newsBean);
                                        }
                                        newsAdapter.setNewData(newsList);
                                    } else {
                                        statusHelper.setImageRes(ivLoadNoData, getErrorImg(1))
                                                .setGone(rlNoData, false)
                                                .setGone(tvMoreNews, true)
                                                .setText(tvStatusText, "暂无精选内容");
                                    }
                                } else {//数据为空
                                    // A 200 reply without a data object ends the refresh in the
                                    // no-more-data state. The views keep their previous content.
                                    swipeRefreshLayout.finishRefreshWithNoMoreData();
                                }
                            } else {//请求服务器失败
                                swipeRefreshLayout.finishRefresh(false);
                                if (jsonObject.optInt("code") == 400) {
                                    ToastUtils.showToast(activity, jsonObject.optString("msg"));
                                } else if (!TextUtils.equals("300", jsonObject.optString("msg"))) {
                                    ToastUtils.showToast(activity, "服务器错误");
                                }
                            }
                        } catch (Exception e) {
                            Logger.info("请求异常Home--->" + e);
                            // Any parse failure shows the empty fallback menu, the error empty
                            // state and the default banner, so the screen is never left
                            // half-filled.
                            setupMenu(new HomeDataBean.DataBean.MenuBean().emptyHomeMenu());
                            statusHelper.setImageRes(ivLoadNoData, getErrorImg(4))
                                    .setGone(rlNoData, false)
                                    .setGone(tvMoreNews, true)
                                    .setText(tvStatusText, "服务器异常,请稍后重试");
                            showDefaultBanner();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        Logger.info("请求错误Home--->" + code + "---" + msg);
                        // The transport-error callback stops the refresh as failed and shows a
                        // fixed toast, whatever code and msg were received.
                        swipeRefreshLayout.finishRefresh(false);
                        ToastUtils.showToast(activity, "服务器异常，请重新登录");
                    }
                });
    }

    /**
     * Builds one GridView page per pageCount and passes every page adapter the full list with its
     * page index. A new PagerViewAdapter replaces the old pages on each call. For example, 8
     * entries give 1 page and a hidden indicator, 9 give 2 pages and a 2-dot indicator, and an
     * empty list gives 0 pages.
     */
    private void setupMenu(List<HomeDataBean.DataBean.MenuBean> menuList) {
        // 每一页的数据
        pageViews = new ArrayList<>();
        // 计算多少页
        pageCount = (int) Math.ceil(menuList.size() * 1.0 / menuPageSize);
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) LayoutInflater.from(activity).inflate(R.layout.gridview_layout, menuVp, false);
            gridView.setColumnWidth(itemHeight);
            gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            gridView.setAdapter(new MenuGridAdapter(activity, menuList, i, UserPrefs.getString(activity, "type"), screenWidth));
            pageViews.add(gridView);
        }
        menuVp.setAdapter(new PagerViewAdapter(pageViews));
        // 分页数大于1的情况下
        if (menuList.size() > 8) {
            statusHelper.setGone(pageIndicator, false);
            pageIndicator.initIndicator(pageCount);
        } else {
            statusHelper.setGone(pageIndicator, true);
        }
    }

    /**
     * Shows the single local asset "banner.jpeg". With one image, setupBanner turns off all
     * indicators.
     */
    private void showDefaultBanner() {
        bannerImages = new ArrayList<>();
        bannerImages.add("banner.jpeg");
        setupBanner(bannerImages);
    }

    private void setupBanner(List<String> bannerImages) {
        // With two or more images the banner auto-plays every 2000 ms. The custom indicator is
        // cleared and sized to the image count, and the page listener keeps it in sync. With one
        // image both indicators are hidden. The images and the rounded-corner loader are set last,
        // and start shows them.
        if (bannerImages.size() > 1) {
            bannerHome.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            bannerHome.setDelayTime(2000);
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.removeAllViews();
            indicatorView.setCount(bannerImages.size());
            bannerHome.setOnPageChangeListener(bannerPageListener);
        } else {
            bannerHome.setBannerStyle(BannerConfig.NOT_INDICATOR);
            indicatorView.setVisibility(View.GONE);
        }
        bannerHome.setImages(bannerImages)
                .setImageLoader(new BannerImageLoader().setCornerRadius(8))
                .start();
    }

    private ViewPager.OnPageChangeListener bannerPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (UiHelper.isNotEmpty(bannerImages) && bannerImages.size() > 1) {
                // The modulo keeps the selection in range for the indicator. For example, with 3
                // images position 4 selects dot 1.
                indicatorView.setSelectPosition(position % bannerImages.size());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event instanceof AppItem) {
            AppItem message = (AppItem) event;
            // After a school change, the new badge and name are shown at once, and then the full
            // refresh runs.
            if (message.resultCode == 510) {//选择学校
                ivSchoolBadge.setImageURI(message.imgUrl);
                tvCollegeName.setText(message.name);
                tvCollegeName2.setText(message.name);
                refreshData();
            } else if (message.resultCode == 515 || message.resultCode == 5165) {
                // For result 515 or 5165 the user type is read again from preferences, auto
                // load-more is enabled, and everything is reloaded.
                userType = UserPrefs.getString(activity, "type");
                swipeRefreshLayout.setEnableAutoLoadMore(true);
                refreshData();
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only while the fragment is started. onStop below pauses it again.
        bannerHome.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerHome.stopAutoPlay();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解绑事件总线
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Shared callback for the JPush alias and tag calls. It logs the returned alias string and
     * prints each returned tag. The result code is not checked.
     */
    public class JPushAliasCallback implements TagAliasCallback {

        @Override
        public void gotResult(int code, String callBack, Set<String> tags) {
            Logger.info("callBack===>>" + callBack);
            if (tags != null && tags.size() > 0) {
                Iterator<String> it = tags.iterator();
                while (it.hasNext()) {
                    String result = it.next();
                    System.out.print("内容==>>" + result + "\n");
                }

            }
        }
    }


}
