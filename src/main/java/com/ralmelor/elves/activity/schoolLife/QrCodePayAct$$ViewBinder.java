/*
 * Binds the payment QR screen's image, status icon, status text and refresh text to their layout
 * views, and sends clicks on the refresh text to the activity's onViewClicked. unbind nulls the
 * same four fields. bind must run before the activity reads them.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class QrCodePayAct$$ViewBinder<T extends QrCodePayAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.ivPic = finder.castView(finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'"), R.id.iv_pic, "field 'ivPic'");
    target.ivQrStatus = finder.castView(finder.findRequiredView(source, R.id.iv_qr_status, "field 'ivQrStatus'"), R.id.iv_qr_status, "field 'ivQrStatus'");
    target.tvQrDesc = finder.castView(finder.findRequiredView(source, R.id.tv_qr_desc, "field 'tvQrDesc'"), R.id.tv_qr_desc, "field 'tvQrDesc'");
    // Only the refresh text is clickable, so it alone is held in view for the listener.
    view = finder.findRequiredView(source, R.id.tv_doRefresh, "field 'tvDoRefresh' and method 'onViewClicked'");
    target.tvDoRefresh = finder.castView(view, R.id.tv_doRefresh, "field 'tvDoRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivPic = null;
    target.ivQrStatus = null;
    target.tvQrDesc = null;
    target.tvDoRefresh = null;
  }
}
