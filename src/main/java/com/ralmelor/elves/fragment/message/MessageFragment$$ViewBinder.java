/*
 * Copies the tab strip and the pager of a MessageFragment out of its inflated layout by id through
 * the ButterKnife finder, which fails if either view is missing, and unbind sets both fields back
 * to null.
 */
package com.ralmelor.elves.fragment.message;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tl_message, "field \'tabLayout\'"), R.id.tl_message, "field \'tabLayout\'");
        target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.vp_message, "field \'viewPager\'"), R.id.vp_message, "field \'viewPager\'");
    }

    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.viewPager = null;
    }
}
