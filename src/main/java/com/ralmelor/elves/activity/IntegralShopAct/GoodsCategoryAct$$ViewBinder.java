package com.ralmelor.elves.activity.IntegralShopAct;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralmelor.elves.R;

public class GoodsCategoryAct$$ViewBinder<T extends GoodsCategoryAct> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rcvGoodList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_goodList, "field 'rcvGoodList'"), R.id.rcv_goodList, "field 'rcvGoodList'");
        target.smartRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'"), R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears both references so the activity stops holding its views after unbinding.
        target.rcvGoodList = null;
        target.smartRefreshLayout = null;
    }
}
