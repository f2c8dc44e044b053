/*
 * A base screen that wraps each subclass layout in a shared frame with a status-bar spacer, a top
 * bar, a loading and status overlay and a SmartRefreshLayout. onCreate builds the frame, inserts
 * the layout from getLayoutId, then calls the subclass hooks in a fixed order: initView, initData,
 * initRefreshListeners, initEvents. Pull-to-refresh and load-more gestures are forwarded to the
 * abstract onRefresh and onLoadMore. Tapping the overlay hint calls onRetry. The activity
 * registers itself with ActivityStack on create and passes itself to finishActivity on destroy.
 */
package com.ralmelor.elves.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.ScreenUtils;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.util.ActivityStack;
import com.ralmelor.elves.util.KeyboardUtils;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.widget.LoadingDialog;

import java.util.List;

public abstract class RefreshLoadBaseActivity extends AppCompatActivity {

	protected static final int VIEW_BACK = 0;

	protected static final int VIEW_TOP_LINE = 1;

	protected static final int VIEW_TOP_BAR = 2;

	protected static final int VIEW_STATUS_BAR = 3;

	protected static final int VIEW_CLOSE = 4;

	private ImageView loadImage;
	private TextView hintText;
	private TextView statusText;
	private ImageView backButton;
	private TextView titleText;
	private TextView menuText;
	private ImageView menuIcon;
	private ImageView moreButton;
	private View topLine;
	private View statusBarView;
	protected View hintView;


	private LinearLayout topLayout;
	private LinearLayout searchLayout;
	private LinearLayout loadingLayout;
	private RelativeLayout contentLayout;

	/**
	 * True while the loading or status overlay is visible; showLoading and showStatus set it and
	 * hideLoading clears it.
	 */
	public boolean statusShowing = false;
	/**
	 * Read from UserPrefs in onCreate before the subclass hooks run, and read again in every
	 * onResume.
	 */
	public String userToken;
	public SmartRefreshLayout refreshLayout;
	protected View footerView;
	public ActivityStack eventBusManager;
	protected boolean enableRefresh = true;
	private ImageView closeButton;
	public LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refresh_load_base);
		eventBusManager = ActivityStack.getInstance();
		eventBusManager.addActivity(this);
		// activity must be set before any of the start or colour helpers run, because they use it
		// instead of this.
		activity = this;

		initImmersionBar();

		statusBarView = this.findViewById(R.id.view_base_top);
		// Gives the spacer view the exact height of the system status bar, so the top bar sits
		// below it.
		statusBarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(RefreshLoadBaseActivity.this)));
		Log.i("wang","ha=="+ScreenUtils.getStatusBarHeight(RefreshLoadBaseActivity.this));
		contentLayout = (RelativeLayout) this.findViewById(R.id.rl_base_content);
		loadingLayout = (LinearLayout) this.findViewById(R.id.ll_base_loadding);
		loadImage = (ImageView) this.findViewById(R.id.iv_load);
		hintText = (TextView) this.findViewById(R.id.tv_base_hint);
		statusText = (TextView) this.findViewById(R.id.tv_base_status_text);
		backButton = (ImageView) this.findViewById(R.id.iv_base_back);
		closeButton = (ImageView) this.findViewById(R.id.iv_base_close);
		titleText = (TextView) this.findViewById(R.id.tv_base_title);
		menuText = (TextView) this.findViewById(R.id.tv_base_menu);
		menuIcon = (ImageView) this.findViewById(R.id.iv_base_menu);
		moreButton = (ImageView) this.findViewById(R.id.iv_base_more);
		topLine = this.findViewById(R.id.view_top_line);
		searchLayout = (LinearLayout) this.findViewById(R.id.ll_base_sou_suo);
		topLayout = (LinearLayout) findViewById(R.id.ll_base_top);
		refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.baseSmartRefreshLayout);

		// The subclass layout is inserted at index 0 of contentLayout, so it is drawn beneath any
		// children the base layout already placed there.
		View view = View.inflate(this, getLayoutId(), null);
		contentLayout.addView(view, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// Binding runs after the subclass layout is attached, so ButterKnife can find the views
		// declared in that layout.
		ButterKnife.bind(this);
		userToken = UserPrefs.getUserId(this);
		initView();
		initData();
		initRefreshListeners();
		initEvents();

		// These listeners are set after initEvents, so they replace any click listener a subclass
		// put on the same views through getBaseView.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				finish();
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		hintText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRetry();
			}
		});

		// These run after initView, so a subclass that changes these refresh options in its hooks
		// has them reset here; load-more then starts only from a pull-up gesture.
		refreshLayout.setEnableAutoLoadMore(false);
		refreshLayout.setEnableOverScrollBounce(true);
		refreshLayout.setEnableOverScrollDrag(true);
	}


	/**
	 * Forwards the layout's refresh and load-more gestures to this activity's abstract onRefresh
	 * and onLoadMore; a subclass can override this to change the wiring.
	 */
	protected void initRefreshListeners() {
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				RefreshLoadBaseActivity.this.onRefresh();
			}
		});


		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				RefreshLoadBaseActivity.this.onLoadMore();
			}
		});
	}


	protected void initImmersionBar() {
		// The enableRefresh flag is what is passed as the keyboard setting here.
		ImmersionBar.with(this).keyboardEnable(enableRefresh).statusBarDarkFont(true, 0.2f).init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		userToken = UserPrefs.getUserId(this);
	}

	protected void showLoadingDialog(String msg) {
		// Each call closes any earlier dialog, then creates a new one and keeps only that one.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(msg);
		loadingDialog.show();
	}

	protected void dismissLoadingDialog() {
		// loadingDialog stays null until showLoadingDialog has run; then there is nothing to close.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}


	/**
	 * 每次页面调用时加载的自定义布局
	 */
	public abstract int getLayoutId();

	/**
	 * 初始化每个页面的View控件
	 */
	public abstract void initView();

	/**
	 * 初始化数据的方法
	 */
	public abstract void initData();

	/**
	 * 初始化View的点击事件等
	 */
	public abstract void initEvents();

	public void setTitle(String titleString) {
		titleText.setText(titleString);
	}

	/**
	 * 设置title标题
	 */
	public void setTitleRes(int titleId) {
		setTitle(getString(titleId));
	}

	/**
	 * 是否显示某个View
	 */
	public void setViewVisibility(int viewId, int state) {
		// state takes a View visibility value such as View.GONE; ids other than the five VIEW_
		// constants are ignored.
		switch (viewId) {
			case VIEW_BACK:
				backButton.setVisibility(state);
				break;

			case VIEW_TOP_LINE:
				topLine.setVisibility(state);
				break;

			case VIEW_TOP_BAR:
				topLayout.setVisibility(state);
				break;

			case VIEW_STATUS_BAR:
				statusBarView.setVisibility(state);
				break;

			case VIEW_CLOSE:
				closeButton.setVisibility(state);
				break;
		}
	}

	/**
	 * 是否显示头部整个区域
	 */
	protected void hideHeaderViews() {
		statusBarView.setVisibility(View.GONE);
		topLayout.setVisibility(View.GONE);
	}

	/**
	 * 获取自定义的头布局中的view的View
	 */
	public View getBaseView(int viewId) {
		// These numbers are separate from the VIEW_ constants: here 1 returns titleText, while
		// VIEW_TOP_LINE is also 1. Any id outside 0 to 9 returns null.
		switch (viewId) {
			case 0:
				return backButton;

			case 1:
				return titleText;

			case 2:
				return menuText;

			case 3:
				return menuIcon;

			case 4:
				return searchLayout;

			case 5:
				return topLine;

			case 6:
				return topLayout;

			case 7:
				return statusBarView;

			case 8:
				return moreButton;

			case 9:
				return closeButton;
		}

		return null;
	}


	protected void addContentView(View view) {
		// Appended after the existing children, so the view is drawn above the subclass layout
		// that sits at index 0.
		contentLayout.addView(view);
	}


	public void showLoading(String hint) {
		// Only the text changes; the image and the hint visibility stay as the last showStatus
		// call left them.
		loadingLayout.setVisibility(View.VISIBLE);
		statusText.setText(hint);
		statusShowing = true;
	}


	public void showStatus(int status) {
		loadingLayout.setVisibility(View.VISIBLE);
		statusShowing = true;
		hintText.setVisibility(View.VISIBLE);

		switch (status) {
			case 0:
				loadImage.setImageResource(R.mipmap.net_error);
				statusText.setText(getStatusMessage(0));
				break;

			case 1:
				loadImage.setImageResource(R.mipmap.no_data);
				statusText.setText(getStatusMessage(1));
				// Only the no-data status hides the retry hint; every other status shows it again.
				// Codes outside 0 to 4 show the overlay with the previous image and text.
				hintText.setVisibility(View.GONE);
				break;

			case 2:
				statusText.setText(getStatusMessage(2));
				loadImage.setImageResource(R.mipmap.server_error);
				break;

			case 3:
				statusText.setText(getStatusMessage(3));
				loadImage.setImageResource(R.mipmap.server_error);
				break;

			case 4:
				statusText.setText(getStatusMessage(4));
				loadImage.setImageResource(R.mipmap.net_request_eror);
				break;
		}
	}


	/**
	 * Code 0 uses the current network state; any code outside 0 to 4 returns an empty string.
	 */
	protected String getStatusMessage(int status) {
		switch (status) {
			case 0:
				return NetworkUtils.getNetworkStatusMessage(this);

			case 1:
				return "暂无相关数据";

			case 2:
				return "服务器错误400";

			case 3:
				return "服务器错误500";

			case 4:
				return "请求失败,再尝试一下";
		}

		return "";
	}


	/**
	 * Uses the same images as showStatus, with 2 and 3 both mapped to the server error image;
	 * unknown codes fall back to the no-data image.
	 */
	protected int getStatusImage(int status) {
		switch (status) {
			case 0:
				return R.mipmap.net_error;

			case 1:
				return R.mipmap.no_data;

			case 4:
				return R.mipmap.net_request_eror;

			case 2:
			case 3:
				return R.mipmap.server_error;
		}

		return R.mipmap.no_data;
	}


	public void hideLoading() {
		// Hides the overlay but leaves its text, image and hint unchanged for the next time it is
		// shown.
		loadingLayout.setVisibility(View.GONE);
		statusShowing = false;
	}


	/**
	 * 无网络或服务器出错时调用此方法重新连接
	 */
	public abstract void onRetry();

	public void startActivityAndFinish(Class<?> targetActivityClass) {
		Intent intent = new Intent(this, targetActivityClass);
		startActivity(intent);

		// Finishing right after the start takes the current screen off the back stack.
		this.finish();
	}


	public void startActivity(Class<?> targetActivityClass) {
		Intent intent = new Intent(this, targetActivityClass);
		startActivity(intent);
	}

	/**
	 * 启动一个Activity跳转
	 */
	public void startActivityWithBundle(Class<?> targetActivityClass, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(activity, targetActivityClass);
		// The bundle is stored as one extra under the key "data", so the target reads it with
		// getBundleExtra("data").
		intent.putExtra("data", bundle);
		startActivity(intent);
	}

	/**
	 * 携带返回值启动页面
	 */
	public void startActivityForResult(Class<?> targetActivityClass, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, targetActivityClass);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 携带数据和返回值启动另一个Activity
	 */
	public void startActivityForResultWithBundle(Class<?> targetActivityClass, int requestCode, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(activity, targetActivityClass);
		intent.putExtra("data", bundle);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 获取color值
	 */
	protected int getColorValue(int id) {
		return activity.getResources().getColor(id);
	}

	protected boolean isListNotEmpty(List list) {
		// Returns false for both a null list and an empty list.
		return list != null && list.size() > 0;
	}

	public abstract void onRefresh();

	public abstract void onLoadMore();

	public void hideKeyboard() {

		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

		// The keyboard is only asked to hide when the input method manager reports itself active.
		if (imm.isActive()) {

			KeyboardUtils.hideCurrentKeyboard(activity);

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every destroy, whether it comes from finish or from the system.
		ActivityStack.getInstance().finishActivity(this);
	}
	public Activity activity;
}
