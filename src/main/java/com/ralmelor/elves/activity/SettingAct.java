/*
 * Settings screen that opens the profile, password and mobile editing screens, shows a
 * development-tip dialog for payment settings, and unbinds the campus card or logs out through the
 * server. The ViewBinder sends every click to onViewClicked, and the unbind row goes through a
 * confirmation dialog built in initView before unbindCard runs. Both server calls show a loading
 * view, hide it on any reply and read a JSON body in which code 200 means success. Logout clears
 * the session on code 200 or 300, while other codes keep the user logged in.
 */
package com.ralmelor.elves.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelor.elves.Bean.AppItem;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.ActivityStack;
import com.ralmelor.elves.util.AuthHeaderStore;
import com.ralmelor.elves.util.CommonUtils;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.PrefsUtil;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.widget.ConfirmDialog2;
import com.ralmelor.elves.widget.DevelopmentTipDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingAct extends BaseActivity {

	@Bind(R.id.ll_update_personalInfo)
	LinearLayout ll_update_personalInfo;
	@Bind(R.id.ll_sh_card_unBind)
	LinearLayout ll_sh_card_unBind;
	@Bind(R.id.ll_paySet)
	LinearLayout ll_paySet;
	@Bind(R.id.ll_set_pass)
	LinearLayout ll_set_pass;
	@Bind(R.id.ll_updateMobile)
	LinearLayout ll_updateMobile;
	@Bind(R.id.tv_exitAccount)
	TextView tv_exitAccount;
	/**
	 * Set in initView and used only by clearSession to remove the "authorization" header.
	 */
	private AuthHeaderStore sessionManager;
	/**
	 * Built once in initView, so a click on the unbind row depends on initView having run first.
	 */
	private ConfirmDialog2 unbindDialog;

	@Override
	public void initView() {
		setTopVis(0, View.VISIBLE);
		setPageTitle("设置");
		sessionManager = AuthHeaderStore.getInstance(mInstance);

		unbindDialog = new ConfirmDialog2(this, "尊敬的用户确定要解绑您的校园卡吗？") {
			@Override
			public void onConfirm() {
				// The dialog is dismissed before the request starts, so only the loading view
				// stays on screen while it runs.
				super.onConfirm();
				unbindDialog.dismiss();
				unbindCard();
			}
		};
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {

	}

	@Override
	public void refresh() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting;
	}

	@OnClick({ R.id.ll_update_personalInfo, R.id.ll_sh_card_unBind, R.id.ll_paySet, R.id.ll_set_pass, R.id.ll_updateMobile, R.id.tv_exitAccount })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.ll_update_personalInfo:
			goToActivity(PersonalInfoUpdate.class);
			break;
		case R.id.ll_sh_card_unBind:
			// Only opens the confirmation; the request is sent from the dialog's onConfirm.
			unbindDialog.show();
			break;
		case R.id.ll_paySet:
			// A new dialog is created on every click and sized from the screen width.
			new DevelopmentTipDialog(mInstance, CommonUtils.getScreenWidth(mInstance)).show();
			break;
		case R.id.ll_set_pass:
			goToActivity(UpdatePassAct.class);
			break;
		case R.id.ll_updateMobile:
			goToActivity(UpdateMobileAct.class);
			break;
		case R.id.tv_exitAccount:
			logout();
			break;
		default:
			break;
		}
	}

	// 解绑学校卡
	private void unbindCard() {
		showLoadView("解绑校园卡...");
		HttpRequestBuilder.create(this).setUrl(ApiUrls.UNBIND_CARD).postCachedAsync(new OnEntryClickListener() {
			@Override
			public void onEntryClick(String httpBack) {
				hideLoadView();
				try {
					JSONObject jsonObject = new JSONObject(httpBack);
					// A reply without "code" reads as 0 and falls to the else branch, which shows
					// the server's "msg".
					if (jsonObject.optInt("code") == 200) {
						JSONObject data = jsonObject.optJSONObject("data");
						// A success reply without "data" stores nothing but still posts the event
						// and shows the message.
						if (data != null) {
							UserPrefs.putIfNotEmpty(mInstance, "type", data.optString("type"));
						}
						// Tells EventBus subscribers that the card was unbound by posting an
						// AppItem built from 5165.
						EventBus.getDefault().post(new AppItem(5165));
						ToastUtils.showToast(mInstance, jsonObject.optString("msg"));
					} else {
						ToastUtils.showToast(mInstance, jsonObject.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showToast(mInstance, "请求失败");
				}
			}

			@Override
			public void onEntryClick(int errCode, String errMsg) {
				hideLoadView();
				ToastUtils.showToast(mInstance, "请求失败");
			}
		});
	}

	// 退出登录
	private void logout() {
		showLoadView("正在退出登录...");
		HttpRequestBuilder.create(mInstance).setUrl(ApiUrls.LOGOUT).postCachedAsync(new OnEntryClickListener() {
			@Override
			public void onEntryClick(String httpBack) {
				hideLoadView();

				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(httpBack);
					// Code 200 shows a success toast and clears the session, 300 clears it
					// silently, and any other code only shows "msg".
					if (jsonObject.optInt("code") == 200) {
						ToastUtils.showCustomToast("成功退出登录！");
						clearSession();
					} else if (jsonObject.optInt("code") == 300) {
						clearSession();
					} else {
						ToastUtils.showCustomToast(jsonObject.optString("msg"));
					}
				} catch (JSONException e) {
					// Unparseable replies leave the session intact.
					e.printStackTrace();
					ToastUtils.showCustomToast("退出登录失败x");
				}
			}

			@Override
			public void onEntryClick(int errCode, String errMsg) {
				// A transport error leaves the user logged in.
				ToastUtils.showCustomToast("退出登录失败x");
				hideLoadView();
			}
		});
	}

	// 清空本地数据
	private void clearSession() {
		// Local user data, the authorization header and the config are cleared before the open
		// activities are finished and the login screen is opened.
		UserPrefs.clearAll(mInstance);
		sessionManager.removeKey("authorization");
		PrefsUtil.clearConfig(mInstance);
		ActivityStack.getInstance().finishAll();

		goToActivity(LoginActivity.class);
	}

}
