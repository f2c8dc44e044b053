/*
 * Shows a weekly sign-in strip, the user's point balance, and a set of task buttons that each earn
 * points. initData builds seven weekday slots and then asks the server for sign info; the response
 * marks signed days in that same list, fills the per-task point labels and decides whether the
 * sign button is enabled. Pressing sign posts a sign-in and, on success, reloads the info. The
 * "type" value in user prefs, read into signType on data load and on every resume, decides whether
 * the profile-completion button is active and which screen it opens.
 */
package com.ralmelor.elves.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmelor.elves.Bean.SignTimeBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.payCost.SchoolCardRechargeAct;
import com.ralmelor.elves.adapter.SignDayAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.DateUtil;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.widget.ColorDividerDecoration;
import com.ralmelor.elves.widget.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignAct extends BaseActivity {

    @Bind(R.id.rcv_sign)
    RecyclerView rcvSign;
    @Bind(R.id.btn_sign)
    Button btnSign;
    @Bind(R.id.tv_myIntegral)
    TextView tvMyIntegral;
    @Bind(R.id.tv_signDay)
    TextView tv_signDay;
    @Bind(R.id.tomorrowSign)
    TextView tomorrowSign;
    @Bind(R.id.btn_complete_share)
    ImageView btn_complete_share;
    @Bind(R.id.btn_complete_saoMa)
    ImageView btn_complete_saoMa;
    @Bind(R.id.btn_complete_faTie)
    ImageView btn_complete_faTie;
    @Bind(R.id.btn_complete_recharge)
    ImageView btn_complete_recharge;
    @Bind(R.id.btn_complete_file)
    ImageView btn_complete_file;

    @Bind(R.id.share_jiFen)
    TextView shareJiFen;
    @Bind(R.id.saoma_jiFen)
    TextView saoMaJiFen;
    @Bind(R.id.faTie_jiFen)
    TextView faTieJiFen;
    @Bind(R.id.recharge_jiFen)
    TextView rechargeJiFen;
    @Bind(R.id.completeInfo_jiFen)
    TextView completeInfoJiFen;

    @Bind(R.id.btn_jiFenNote)
    TextView jiFenNote;
    /**
     * The adapter created in initData; it receives signDays through setNewData, so marking a bean
     * in signDays is what changes a day cell.
     */
    private SignDayAdapter signAdapter;
    /**
     * Always seven beans after initData, one per weekday; loadSignInfo only flips their sign flag
     * and never adds or removes entries.
     */
    private List<SignTimeBean> signDays = new ArrayList<>();
    /**
     * Starts at 0 and keeps its last successfully parsed value if a later read of "type" fails to
     * parse.
     */
    private int signType = 0;

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("积分管理站");

        // A horizontal linear layout lays the seven day cells out in one row.
        rcvSign.setLayoutManager(new LinearLayoutManager(mInstance, LinearLayoutManager.HORIZONTAL, false));
        rcvSign.addItemDecoration(new ColorDividerDecoration(mInstance, 0, 0, R.color.translate, 10, 10));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Starts with no data. The slots arrive through setNewData, and the adapter then holds
        // this same list instance.
        signAdapter = new SignDayAdapter(null);
        // The adapter must be attached before setNewData below, or the slots would not reach the
        // RecyclerView.
        rcvSign.setAdapter(signAdapter);

        // Builds the seven slots before loadSignInfo runs, because the response only marks entries
        // in this list. Slot names and server day numbers both go through StringUtils.toWeekDay,
        // so they match with equals.
        for (int i = 0; i < 7; i++) {
            SignTimeBean signTimeBean = new SignTimeBean();
            signTimeBean.setSign(false);
            signTimeBean.setWeek(StringUtils.toWeekDay(String.valueOf(i + 1)));
            signDays.add(signTimeBean);
        }
        signAdapter.setNewData(signDays);

        // The request's result comes back through a callback, so updateCompleteButtons runs
        // against the stored type before any sign info arrives.
        loadSignInfo();
        updateCompleteButtons();
    }

    //根据完成标志位更新界面
    private void updateCompleteButtons() {
        // Integer.valueOf throws NumberFormatException for text that is not a whole number; the
        // catch logs it, and finally still applies the button state using the previous signType.
        try {
            signType = Integer.valueOf(UserPrefs.getString(this, "type"));
        } catch (NumberFormatException e) {
            Logger.info("数字格式化异常,服务器返回数据格式错误");
        } finally {
            // A type of 3 or higher locks the button and shows the completed icon. Lower values,
            // including the initial 0, leave it clickable, though onViewClicked only acts on 1 or
            // 2.
            if (signType >= 3) {
                btn_complete_file.setClickable(false);
                btn_complete_file.setImageResource(R.mipmap.icon_sign_completed);
            } else {
                btn_complete_file.setClickable(true);
                btn_complete_file.setImageResource(R.mipmap.icon_sign_btn_complete);
            }
        }
    }

    /**
     * Single entry point for the seven bound buttons; each case maps a view id to one action.
     */
    @OnClick({R.id.btn_sign, R.id.btn_complete_share, R.id.btn_complete_saoMa, R.id.btn_complete_faTie, R.id.btn_complete_recharge, R.id.btn_complete_file, R.id.btn_jiFenNote})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sign:
                signIn();
                break;
            case R.id.btn_complete_share:
                // Without a usable network the share board is not shown and nothing else happens.
                // The share link comes from the "spread_url" pref; no image is sent because
                // setImageUrl gets null.
                if (NetworkUtils.isNetworkUsable(mInstance)) {
                    ShareHelper.getInstance(mInstance)
                            .setTitle("校园精灵")
                            .setBoardTitle("请选择分享平台")
                            .setSource("app")
                            .setContent("欢迎加入校园精灵!一起守护学生成长")
                            .setUrl(UserPrefs.getString(mInstance, "spread_url"))
                            .setFullBoard(false)
                            .setImageUrl(null)
                            .show();
                }
                break;
            case R.id.btn_complete_saoMa:
                goToActivity(ErWeiMaAct.class);
                break;
            case R.id.btn_complete_faTie:
                // Opens the main screen with argument 1 and then closes this one, so the user does
                // not return here with Back.
                MainActivity.start(mInstance, 1);
                finish();
                break;
            case R.id.btn_complete_recharge:
                goToActivity(SchoolCardRechargeAct.class);
                break;
            case R.id.btn_complete_file:
                // Type 1 opens school selection and type 2 opens card binding; any other value
                // falls through without navigating.
                if (signType == 1) {
                    goToActivity(SchoolSelectAct.class);
                } else if (signType == 2) {
                    goToActivity(BindSchoolCardAct.class);
                }
                break;
            case R.id.btn_jiFenNote:
                goToActivity(JiFenNoteAct.class);
                break;
        }
    }

    /**
     * 签到
     */
    private void signIn() {
        // Posts the sign-in request; the server's "msg" is toasted whether or not the code is 200.
        HttpRequestBuilder.create(this).setUrl(ApiUrls.SIGN_IN)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String json) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(json);
                            // On 200 the button is locked and loadSignInfo refreshes the day strip
                            // and balance, so the newly signed day appears without reopening the
                            // screen.
                            if (jsonObject.optInt("code") == 200) {
                                loadSignInfo();
                                btnSign.setBackgroundResource(R.mipmap.icon_alerady_sign);
                                btnSign.setClickable(false);
                                ToastUtils.showToast(mInstance, jsonObject.optString("msg"));
                            } else {
                                // Any other code leaves the button enabled so the user can try
                                // again.
                                btnSign.setBackgroundResource(R.mipmap.icon_sign_button);
                                btnSign.setClickable(true);
                                ToastUtils.showToast(mInstance, jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is only printed; the button keeps whatever
                            // state it had.
                            e.printStackTrace();
                        }
                    }

                    // The two-argument callback does nothing here, so that path leaves the screen
                    // unchanged.
                    @Override
                    public void onEntryClick(int i, String json) {

                    }
                });
    }

    /**
     * 获取签到信息
     */
    private void loadSignInfo() {
        // Fetches this week's sign days, the point value of each task and the balance, then
        // applies them to the slots, labels and sign button.
        HttpRequestBuilder.create(this).setUrl(ApiUrls.SIGN_INFO)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String json) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(json);
                            // A response whose code is not 200 is ignored; nothing on screen
                            // changes.
                            if (jsonObject.optInt("code") == 200) {
                                Logger.info("签到返回--->" + json);
                                JSONObject data_jsonObject = jsonObject.optJSONObject("data");

                                if (data_jsonObject != null) {
                                    String day = data_jsonObject.optString("day");

                                    JSONObject task_jsonObject = data_jsonObject.optJSONObject("task");
                                    // Stays empty when "task" is absent, so the reward text below
                                    // then reads with an empty number.
                                    String signInfo = "";
                                    if (task_jsonObject != null) {
                                        JSONObject sign_jsonObject = task_jsonObject.optJSONObject("sign");
                                        // Each task value is shown with a leading "+", for example
                                        // a share value of "5" displays as "+5".
                                        signInfo = sign_jsonObject.optString("value");

                                        JSONObject share_jsonObject = task_jsonObject.optJSONObject("share");
                                        shareJiFen.setText("+" + share_jsonObject.optString("value"));

                                        JSONObject scan_jsonObject = task_jsonObject.optJSONObject("scan");
                                        saoMaJiFen.setText("+" + scan_jsonObject.optString("value"));

                                        JSONObject posted_jsonObject = task_jsonObject.optJSONObject("posted");
                                        faTieJiFen.setText("+" + posted_jsonObject.optString("value"));

                                        JSONObject recharge_jsonObject = task_jsonObject.optJSONObject("recharge");
                                        rechargeJiFen.setText("+" + recharge_jsonObject.optString("value"));

                                        JSONObject bind_jsonObject = task_jsonObject.optJSONObject("bind");
                                        completeInfoJiFen.setText("+" + bind_jsonObject.optString("value"));
                                    }


                                    //没有签到日期，全部标记为未签到
                                    if (StringUtils.isEmpty(day)) {
                                        // With no days listed, every slot is reset to unsigned and
                                        // the button is enabled.
                                        for (int i = 0; i < signDays.size(); i++) {
                                            signDays.get(i).setSign(false);
                                        }
                                        signAdapter.setNewData(signDays);
                                        btnSign.setBackgroundResource(R.mipmap.icon_sign_button);
                                        btnSign.setClickable(true);
                                        tomorrowSign.setText("签到可获得" + signInfo + "积分");
                                    } else {
                                        // For example, if splitToList yields ["1", "3"], both go
                                        // through toWeekDay, the slots built from "1" and "3" in
                                        // initData are marked signed, and the label counts 2 days.
                                        // A repeated day is counted twice in the label but marks
                                        // only one slot.
                                        List<String> day_list = StringUtils.splitToList(day);
                                        if (UiHelper.isNotEmpty(day_list)) {
                                            tv_signDay.setText("本周已签到" + day_list.size() + "天");
                                            List<String> dates = new ArrayList<>();
                                            for (int i = 0; i < day_list.size(); i++) {
                                                dates.add(StringUtils.toWeekDay(day_list.get(i)));
                                            }

                                            // This pass only sets flags to true; slots that were
                                            // signed before stay signed.
                                            for (int dayIndex = 0; dayIndex < dates.size(); dayIndex++) {
                                                for (int signIndex = 0; signIndex < signDays.size(); signIndex++) {
                                                    if (dates.get(dayIndex).equals(signDays.get(signIndex).week)) {
                                                        signDays.get(signIndex).setSign(true);
                                                    }
                                                }
                                            }
                                            signAdapter.setNewData(signDays);

                                            // Compares today's weekday name with each slot; only
                                            // the matching slot sets the button. If no slot
                                            // matches, the button keeps its earlier state.
                                            for (int j = 0; j < signDays.size(); j++) {
                                                if (TextUtils.equals(DateUtil.getTodayWeek(), signDays.get(j).week)
                                                        && signDays.get(j).isSign) {
                                                    btnSign.setBackgroundResource(R.mipmap.icon_alerady_sign);
                                                    btnSign.setClickable(false);
                                                    tomorrowSign.setText("明日签到可获得" + signInfo + "积分");
                                                } else if (TextUtils.equals(DateUtil.getTodayWeek(), signDays.get(j).week)
                                                        && !signDays.get(j).isSign) {
                                                    btnSign.setBackgroundResource(R.mipmap.icon_sign_button);
                                                    btnSign.setClickable(true);
                                                    tomorrowSign.setText("签到可获得" + signInfo + "积分");
                                                }
                                            }
                                        }
                                    }
                                    // The balance is set whenever "data" is present, whatever the
                                    // "day" value was.
                                    tvMyIntegral.setText(data_jsonObject.optString("balance"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int i, String json) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the type on each return to this screen, so a profile step finished elsewhere
        // updates the completion button.
        updateCompleteButtons();
    }

    @Override
    public void refresh() {

    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound on the fields above.
        return R.layout.activity_sign;
    }
}
