/*
 * Binds the two views of the advertisement screen into an AdvertisAct. bind looks each view up by
 * id in the source and casts it into its field, and unbind sets both fields back to null so the
 * activity stops holding them.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class AdvertisAct$$ViewBinder<T extends AdvertisAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when a required view is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.advertising_img, "field 'advertisingImg'");
    target.advertisingImg = finder.castView(view, R.id.advertising_img, "field 'advertisingImg'");
    view = finder.findRequiredView(source, R.id.tv_countDown, "field 'tvCountDown'");
    target.tvCountDown = finder.castView(view, R.id.tv_countDown, "field 'tvCountDown'");
  }

  @Override public void unbind(T target) {
    target.advertisingImg = null;
    target.tvCountDown = null;
  }
}
