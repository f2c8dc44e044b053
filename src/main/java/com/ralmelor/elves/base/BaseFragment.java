/*
 * Base fragment that, like the activity base, wraps the subclass layout in the shared frame with a
 * title bar and a loading/error panel, but keeps that frame across view recreation. onCreateView
 * builds or reuses rootView, puts in a new copy of the subclass layout, binds ButterKnife and
 * calls initView, initData and initListener; onDestroyView unbinds. A pending flag set in
 * onViewCreated makes lazyLoad run once the fragment is both resumed and visible, and
 * onFirstVisible runs on the first visible hint. The host must be a BaseActivity because onAttach
 * casts the context to it.
 */
package com.ralmelor.elves.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.ScreenUtils;
import com.ralmelor.elves.widget.LoadingDialog;

import java.util.List;

/**
 * fragment基类 子类实现initView、initData、initListener，ButterKnife注入视图
 */
public abstract class BaseFragment extends Fragment {

    private RelativeLayout contentLayout;
    private LinearLayout loadLayout;
    private TextView statusText;
    private ImageView loadImage;
    private TextView hintText;

    private LinearLayout topLayout;
    private View topLine;
    private ImageView backImage;
    private TextView titleText;
    private TextView leftTitleText;
    private TextView menuText;
    /**
     * The host, cast in onAttach; a host that is not a BaseActivity makes that cast throw.
     */
    public BaseActivity activity;

    private ImageView menuImage;
    private LinearLayout souLayout;
    private View topView;

    protected View footerView;
    public LoadingDialog loadingDialog;
    /**
     * True while the panel is visible, set by setLoadShow and cleared by setLoadGone.
     */
    public boolean loadShown = false;
    /**
     * Set true each time a view is created and cleared when lazyLoad runs, so lazyLoad runs once
     * per created view unless setPendingLoad sets it again.
     */
    private boolean pendingLoad;
    private boolean destroyed = false;
    /**
     * Kept across onDestroyView so a recreated view reuses the same frame; the subclass layout
     * inside it is still replaced each time.
     */
    private View rootView;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pendingLoad = true;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // True only on the first view creation for this fragment instance.
        boolean newRoot = null == rootView;
        if (newRoot) {
            // Inflated with no parent, so the layout params of the frame's root element are not
            // applied.
            rootView = inflater.inflate(R.layout.activity_base, null);
        }
        // 缓存的rootView需要判断是否已经被加过parent,如果有parent需要从parent删除,要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_base_content);
        loadLayout = (LinearLayout) rootView.findViewById(R.id.ll_base_loadding);
        loadImage = (ImageView) rootView.findViewById(R.id.iv_load);
        hintText = (TextView) rootView.findViewById(R.id.tv_base_hint);

        topView = findRootViewById(R.id.view_base_top);
        // The top spacer gets the status bar height, as in the activity base.
        int bottomBarHight = ScreenUtils.getStatusBarHeight(activity);
        topView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                bottomBarHight));

        // A new footer is inflated on every view creation before initView, so subclasses can use
        // it there, unlike in the activity base.
        footerView = View.inflate(activity, R.layout.foot_view_layout, null);

        backImage = (ImageView) rootView.findViewById(R.id.iv_base_back);
        leftTitleText = (TextView) rootView.findViewById(R.id.tv_left_title);
        titleText = (TextView) rootView.findViewById(R.id.tv_base_title);
        menuText = (TextView) rootView.findViewById(R.id.tv_base_menu);
        statusText = (TextView) rootView.findViewById(R.id.tv_base_status_text);
        menuImage = (ImageView) rootView.findViewById(R.id.iv_base_menu);
        topLine = rootView.findViewById(R.id.view_top_line);
        souLayout = (LinearLayout) rootView.findViewById(R.id.ll_base_sou_suo);
        topLayout = (LinearLayout) rootView.findViewById(R.id.ll_base_top);
        View childView = View.inflate(activity, getLayoutId(), null);
        if (!newRoot) {
            // A reused rootView still holds the previous copy of the subclass layout; it is replaced.
            contentLayout.removeViewAt(0);
        }
        contentLayout.addView(childView, 0, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Binds against rootView, since a fragment has no window to search, and only after the
        // subclass layout is in place.
        ButterKnife.bind(this, rootView);
        // Fragments start with the back button hidden; setTopVisibility(0, View.VISIBLE) shows it.
        backImage.setVisibility(View.GONE);
        initView(rootView);
        initData();
        initListener();
        // Unlike the activity, a tap anywhere on the panel calls refresh, not only a tap on the
        // hint.
        loadLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                refresh();
            }
        });
        return rootView;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void initListener();

    /**
     * Called once per created view, when the fragment is first both resumed and visible to the
     * user; empty by default.
     */
    public void lazyLoad() {

    }

    public abstract void refresh();

    /**
     * Defaults for subclasses: no page name, and setPageName ignores its argument.
     */
    public String getPageName() {
        return null;
    }

    public void setPageName(String pageName) {

    }

    /**
     * Runs the first time the fragment becomes visible, at most once per instance even when the
     * view is recreated.
     */
    protected void onFirstVisible() {

    }

    public void setPageTitle(String title) {
        titleText.setText(title);
    }

    public void setPageTitle(int titleRes) {
        this.setPageTitle(getString(titleRes));
    }

    /**
     * Codes are 0 back, 1 divider, 2 title bar and 3 spacer, with others ignored. getTopView uses
     * a different numbering.
     */
    public void setTopVisibility(int resId, int vis) {
        switch (resId) {
            case 3:
                topView.setVisibility(vis);
                break;
            case 2:
                topLayout.setVisibility(vis);
                break;
            case 1:
                topLine.setVisibility(vis);
                break;
            case 0:
                backImage.setVisibility(vis);
                break;
        }
    }

    protected void removeTopView() {
        topView.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
    }

    /**
     * Any code outside 0 to 8 returns null.
     */
    public View getTopView(int resId) {
        switch (resId) {
            case 0:
                return backImage;
            case 1:
                return titleText;
            case 2:
                return menuText;
            case 3:
                return souLayout;
            case 4:
                return topLine;
            case 5:
                return topLayout;
            case 6:
                return leftTitleText;
            case 7:
                return topView;
            case 8:
                return menuImage;
        }
        return null;
    }

    /**
     * Unlike the activity version, the tip goes into the hint line and the status text and image
     * stay as they were.
     */
    public void setLoadShow(String tip) {
        loadLayout.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        hintText.setText(tip);
        loadShown = true;
    }

    /**
     * Uses the same codes as BaseActivity's status constants, 0 to 4. Only 1 hides the hint; the
     * other codes and setLoadShow(String) show it again.
     */
    public void setLoadShow(int type) {
        loadLayout.setVisibility(View.VISIBLE);
        loadShown = true;
        hintText.setVisibility(View.VISIBLE);
        switch (type) {
            case 0: //网络失败
                loadImage.setImageResource(R.mipmap.net_error);
                statusText.setText(getStatusText(0));
                break;
            case 1: //数据为空
                loadImage.setImageResource(R.mipmap.no_data);
                statusText.setText(getStatusText(1));
                hintText.setVisibility(View.GONE);
                break;
            case 2: //服务器错误
                statusText.setText(getStatusText(2));
                loadImage.setImageResource(R.mipmap.server_error);
                break;
            case 3://服务器错误
                statusText.setText(getStatusText(3));
                loadImage.setImageResource(R.mipmap.server_error);
                break;
            case 4:
                //URL请求失败
                statusText.setText(getStatusText(4));
                loadImage.setImageResource(R.mipmap.net_request_eror);
                break;
            default:
                break;
        }
    }

    /**
     * An unknown code returns an empty string, and code 0 asks NetworkUtils for its message each
     * time.
     */
    protected String getStatusText(int status) {
        String loadHintText = "";
        switch (status) {
            case 0:
                loadHintText = NetworkUtils.getNetworkStatusMessage(activity);
                break;
            case 1:
                loadHintText = "暂无相关数据";
                break;
            case 2:
                loadHintText = "服务器错误400";
                break;
            case 3:
                loadHintText = "服务器错误500";
                break;
            case 4:
                loadHintText = "请求失败,再尝试一下";
                break;
        }
        return loadHintText;
    }

    /**
     * An unknown code falls back to the no-data image, and codes 2 and 3 share the server error
     * image.
     */
    protected int getErrorImg(int status) {
        int imgId = R.mipmap.no_data;
        switch (status) {
            case 0:
                imgId = R.mipmap.net_error;
                break;
            case 1:
                imgId = R.mipmap.no_data;

                break;
            case 2:
            case 3:
                imgId = R.mipmap.server_error;
                break;
            case 4:
                imgId = R.mipmap.net_request_eror;
                break;
        }
        return imgId;
    }

    public void setLoadGone() {
        loadLayout.setVisibility(View.GONE);
        loadShown = false;
    }

    //通过id来找到根视图下的子视图
    public View findRootViewById(@IdRes int id) {
        // Valid only after onCreateView has inflated rootView; before that the call throws.
        if (null == rootView) {
            throw new NullPointerException("rootView is null, run getLayout() is ture ?");
        }
        return rootView.findViewById(id);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The flag is never reset, so it stays true for the rest of this instance's life.
        destroyed = true;
    }

    /**
     * Work that finishes late can check this before touching views.
     */
    public boolean isFragmentDestroyed() {
        return destroyed;//这个值在fragment的onDestroy方法中置为true
    }

    private boolean firstVisible = true;

    @Override public void onResume() {
        super.onResume();
        // Handles a visible hint that arrived before the view existed: the load then waits here
        // until resume.
        if (getUserVisibleHint() && pendingLoad) {
            lazyLoad();
            pendingLoad = false;
        }
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Handles a fragment whose view is already created when it becomes visible, so the load
        // runs at that moment.
        if (isVisibleToUser && pendingLoad) {
            lazyLoad();
            pendingLoad = false;
        }
        // firstVisible is never reset, so onFirstVisible fires at most once per instance, possibly
        // before any view exists.
        if (isVisibleToUser && firstVisible) {
            firstVisible = false;
            onFirstVisible();
        }
    }

    public boolean isPendingLoad() {
        return this.pendingLoad;
    }

    /**
     * Setting true lets lazyLoad run again on the next resume or visible hint.
     */
    public void setPendingLoad(boolean pendingLoad) {
        this.pendingLoad = pendingLoad;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hook for subclasses, run once the host activity's onCreate has completed.
        afterActivityCreated();
    }

    protected void afterActivityCreated() {

    }

    protected void showLoadingDialog(String message) {
        // Dismisses any earlier dialog before replacing the reference, so only one dialog is shown
        // at a time.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    protected void hideLoadingDialog() {
        // Requires an earlier showLoadingDialog call, because loadingDialog is not null-checked
        // here.
        loadingDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the ButterKnife views while the cached rootView stays; the next onCreateView
        // binds again.
        ButterKnife.unbind(this);
    }

    protected int getColorValue(int color) {
        // Uses the host's resources with the one-argument getColor, which takes no theme.
        return activity.getResources().getColor(color);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * 界面跳转
     *
     * @param cls 需要跳转的界面类名
     */
    public void goToActivity(Class<?> cls) {
        // Starts cls from the host activity context without finishing anything.
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        startActivity(intent);
    }

    /**
     * 界面跳转
     *
     * @param cls 需要跳转的界面类名
     */
    public void jumpToAct(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        // Sends the bundle under the same "data" extra as the activity's jumpToAct.
        intent.putExtra("data", bundle);
        startActivity(intent);
    }

    protected boolean isListNotEmpty(List list) {
        // Treats a null list and an empty list alike.
        return list != null && list.size() > 0;
    }
}
