/*
 * Binds the three views that AllCategoryAct's fields need and releases them again. bind looks up
 * each id in source through the Finder, which requires the view to exist and casts it to the
 * field's type. unbind sets every field back to null so the activity no longer holds the views.
 */
package com.ralmelor.elves.activity.IntegralShopAct;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralmelor.elves.R;

public class AllCategoryAct$$ViewBinder<T extends AllCategoryAct> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes the field name as its description, so a missing or wrongly typed view
        // is reported by field name; bind runs before initView touches these fields.
        target.lvCategory = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_category, "field 'lvCategory'"), R.id.lv_category, "field 'lvCategory'");
        target.smartRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'"), R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.rvGoodsList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_goodsList, "field 'rvGoodsList'"), R.id.rv_goodsList, "field 'rvGoodsList'");
    }

    @Override
    public void unbind(T target) {
        // The fields are nulled in the same order they were bound; reading them after unbind gives
        // null.
        target.lvCategory = null;
        target.smartRefreshLayout = null;
        target.rvGoodsList = null;
    }
}
