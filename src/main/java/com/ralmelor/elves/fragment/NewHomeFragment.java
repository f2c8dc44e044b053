/*
 * Builds the home screen: a paged grid of menu entries, a vertical news list, a pull-to-refresh
 * container and a collapsing app bar. initView records the screen width and derives a column
 * width, which initData then uses to size one GridView per page of eight entries before handing
 * the grids to the pager adapter. An app bar offset listener toggles a compact top bar and swaps
 * the status bar colour between white when fully collapsed and yellow otherwise. The single button
 * opens the school selection screen.
 */
package com.ralmelor.elves.fragment;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmelor.elves.Bean.HomeMenuBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.activity.SchoolSelectAct;
import com.ralmelor.elves.menu.NamedValue;
import com.ralmelor.elves.menu.PagerViewAdapter;
import com.ralmelor.elves.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHomeFragment extends BaseFragment {
    @Bind(R.id.menu_vp)
    ViewPager menu_vp;
    @Bind(R.id.rv_recommendNews)
    RecyclerView rvRecommendNews;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;
    @Bind(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_collegeName_top)
    TextView tv_collegeName_top;
    @Bind(R.id.btn_schoolCardAuthentication)
    Button btn_schoolCardAuthentication;
    private List<HomeMenuBean> menuBeans;
    //  一页显示的入口数
    private int itemsPerPage = 8;
    //  每个名称对应一个图片资源id
    private List<NamedValue> menuItems = new ArrayList<>();
    /**
     * One GridView per menu page, filled in initData and passed whole to the pager adapter.
     */
    private List<View> gridViews;
    //记录页的数量
    private int pageCount;
    //屏幕的宽度,单位是像素
    private int screenWidth;
    //网格列宽。计算时向上取整。
    int columnWidth;
    @Bind(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.line_divider)
    View mLine;

    private View statusBarView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void initView(View view) {
        // The status bar view is kept in a field so the offset listener can recolour it later; it
        // starts yellow to match the expanded app bar.
        statusBarView = getTopView(7);
        statusBarView.setVisibility(View.VISIBLE);
        statusBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.yellow));
        removeTopView();
        rvRecommendNews.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // initData adds to this list and reads columnWidth, so it relies on initView having run
        // first.
        gridViews = new ArrayList<>();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // A quarter of the screen width, rounded up: 1080 px gives 270, and 1081 px gives
        // ceil(270.25) = 271.
        columnWidth = (int) Math.ceil(screenWidth * 1.0 / 4);
    }

    @Override
    public void initData() {
        //模拟数据
        for (int i = 0; i < 23; i++) {
            NamedValue menuItem = new NamedValue("Item " + (i + 1), R.mipmap.ic_launcher);
            menuItems.add(menuItem);
        }
        //  计算该显示多少页
        pageCount = (int) Math.ceil(menuItems.size() * 1.0 / itemsPerPage);
        // With 23 entries and 8 per page, ceil(23 / 8.0) gives 3 pages.
        for (int i = 0; i < pageCount; i++) {
            // Inflating with the pager as parent but attachToRoot false lets the layout resolve
            // its params without adding the grid; the pager adapter adds it instead.
            GridView gridView = (GridView) LayoutInflater.from(activity)
                    .inflate(R.layout.gridview_layout, menu_vp, false);
            gridView.setColumnWidth(columnWidth);
            // The grid's height is set to one column width, so a page is as tall as one column is
            // wide.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,columnWidth);
            gridView.setLayoutParams(params);
            // 第i页的入口：名称和图片资源id
            List<Map<String, Object>> pageItems = new ArrayList<>();
            // The sublist runs from i*8 up to the smaller of (i+1)*8 and the list size, so the
            // last page with 23 entries takes indices 16 to 22, which is seven items.
            for (NamedValue menuItem : menuItems.subList(i * itemsPerPage, Math.min((i + 1) * itemsPerPage, menuItems.size()))) {
                Map<String, Object> item = new HashMap<>();
                item.put("label", menuItem.label);
                item.put("icon", menuItem.count);
                pageItems.add(item);
            }
            // SimpleAdapter matches the keys to the view ids by position: label goes to the title
            // text and icon to the image.
            gridView.setAdapter(new SimpleAdapter(activity, pageItems, R.layout.gridview_item,
                    new String[]{"label", "icon"}, new int[]{R.id.id_tv_title, R.id.id_iv_icon}));
            gridViews.add(gridView);
        }
        menu_vp.setAdapter(new PagerViewAdapter(gridViews));
    }
    /**
     * 获取状态栏高度
     */

    private int getStatusBarHeight() {

        int result = 0;

        Resources resources = getActivity().getResources();

        // Looks up the platform's status_bar_height dimension by name, then converts that resource
        // to pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");

        result = getResources().getDimensionPixelSize(resourceId);

        return result;
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh animation at once and reports success; no other work runs on
                // pull-to-refresh.
                refreshLayout.finishRefresh(true);
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when fully expanded and falls to minus the scroll range when
                // fully collapsed, so only complete collapse passes this test: with a range of
                // 300, an offset of -300 collapses and -299 still counts as expanded.
                if (Math.abs(verticalOffset) >= mAppBarLayout.getTotalScrollRange()) {
                    // 折叠
                    ll_top.setVisibility(View.VISIBLE);
                    // The system status bar and statusBarView both turn white so they match the
                    // top bar that has just been shown.
                    ImmersionBar.with(activity).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).init();
                    statusBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                } else {
                    // 展开
                    ll_top.setVisibility(View.GONE);
                    // Back to yellow with the top bar hidden, matching the state set up in
                    // initView.
                    ImmersionBar.with(activity).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.yellow).init();
                    statusBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.yellow));
                }
            }
        });
    }

    @Override
    public void refresh() {

    }

    @OnClick(R.id.btn_schoolCardAuthentication)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_schoolCardAuthentication:
                goToActivity(SchoolSelectAct.class);
                break;
            default:
                break;
        }
    }
}
