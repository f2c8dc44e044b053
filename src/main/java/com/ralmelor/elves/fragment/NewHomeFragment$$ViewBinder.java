/*
 * Binds the home fragment's views to its fields and wires its one click handler, using
 * ButterKnife's finder to look each view up by id in the given source. bind fills the fields
 * before the fragment uses them, and unbind clears the same eight fields afterwards.
 */
package com.ralmelor.elves.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralmelor.elves.R;

public class NewHomeFragment$$ViewBinder<T extends NewHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an exception naming the field when the id is absent from the
        // layout, and castView fails the same way when the view is not of the field's type.
        target.menu_vp = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.menu_vp, "field 'menu_vp'"), R.id.menu_vp, "field 'menu_vp'");
        target.rvRecommendNews = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_recommendNews, "field 'rvRecommendNews'"), R.id.rv_recommendNews, "field 'rvRecommendNews'");
        target.ll_top = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_top, "field 'll_top'"), R.id.ll_top, "field 'll_top'");
        target.swipeRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.tv_collegeName_top = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_collegeName_top, "field 'tv_collegeName_top'"), R.id.tv_collegeName_top, "field 'tv_collegeName_top'");
        View view;
        // A single lookup serves both the field assignment and the listener, which is why the
        // description names the field and onViewClicked together.
        view = (View) finder.findRequiredView(source, R.id.btn_schoolCardAuthentication, "field 'btn_schoolCardAuthentication' and method 'onViewClicked'");
        target.btn_schoolCardAuthentication = (Button) finder.castView(view, R.id.btn_schoolCardAuthentication, "field 'btn_schoolCardAuthentication'");
        // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
        // forwards to onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mAppBarLayout = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.appbar_layout, "field 'mAppBarLayout'"), R.id.appbar_layout, "field 'mAppBarLayout'");
        // No cast is needed because the field's type is plain View.
        target.mLine = (View) finder.findRequiredView(source, R.id.line_divider, "field 'mLine'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field drops the fragment's references to views it no longer shows.
        target.menu_vp = null;
        target.rvRecommendNews = null;
        target.ll_top = null;
        target.swipeRefreshLayout = null;
        target.tv_collegeName_top = null;
        target.btn_schoolCardAuthentication = null;
        target.mAppBarLayout = null;
        target.mLine = null;
    }
}
