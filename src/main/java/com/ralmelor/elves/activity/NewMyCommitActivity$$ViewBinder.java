/*
 * Connects the views of the post-and-comments screen to a NewMyCommitActivity instance and sends
 * taps on its clickable views to onViewClicked. bind finds each view by resource id in the source,
 * casts it to the field's declared type and assigns it to the target's package-private field.
 * unbind sets the same fields back to null. bind must run after the layout has been inflated and
 * before any bound field is read.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

/**
 * The type parameter lets this binder accept the activity or any subclass of it, because it only
 * reads and writes fields that NewMyCommitActivity declares.
 */
public class NewMyCommitActivity$$ViewBinder<T extends NewMyCommitActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One View local is reused for every lookup. It holds the found view only long enough to
        // cast and assign it and, for clickable ids, to attach the click listener.
        View view;
        // findRequiredView throws when the id is missing from source, and the description string
        // names the field in that error. Every id in this method must therefore exist in the
        // inflated layout, or bind fails before any later field is assigned.
        view = finder.findRequiredView(source, R.id.rv_commit_list, "field 'rvCommit'");
        target.rvCommit = finder.castView(view, R.id.rv_commit_list, "field 'rvCommit'");
        // An id that also has a click handler names both the field and the method in its
        // description, so an error for a missing view reports both uses.
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
        // Each clickable view gets its own debouncing listener, and all of them forward to the
        // single onViewClicked, which switches on the view id. A repeat tap that arrives before
        // the listener re-enables itself is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_reply, "field 'btnReply' and method 'onViewClicked'");
        target.btnReply = finder.castView(view, R.id.btn_reply, "field 'btnReply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.et_input_content, "field 'et_input_content'");
        target.et_input_content = finder.castView(view, R.id.et_input_content, "field 'et_input_content'");
        view = finder.findRequiredView(source, R.id.ll_edit, "field 'llEdit'");
        target.llEdit = finder.castView(view, R.id.ll_edit, "field 'llEdit'");
        view = finder.findRequiredView(source, R.id.mrv_List, "field 'mrvList'");
        target.mrvList = finder.castView(view, R.id.mrv_List, "field 'mrvList'");
        view = finder.findRequiredView(source, R.id.iv_item_icon, "field 'ivItemIcon'");
        target.ivItemIcon = finder.castView(view, R.id.iv_item_icon, "field 'ivItemIcon'");
        view = finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
        target.tv_nick = finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
        view = finder.findRequiredView(source, R.id.tv_date_time, "field 'tv_date_time'");
        target.tv_date_time = finder.castView(view, R.id.tv_date_time, "field 'tv_date_time'");
        view = finder.findRequiredView(source, R.id.tv_item_title, "field 'tv_item_title'");
        target.tv_item_title = finder.castView(view, R.id.tv_item_title, "field 'tv_item_title'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view = finder.findRequiredView(source, R.id.tv_attention, "field 'tv_attention' and method 'onViewClicked'");
        target.tv_attention = finder.castView(view, R.id.tv_attention, "field 'tv_attention'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_item_more, "field 'tv_item_more' and method 'onViewClicked'");
        target.tv_item_more = finder.castView(view, R.id.tv_item_more, "field 'tv_item_more'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_item_like, "field 'iv_item_like'");
        target.iv_item_like = finder.castView(view, R.id.iv_item_like, "field 'iv_item_like'");
        view = finder.findRequiredView(source, R.id.ll_dianzan, "field 'll_dianzan' and method 'onViewClicked'");
        target.ll_dianzan = finder.castView(view, R.id.ll_dianzan, "field 'll_dianzan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These field names do not follow their ids (iv_item_HH binds imageFuc, iv_item_textT
        // binds tvFuc), so searching the layout by field name will not find these views.
        view = finder.findRequiredView(source, R.id.iv_item_HH, "field 'imageFuc'");
        target.imageFuc = finder.castView(view, R.id.iv_item_HH, "field 'imageFuc'");
        view = finder.findRequiredView(source, R.id.iv_item_textT, "field 'tvFuc'");
        target.tvFuc = finder.castView(view, R.id.iv_item_textT, "field 'tvFuc'");
        view = finder.findRequiredView(source, R.id.ll_item_send, "field 'll_item_send' and method 'onViewClicked'");
        target.ll_item_send = finder.castView(view, R.id.ll_item_send, "field 'll_item_send'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_item_comment, "field 'll_item_comment' and method 'onViewClicked'");
        target.ll_item_comment = finder.castView(view, R.id.ll_item_comment, "field 'll_item_comment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        view = finder.findRequiredView(source, R.id.tv_commit_count, "field 'tvCommitCount'");
        target.tvCommitCount = finder.castView(view, R.id.tv_commit_count, "field 'tvCommitCount'");
    }

    @Override
    public void unbind(T target) {
        // Every field that bind assigns is cleared here in the same order. A field added to bind
        // needs a matching line here, or the target keeps a reference to its view after unbinding.
        target.rvCommit = null;
        target.btnCommit = null;
        target.btnReply = null;
        target.et_input_content = null;
        target.llEdit = null;
        target.mrvList = null;
        target.ivItemIcon = null;
        target.tv_nick = null;
        target.tv_date_time = null;
        target.tv_item_title = null;
        target.tv_content = null;
        target.tv_attention = null;
        target.tv_item_more = null;
        target.iv_item_like = null;
        target.ll_dianzan = null;
        target.imageFuc = null;
        target.tvFuc = null;
        target.ll_item_send = null;
        target.ll_item_comment = null;
        target.smartRefreshLayout = null;
        target.tvCommitCount = null;
    }
}
