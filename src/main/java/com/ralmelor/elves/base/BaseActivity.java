/*
 * Base activity that places every screen's layout inside a shared frame with a status bar spacer,
 * a title bar and a loading/error panel. onCreate sets the frame and registers the activity on the
 * shared ActivityStack. It then inflates the subclass layout into the content area, binds
 * ButterKnife and calls initView, initData and initListener in that order; onDestroy hands the
 * activity back to the stack. Five status codes pick the panel's image and text, and tapping its
 * hint calls refresh. Helpers cover the title, top-bar visibility, a loading dialog and starting
 * activities with a bundle under the "data" extra.
 */
package com.ralmelor.elves.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.ActivityStack;
import com.ralmelor.elves.util.KeyboardUtils;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.ScreenUtils;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.widget.LoadingDialog;

import java.util.List;

/**
 * Activity基类 子类实现initView、initData、initListener，ButterKnife注入视图
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Status codes taken by setLoadShow, getStatusText and getErrorImg. setLoadShow(int) switches
     * on the literal values 0 to 4, so these values must stay in step with it.
     */
    protected static final int NET_ERROR = 0;
    protected static final int NO_DATA = 1;
    protected static final int SERVER_ERROR_400 = 2;
    protected static final int SERVER_ERROR_500 = 3;
    protected static final int NET_REQUEST_ERROR_404 = 4;

    private RelativeLayout layout;
    private ImageView backImage;
    private TextView titleText;
    private TextView menuText;
    private LinearLayout topLayout;
    private LinearLayout souLayout;
    private View lineView;
    private ImageView moreImage;
    private ImageView backClose;

    protected View footerView;
    protected View footViewWhite;

    private LinearLayout loadLayout;
    private ImageView ivLoad;
    private TextView hintText;
    private TextView tvBaseStatusText;

    /**
     * Set to this in onCreate and used as the Context for intents and inflation.
     */
    public Activity mInstance;
    public LoadingDialog loadingDialog;
    /**
     * True while the loading/error panel is visible, set by setLoadShow and cleared by
     * setLoadGone.
     */
    public boolean isLoadShow = false;
    private View topView;

    /**
     * The shared stack this activity is added to at the start of onCreate.
     */
    public ActivityStack activityManager;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public abstract void refresh();

    /**
     * Runs after the activity is put on the stack but before any frame views are looked up.
     * Overrides must not touch the title bar or panel fields, which are still null here.
     */
    protected void init(Bundle savedInstanceState) {
    }

    /**
     * Read from UserPrefs in onCreate before initView, and read again on every onResume so a
     * stored id changed elsewhere is picked up when the user returns.
     */
    public String userId;//用户id

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        activityManager = ActivityStack.getInstance();
        activityManager.addActivity(this);

        init(savedInstanceState);

        mInstance = this;
        // With false nothing is changed, so the window keeps the soft-input mode it already has.
        setSoftInputMode(false);
        // Reads the key field, so a subclass that wants another keyboard setting must change key
        // in a field initializer or in init(), both of which run before this call.
        setStatusBar();

        topView = findViewById(R.id.view_base_top);

        // The spacer is sized to the status bar height, so the title bar below it starts under the
        // status bar.
        topView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getStatusBarHeight(this)));
        Log.i("devlog", "ha==" + ScreenUtils.getStatusBarHeight(this));
        layout = (RelativeLayout) findViewById(R.id.rl_base_content);
        loadLayout = (LinearLayout) findViewById(R.id.ll_base_loadding);
        ivLoad = (ImageView) findViewById(R.id.iv_load);
        hintText = (TextView) findViewById(R.id.tv_base_hint);
        tvBaseStatusText = (TextView) findViewById(R.id.tv_base_status_text);
        backImage = (ImageView) findViewById(R.id.iv_base_back);
        backClose = (ImageView) findViewById(R.id.iv_base_close);
        titleText = (TextView) findViewById(R.id.tv_base_title);
        menuText = (TextView) findViewById(R.id.tv_base_menu);
        menuImage = (ImageView) findViewById(R.id.iv_base_menu);
        moreImage = (ImageView) findViewById(R.id.iv_base_more);
        lineView = findViewById(R.id.view_top_line);
        souLayout = (LinearLayout) findViewById(R.id.ll_base_sou_suo);
        topLayout = (LinearLayout) findViewById(R.id.ll_base_top);
        // The subclass layout goes in at index 0 of the content area, so it is drawn beneath any
        // views the frame already places in that layout.
        View childView = View.inflate(this, getLayoutId(), null);
        layout.addView(childView, 0, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Binding must follow the insertion of the subclass layout so ButterKnife can find its
        // views. The three init methods run only after binding.
        ButterKnife.bind(this);

        userId = UserPrefs.getUserId(this);
        initView();
        initData();
        initListener();
        // The back button hides the keyboard before finishing, while the close button only
        // finishes.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                backDoSoftInput();
                finish();
            }
        });
        backClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        // Tapping the hint on the error panel calls the subclass's refresh.
        hintText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                refresh();
            }
        });

        // The footer views are built only after the init methods have run, so they are still null
        // inside initView, initData and initListener.
        footerView = View.inflate(mInstance, R.layout.foot_view_layout, null);
        footViewWhite = View.inflate(mInstance, R.layout.foot_view__white_layout, null);
    }

    /**
     * Only true sets the keyboard hidden on entry with the window resized; false changes nothing.
     */
    public void setSoftInputMode(boolean needWindow) {
        if (needWindow) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Passed to ImmersionBar's keyboardEnable in setStatusBar; true unless a subclass changes it
     * before onCreate calls setStatusBar.
     */
    protected boolean key = true;

    protected void setStatusBar() {
        ImmersionBar.with(this)
                .keyboardEnable(key)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setPageTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 设置标题
     *
     * @param titleRes
     */
    public void setPageTitle(int titleRes) {
        this.setPageTitle(getString(titleRes));
    }

    /**
     * @param resId 顶部组件的序号
     * @param vis 组件需要显示的状态
     */
    public void setTopVis(int resId, int vis) {
        // Codes are 0 back, 1 divider, 2 title bar, 3 status bar spacer and 4 close; other values
        // do nothing. getTopView numbers the same views differently.
        switch (resId) {
            case 3:
                topView.setVisibility(vis);
                break;
            case 2:
                topLayout.setVisibility(vis);
                break;
            case 1:
                lineView.setVisibility(vis);
                break;
            case 0:
                backImage.setVisibility(vis);
                break;
            case 4:
                backClose.setVisibility(vis);
                break;
        }
    }

    /**
     * Hides both the status bar spacer and the title bar in one call.
     */
    protected void removeTopView() {
        topView.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
    }

    /**
     * @param resId 顶部组件的序号，返回对应的组件
     */
    public View getTopView(int resId) {
        // The numbering differs from setTopVis: 0 back, 1 title, 2 menu text, 3 menu image, 4
        // souLayout, 5 divider, 6 title bar, 7 spacer, 8 more and 9 close. Any other value returns
        // null.
        switch (resId) {
            case 0:
                return backImage;
            case 1:
                return titleText;
            case 2:
                return menuText;
            case 3:
                return menuImage;
            case 4:
                return souLayout;
            case 5:
                return lineView;
            case 6:
                return topLayout;
            case 7:
                return topView;
            case 8:
                return moreImage;
            case 9:
                return backClose;
        }
        return null;
    }

    /**
     * Appends the view after the subclass layout, which sits at index 0, so the added view is
     * drawn on top of it.
     */
    protected void addLayout(View view) {
        layout.addView(view);
    }

    /**
     * Declared here but assigned in onCreate together with the other top-bar views.
     */
    private ImageView menuImage;

    /**
     * @param tip 自定义底部提示
     */
    public void setLoadShow(String tip) {
        // Shows the panel with a custom status text and leaves the image and hint as they were
        // before.
        loadLayout.setVisibility(View.VISIBLE);
        tvBaseStatusText.setText(tip);
        isLoadShow = true;
    }

    /**
     * @param type 网络请求状态
     */
    public void setLoadShow(int type) {
        loadLayout.setVisibility(View.VISIBLE);
        isLoadShow = true;
        // An unknown type still shows the panel, but it keeps whatever image and text it had
        // before. The hint is shown here and only NO_DATA hides it.
        hintText.setVisibility(View.VISIBLE);
        switch (type) {
            case 0: //网络失败
                ivLoad.setImageResource(R.mipmap.net_error);
                // The NET_ERROR text is fetched from NetworkUtils on every call rather than being
                // a fixed string.
                tvBaseStatusText.setText(getStatusText(NET_ERROR));
                break;
            case 1: //数据为空
                ivLoad.setImageResource(R.mipmap.no_data);
                tvBaseStatusText.setText(getStatusText(NO_DATA));
                hintText.setVisibility(View.GONE);
                break;
            case 2: //服务器错误
                tvBaseStatusText.setText(getStatusText(SERVER_ERROR_400));
                ivLoad.setImageResource(R.mipmap.server_error);
                break;
            case 3://服务器错误
                tvBaseStatusText.setText(getStatusText(SERVER_ERROR_500));
                ivLoad.setImageResource(R.mipmap.server_error);
                break;
            case 4:
                //URL请求失败
                tvBaseStatusText.setText(getStatusText(NET_REQUEST_ERROR_404));
                ivLoad.setImageResource(R.mipmap.net_request_eror);
                break;
        }
    }

    /**
     * Hides the panel without resetting its image or texts, so the next setLoadShow sets them
     * again.
     */
    public void setLoadGone() {
        loadLayout.setVisibility(View.GONE);
        isLoadShow = false;
    }

    protected void showLoadView(String message) {
        // Each call closes any dialog still showing, then creates a new one and replaces the
        // reference.
        hideLoadView();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    protected void hideLoadView() {
        // Cancels only a dialog that is showing. The reference is kept, so calling this again
        // after a cancel does nothing.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Starts cls and finishes this activity, so pressing back from the new screen does not return
     * here.
     */
    public void goToNextActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }

    public void goToActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The whole bundle travels as one extra named "data", so the target must read it under that
     * key.
     */
    public void jumpToAct(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(mInstance, cls);
        intent.putExtra("data", bundle);
        startActivity(intent);
    }

    /**
     * The result comes back through onActivityResult with the same requestCode.
     */
    public void jumpToAct(Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mInstance, cls);
        startActivityForResult(intent, requestCode);
    }

    public void jumpToAct(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(mInstance, cls);
        intent.putExtra("data", bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the one-argument Resources.getColor, which takes no theme.
     */
    protected int getColorValue(int color) {
        return mInstance.getResources().getColor(color);
    }

    /**
     * Treats a null list and an empty list alike.
     */
    protected boolean listNotEmpty(List list) {
        return list != null && list.size() > 0;
    }

    public void backDoSoftInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks KeyboardUtils to hide the keyboard only when the input method manager reports
        // itself active.
        if (imm.isActive()) {
            KeyboardUtils.hideCurrentKeyboard(mInstance);
        }
    }

    /**
     * An unknown code returns the empty string it starts with.
     */
    protected String getStatusText(int status) {
        String loadHintText = "";
        switch (status) {
            case NET_ERROR:
                loadHintText = NetworkUtils.getNetworkStatusMessage(this);
                break;
            case NO_DATA:
                loadHintText = "暂无相关数据";
                break;
            case SERVER_ERROR_400:
                loadHintText = "服务器错误400";
                break;
            case SERVER_ERROR_500:
                loadHintText = "服务器错误500";
                break;
            case NET_REQUEST_ERROR_404:
                loadHintText = "请求失败,再尝试一下";
                break;
        }
        return loadHintText;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Hands this activity to the stack's finishActivity after the framework's own teardown.
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override protected void onResume() {
        super.onResume();
        userId = UserPrefs.getUserId(this);
    }

    /**
     * An unknown code falls back to the no-data image, and codes 2 and 3 share the server error
     * image.
     */
    protected int getErrorImg(int status) {
        int imgId = R.mipmap.no_data;
        switch (status) {
            case NET_ERROR:
                imgId = R.mipmap.net_error;
                break;
            case NO_DATA:
                imgId = R.mipmap.no_data;

                break;
            case SERVER_ERROR_400:
            case SERVER_ERROR_500:
                imgId = R.mipmap.server_error;
                break;
            case NET_REQUEST_ERROR_404:
                imgId = R.mipmap.net_request_eror;
                break;
        }
        return imgId;
    }
}
