/*
 * Binds the views of a PersonalInfoUpdate layout to its fields and wires its clicks, using Butter
 * Knife's Finder. bind looks up each required view by resource id and casts it into the target's
 * field. For the four row layouts it also installs a DebouncingOnClickListener that forwards to
 * target.onViewClicked. unbind nulls the same eight fields so the target stops holding the views.
 */
package com.ralmelor.elves.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmelor.elves.R;

public class PersonalInfoUpdate$$ViewBinder<T extends PersonalInfoUpdate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description string when the id is absent from source, so
    // every id here must exist in the bound layout; the one view local is reused for each row.
    view = (View) finder.findRequiredView(source, R.id.ll_update_head, "field 'll_update_head' and method 'onViewClicked'");
    target.ll_update_head = (LinearLayout) finder.castView(view, R.id.ll_update_head, "field 'll_update_head'");
    // The debouncing listener drops rapid repeat clicks, and all four rows route to the single
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_sex, "field 'll_sex' and method 'onViewClicked'");
    target.ll_sex = (LinearLayout) finder.castView(view, R.id.ll_sex, "field 'll_sex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_nick, "field 'll_nick' and method 'onViewClicked'");
    target.ll_nick = (LinearLayout) finder.castView(view, R.id.ll_nick, "field 'll_nick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_self_sign, "field 'll_self_sign' and method 'onViewClicked'");
    target.ll_self_sign = (LinearLayout) finder.castView(view, R.id.ll_self_sign, "field 'll_self_sign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The image and text views that only display values get fields but no listeners.
    target.headImg = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.head_img, "field 'headImg'"), R.id.head_img, "field 'headImg'");
    target.tv_sex = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'"), R.id.tv_sex, "field 'tv_sex'");
    target.tv_nick = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'"), R.id.tv_nick, "field 'tv_nick'");
    target.tv_sign = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'"), R.id.tv_sign, "field 'tv_sign'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the eight fields that bind assigned.
    target.ll_update_head = null;
    target.ll_sex = null;
    target.ll_nick = null;
    target.ll_self_sign = null;
    target.headImg = null;
    target.tv_sex = null;
    target.tv_nick = null;
    target.tv_sign = null;
  }
}
