/*
 * Shows the campus-life function grid: it fetches the list of entries from the server, draws them
 * with SchoolLifeAdapter and opens a screen when one is tapped. The request runs on the first data
 * load and on each pull-to-refresh, and every successful reply replaces dataList, which the tap
 * handler then indexes by grid position. Before routing by the entry's type and url code, a tap
 * checks liveType, which is read from user prefs on data load and again on each resume. One
 * Bundle, bundleArgs, is reused for every screen launched from the grid and is cleared on destroy.
 */
package com.ralmelor.elves.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.ralmelor.elves.Bean.SchoolLifeBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.BindSchoolCardAct;
import com.ralmelor.elves.activity.BreakDownMaintenanceAct;
import com.ralmelor.elves.activity.MainActivity;
import com.ralmelor.elves.activity.SchoolSelectAct;
import com.ralmelor.elves.activity.WebViewAct;
import com.ralmelor.elves.activity.payCost.PayCostListAct;
import com.ralmelor.elves.activity.schoolLife.LostFoundAct;
import com.ralmelor.elves.activity.schoolLife.SchoolCalendarAct;
import com.ralmelor.elves.activity.schoolLife.SchoolInsideNewsAct;
import com.ralmelor.elves.activity.timeTable.MyClassTimeTableAct;
import com.ralmelor.elves.adapter.SchoolLifeAdapter;
import com.ralmelor.elves.base.BaseFragment;
import com.ralmelor.elves.listener.MyObjectCallBack;
import com.ralmelor.elves.util.CommonUtils;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.PrefsUtil;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.view.NoScrollGridView;
import com.ralmelor.elves.widget.DevelopmentTipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园生活
 */
public class SchoolLiveFragment extends BaseFragment {

    @Bind(R.id.rl_tp)
    RelativeLayout rl_top;
    @Bind(R.id.gv_Function)
    NoScrollGridView gvFunction;
    @Bind(R.id.tv_noData)
    TextView tvNoData;
    @Bind(R.id.swipeRefreshLayout)
    android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Measured once in initView and handed to every SchoolLifeAdapter built in requestSchoolLife.
     */
    private int screenWidth;
    private MainActivity mainActivity;
    private SchoolLifeAdapter functionAdapter;
    /**
     * Shared by all launches from the grid, so a key put for one tap stays for later taps unless
     * it is overwritten or removed.
     */
    private Bundle bundleArgs = new Bundle();
    /**
     * Starts empty, so the tap check fails until a reply with data arrives; each successful
     * request replaces the list rather than appending to it.
     */
    private List<SchoolLifeBean.DataBean> dataList=new ArrayList<SchoolLifeBean.DataBean>();
    private int liveType=0;//判断选择学校和绑定校园卡

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school_live;
    }

    @Override
    public void initView(View rootView) {
        ImmersionBar.with(activity)
            .statusBarDarkFont(false, 0.2f)
            .statusBarColor(R.color.school_life_top_color)
            .init();
        removeTopView();
        UiHelper.adjustRelativeForStatusBar(activity, rl_top);
        // The cast assumes the host is a MainActivity, which the tztg entry needs for showPage;
        // any other host throws ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        screenWidth = CommonUtils.getScreenWidth(activity);
    }

    @Override
    public void initData() {
        // With no usable network no request is made and the no-data label is shown; the type is
        // still read below, so taps route correctly once data exists.
        if (NetworkUtils.isNetworkUsable(activity)) {
            requestSchoolLife();
        }  else {
            tvNoData.setVisibility(View.VISIBLE);
        }
        loadTypeFromPrefs();
        Logger.info("type222--->" + liveType);
    }
    /**
     * Parses the stored type as an integer. For example, a stored "2" gives 2 and routes taps to
     * card binding, while text that isn't a whole number throws NumberFormatException and becomes
     * 1, which sends taps to school selection.
     */
    private void loadTypeFromPrefs() {
        try {
            liveType = Integer.valueOf(UserPrefs.getString(activity, "type"));
            Logger.info("type--->" + liveType);
        } catch (NumberFormatException e) {
            liveType = 1;
        }
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(getColorValue(R.color.yellow));
        swipeRefreshLayout.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkUsable(activity)) {
                    requestSchoolLife();
                }  else {
                    // The offline path must stop the spinner itself, because otherwise only the
                    // request's success callback clears it.
                    swipeRefreshLayout.setRefreshing(false);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }
        });
        gvFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until the last reply had entries; after an empty reply dataList
                // is empty, so taps on a grid still showing older items do nothing.
                if (UiHelper.isNotEmpty(dataList)){

                    // Both status checks run before the entry lookup, so with liveType 1 or 2
                    // every entry leads to the same setup screen whatever was tapped; 0 and any
                    // other value fall through to routing.
                    if(liveType==1) {//未选择学校
                                Logger.info("print--->未选择学校");
                                goToActivity(SchoolSelectAct.class);
                                ToastUtils.showToast(activity, "请先选择学校");
                    } else if(liveType==2) {//未绑定校园卡
                        Logger.info("print--->未绑定校园卡");
                        goToActivity(BindSchoolCardAct.class);
                        ToastUtils.showToast(activity, "请先去绑定校园卡");
                    } else  if(dataList.get(position).getType()==1) {
                        Logger.info("print--->非web页面");
                        switch (dataList.get(position).getUrl()) {
                            case "jfdt":
                                goToActivity(PayCostListAct.class);//缴费大厅
                                break;
                            case "swzl":
                                goToActivity(LostFoundAct.class);//失物招领
                                break;
                            case "gzbx":
                                goToActivity(BreakDownMaintenanceAct.class);//故障报修
                                break;
                            case "wdkb":
                                goToActivity(MyClassTimeTableAct.class);//我的课表
                                break;
                            case "ysyy":
                                new DevelopmentTipDialog(activity, CommonUtils.getScreenWidth(activity)).show();
                                break;
                            case "xnxw":
                                // newType stays in bundleArgs afterwards, so it also reaches
                                // screens launched later with the same bundle.
                                bundleArgs.putInt("newType",2);
                                jumpToAct(SchoolInsideNewsAct.class, bundleArgs);//校内新闻
                                break;
                            case "tztg":
                                // Switches the host's page to index 3 instead of starting an
                                // activity; the tap does nothing if mainActivity is null.
                                if (mainActivity != null) {
                                mainActivity.showPage(3);
                                }
                                break;
                            case "xyjs":
                                // The xyjs and bczx entries put the login token beside a fixed url
                                // so that WebViewAct receives both.
                                bundleArgs.putString("url", ApiUrls.SCHOOL_INTRODUCTION);
                                bundleArgs.putString("token", PrefsUtil.getToken(activity));
                                jumpToAct(WebViewAct.class, bundleArgs);
                                break;
                            case "bczx":
                                bundleArgs.putString("url", ApiUrls.BCZX);
                                bundleArgs.putString("token", PrefsUtil.getToken(activity));
                                jumpToAct(WebViewAct.class, bundleArgs);
                                break;
                            case "xl":
                                goToActivity(SchoolCalendarAct.class);//校历
                                break;

                        }
                    } else if (dataList.get(position).getType()==2) {
                        Logger.info("print--->web页面");
                        Logger.info("print-页面url-->"+dataList.get(position).getUrl());
                        // Drops any token left over from an xyjs or bczx tap so it is not sent
                        // along with a server-supplied url; other leftover keys such as newType
                        // remain.
                        bundleArgs.remove("token");
                        bundleArgs.putString("url", dataList.get(position).getUrl());
                        jumpToAct(WebViewAct.class, bundleArgs);
                    }
                }
            }
        });
    }

    private void requestSchoolLife() {
        showLoadingDialog("");
        HttpRequestBuilder.create(activity)
            .setUrl(ApiUrls.SCHOOL_LIFE)
            .getAsync(new MyObjectCallBack<SchoolLifeBean>(activity) {

                @Override
                public void onSuccess(Response<SchoolLifeBean> response) {
                    // The spinner and loading dialog are dismissed before the code is checked, so
                    // they also close on error replies.
                    swipeRefreshLayout.setRefreshing(false);
                    hideLoadingDialog();
                    // Any exception while reading the reply, such as a null body, ends in the
                    // generic toast instead of a crash.
                    try {
                        if (response.body().getCode()==200){
                            // Replacing the field means the click listener indexes the same list
                            // the new adapter is built from, which keeps grid positions and
                            // entries aligned.
                            dataList=response.body().getData();
                            if (UiHelper.isNotEmpty(dataList)) {
                                tvNoData.setVisibility(View.GONE);
                                functionAdapter = new SchoolLifeAdapter(activity,dataList,screenWidth);
                                gvFunction.setAdapter(functionAdapter);
                                functionAdapter.notifyDataSetChanged();
                            } else {
                                tvNoData.setVisibility(View.VISIBLE);
                                tvNoData.setText("啊噢,没有数据了！");
                            }

                        }else {
                            // On a non-200 code the server's message is shown, and the list and
                            // grid keep their previous contents.
                            ToastUtils.showToast(activity, response.body().getMsg());
                            Logger.info("校园数据错误==>" +"\n"+response.body().getCode()+"==="+"\n"+response.body().getMsg());
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(activity, "服务器异常");
                    }
                }
            });
    }
    @Override
    public void refresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on each resume picks up a type that was saved while another screen, such as
        // school selection or card binding, was in front.
        loadTypeFromPrefs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the keys that taps added to the shared bundle during the fragment's life.
        bundleArgs.clear();
    }
}
