/*
 * Shows the user's profile header and post, follow and fan counts above a three-tab pager of post
 * lists. initView styles the status bar, keeps the status bar view and registers for EventBus.
 * initData requests the profile and the counts and builds the pager, and initListener recolors the
 * status bar as the app bar collapses, using the status bar view that initView stored. Both
 * requests run again on every onResume. An AppItem event with result code 529 selects the second
 * tab and reloads the two post lists and the counts. Network callbacks return early once a bound
 * view is null, so a late response does not touch unbound views.
 */
package com.ralmelor.elves.fragment.liveCircle;

import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.ralmelor.elves.Bean.AppItem;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.MyAttentionAct;
import com.ralmelor.elves.activity.MyFunAct;
import com.ralmelor.elves.activity.MyPostPageAct;
import com.ralmelor.elves.activity.PersonalInfoUpdate;
import com.ralmelor.elves.activity.PublicPostActivity;
import com.ralmelor.elves.activity.SchoolSelectAct;
import com.ralmelor.elves.adapter.FragmentsAdapter;
import com.ralmelor.elves.base.BaseFragment;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveCircleFragment extends BaseFragment {

    @Bind(R.id.tl_community)
    TabLayout tabLayout;
    @Bind(R.id.vp_community)
    ViewPager viewPager;
    @Bind(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.line_divider)
    View mLine;
    @Bind(R.id.iv_public_post)
    ImageView ivPublicPost;
    @Bind(R.id.function_img)
    SimpleDraweeView functionImg;
    @Bind(R.id.tv_userName)
    TextView tv_userName;
    @Bind(R.id.tv_homeTown)
    TextView tv_homeTown;
    @Bind(R.id.tv_instruct)
    TextView tv_instruct;
    @Bind(R.id.tv_userLevel)
    TextView tv_userLevel;
    @Bind(R.id.rl_post)
    RelativeLayout rlPost;
    @Bind(R.id.rl_attention)
    RelativeLayout rl_attention;
    @Bind(R.id.rl_fun)
    RelativeLayout rl_fun;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.tv_tieZi)
    TextView tvTieZi;
    @Bind(R.id.tv_attentionNum)
    TextView tvAttentionNum;
    @Bind(R.id.tv_funNum)
    TextView tvFunNum;
    @Bind(R.id.ll_live_back)
    LinearLayout ll_live_back;
    private FragmentsAdapter pagerAdapter;

    /**
     * List order fixes the tab order: 0 is CTieZiFragment, 1 is schoolPostFragment and 2 is
     * allPostFragment, which onMessageEvent relies on when it selects tab 1.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Read from the "type" preference; the value "1" sends the publish button to school selection
     * instead of the post editor.
     */
    private String userType;
    /**
     * Shown and recolored here and in the offset listener so that it matches the color given to
     * ImmersionBar.
     */
    private View statusBarView;
    /**
     * Kept as fields, along with schoolPostFragment, so that onMessageEvent can call reload on
     * them.
     */
    private AllPostFragment allPostFragment;
    private MySchoolPostFragment schoolPostFragment;

    @Override
    public void initView(View parentView) {

        statusBarView = getTopView(7);
        removeTopView();
        // The status bar starts gray with dark icons, the same color statusBarView gets below,
        // which matches the expanded app bar branch in initListener.
        ImmersionBar.with(activity)
                .statusBarColor(R.color.gray_body)
                .statusBarDarkFont(true, 0.2f)
                .init();

        statusBarView.setVisibility(View.VISIBLE);
        statusBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray_body));

        Logger.warnTagged("userId==>", UserPrefs.getUserId(activity));
        // EventBus throws if an already registered subscriber registers again, so the check keeps
        // a repeated initView call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        userType = UserPrefs.getString(activity, "type");
    }

    @Override
    public void initData() {

        loadUserInfo();
        loadPostStats();

        // getPageTitle indexes titles by page position, so R.array.circle needs at least three
        // entries or tab setup throws IndexOutOfBoundsException.
        String[] stringArray = getResources().getStringArray(R.array.circle);
        final List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            titles.add(stringArray[i]);
        }

        schoolPostFragment = new MySchoolPostFragment();
        allPostFragment = new AllPostFragment();

        fragments.add(new CTieZiFragment());
        fragments.add(schoolPostFragment);
        fragments.add(allPostFragment);

        pagerAdapter = new FragmentsAdapter(getChildFragmentManager(), fragments) {

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

        };

        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page alive once it has been created, so
        // switching tabs does not destroy the post lists.
        viewPager.setOffscreenPageLimit(3);

        // The tabs are built from the adapter's titles, so getTabAt(0) only returns a tab after
        // this call.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.getTabAt(0).select();
    }

    @Override
    public void initListener() {

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset is 0 when the bar is fully expanded and goes negative as it
                // collapses. With a range of 300, an offset of -300 gives 300 >= 300, so the
                // status bar turns white and the divider shows; an offset of -120 gives the gray
                // bar with no divider. The bar is styled again on every offset change.
                if (Math.abs(verticalOffset) >= mAppBarLayout.getTotalScrollRange()) {
                    mLine.setVisibility(View.VISIBLE);
                    ImmersionBar.with(activity)
                            .statusBarDarkFont(true, 0.2f)
                            .statusBarColor(R.color.white)
                            .init();
                    statusBarView.setBackgroundColor(ContextCompat.getColor(activity,
                            R.color.white));
                } else {
                    mLine.setVisibility(View.GONE);
                    ImmersionBar.with(activity)
                            .statusBarDarkFont(true, 0.2f)
                            .statusBarColor(R.color.gray_body)
                            .init();
                    statusBarView.setBackgroundColor(ContextCompat.getColor(activity,
                            R.color.gray_body));
                }
            }
        });
    }

    @OnClick({R.id.ll_live_back, R.id.rl_post, R.id.rl_attention, R.id.rl_fun, R.id.iv_public_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_live_back://个人信息
                goToActivity(PersonalInfoUpdate.class);
                break;
            case R.id.rl_post://我的帖子
                goToActivity(MyPostPageAct.class);
                break;
            case R.id.rl_attention://我的关注;
                goToActivity(MyAttentionAct.class);
                break;
            case R.id.rl_fun://我的粉丝
                goToActivity(MyFunAct.class);
                break;
            case R.id.iv_public_post://发布帖子
                // When userType is "1", the publish tap opens school selection with a toast
                // instead of opening the post editor.
                if ("1".equals(userType)) {
                    goToActivity(SchoolSelectAct.class);
                    ToastUtils.showCustomToast("请先选择学校");
                } else {
                    goToActivity(PublicPostActivity.class);
                }
                break;
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Asynchronous GET; both callbacks may arrive after the view is gone, hence the null check
        // below.
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.USER_INFO)
                .getAsync(new OnEntryClickListener() {

                    @Override
                    public void onEntryClick(String result) {
                        try {
                            // Only this constructor can throw JSONException, since the opt methods
                            // return defaults, so the catch covers a body that is not valid JSON.
                            JSONObject jsonObject = new JSONObject(result);
                            // A null field means unbind has run, so the response is dropped
                            // without updating views or saving the user.
                            if (tv_userName == null)
                                return;
                            if (jsonObject.optInt("code") == 200) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    // Without a user object, defaults are shown instead: a name
                                    // chosen from the stored "sex" preference, a fixed
                                    // introduction, hometown and level, and the sex icon is
                                    // hidden.
                                    JSONObject user = data.optJSONObject("user");
                                    if (user != null) {
                                        ivSex.setVisibility(View.VISIBLE);
                                        functionImg.setImageURI(user.optString("headimg"));
                                        tv_userName.setText(user.optString("nickname"));
                                        // An empty or missing introduction shows fixed text;
                                        // otherwise the text is shown after a prefix.
                                        tv_instruct.setText(TextUtils.isEmpty(user.optString("introduction"))
                                                ? "暂无简介" : "简介：" + user.optString("introduction"));
                                        tv_homeTown.setText(user.optString("sh_school"));
                                        // optInt gives 0 for a missing level, so a missing, zero
                                        // or negative level shows "LV.0"; a level of 3 shows
                                        // "LV.3".
                                        tv_userLevel.setText(user.optInt("subsidies_level") <= 0
                                                ? "LV.0" : "LV." + user.optInt("subsidies_level"));
                                        // Only 1 and 2 choose an icon; any other value leaves the
                                        // previous image in place while the icon stays visible.
                                        int sex = user.optInt("sex");
                                        if (sex == 1)
                                            ivSex.setImageResource(R.mipmap.icon_sex_boy);
                                        else if (sex == 2)
                                            ivSex.setImageResource(R.mipmap.icon_sex_girl);
                                    } else {
                                        tv_userName.setText(TextUtils.equals
                                                ("1", UserPrefs.getString(activity, "sex")) ? "帅哥" : "美女");
                                        tv_instruct.setText("暂无简介");
                                        tv_homeTown.setText("中国");
                                        tv_userLevel.setText("LV.0");
                                        ivSex.setVisibility(View.GONE);
                                    }
                                    // The whole data object is saved even when it has no user
                                    // object.
                                    UserPrefs.saveUser(activity, data);
                                }
                            } else
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String result) {
                        // Failure toasts only while the network is usable, so failures while
                        // offline stay silent.
                        if (NetworkUtils.isNetworkUsable(activity))
                            ToastUtils.showCustomToast("加载失败x");
                    }
                });
    }

    /**
     * 帖子统计
     */
    private void loadPostStats() {
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.POST_STATS)
                .getAsync(new OnEntryClickListener() {

                    @Override
                    public void onEntryClick(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (tvTieZi == null)
                                return;
                            if (jsonObject.optInt("code") == 200) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    // optString gives "" for a missing key, so a missing count
                                    // shows blank. A 200 response with no data object leaves the
                                    // previous counts on screen.
                                    tvTieZi.setText(data.optString("subsidies_sum"));
                                    tvAttentionNum.setText(data.optString("me_follow_sum"));
                                    tvFunNum.setText(data.optString("follow_me_sum"));
                                }
                            } else {
                                tvTieZi.setText("0");
                                tvAttentionNum.setText("0");
                                tvFunNum.setText("0");
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    // Failures are ignored and the last counts stay visible.
                    @Override
                    public void onEntryClick(int code, String result) {
                    }
                });
    }

    /**
     * Delivered on the main thread, so the handler can update views. Every posted event reaches
     * this method, and only an AppItem with result code 529 causes any work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event instanceof AppItem) {
            int result = ((AppItem) event).resultCode;
            if (result == 529) {
                // Tab 1 is schoolPostFragment given the fragments list order. The null check skips
                // tab selection once the views are unbound, because the fragment stays registered
                // until onDestroy.
                if (tabLayout != null)
                    tabLayout.getTabAt(1).select();

                schoolPostFragment.reload();
                allPostFragment.reload();
                loadPostStats();
            }
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_circle;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both requests run again on each resume, so changes made in the screens opened from
        // onViewClicked appear on return.
        loadUserInfo();
        loadPostStats();
    }

    @Override
    public void onDestroy() {
        // Unregistering happens here rather than when the view is destroyed, so events can still
        // arrive while the views are unbound.
        super.onDestroy();

        // EventBus
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

}
