/*
 * Builds a tabbed message screen. initView styles the status bar and top area, then initData
 * creates three message list fragments, wraps them in a pager adapter whose titles come from a
 * string array, and links the tab strip to the pager. The ViewPager and TabLayout fields are
 * assigned by MessageFragment$$ViewBinder.
 */
package com.ralmelor.elves.fragment.message;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.gyf.immersionbar.ImmersionBar;
import com.ralmelor.elves.R;
import com.ralmelor.elves.adapter.FragmentsAdapter;
import com.ralmelor.elves.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {

    @Bind(R.id.vp_message)
    ViewPager viewPager;
    @Bind(R.id.tl_message)
    TabLayout tabLayout;

    private FragmentsAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initView(View view) {
        ImmersionBar.with(activity).statusBarColor(R.color.gray_body).statusBarDarkFont(true, 0.2f).init();
        setPageTitle("通知消息");
        getTopView(7).setVisibility(View.VISIBLE);
        getTopView(7).setBackgroundColor(ContextCompat.getColor(activity, R.color.gray_body));//设置顶部背景色
        getTopView(5).setBackgroundColor(ContextCompat.getColor(activity, R.color.gray_body));//设置顶部背景色
    }

    @Override
    public void initData() {
        // The home_msg array must hold at least three entries, one per page, because getPageTitle
        // indexes titles by page position.
        final String[] stringArray = getResources().getStringArray(R.array.home_msg);
        final List<String> titles = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            titles.add(stringArray[i]);
        }

        fragments.add(new SchoolCardMsg());
        fragments.add(new SchoolInMsg());
        fragments.add(new SystemNotifictionMsg());

        pagerAdapter = new FragmentsAdapter(getChildFragmentManager(), fragments) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps the views of every page alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(3);
        // This runs after setAdapter so the tabs are built from the adapter's page titles; tab 0
        // is then selected explicitly.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).select();
    }

    @Override
    public void refresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }


    @Override
    public void initListener() {

    }
}
