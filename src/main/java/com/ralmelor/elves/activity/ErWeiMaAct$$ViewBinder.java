/*
 * Binds ErWeiMaAct's scanner and cover views by id with required lookups, so a missing id or a
 * wrong type fails binding. unbind clears both fields so the activity no longer holds the views.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mei_husky.library.view.QRCodeScannerView;
import com.mei_husky.library.view.QRCoverView;
import com.ralmelor.elves.R;

public class ErWeiMaAct$$ViewBinder<T extends ErWeiMaAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scanner_view, "field 'mScannerView'");
    target.mScannerView = finder.castView(view, R.id.scanner_view, "field 'mScannerView'");
    view = finder.findRequiredView(source, R.id.cover_view, "field 'mCoverView'");
    target.mCoverView = finder.castView(view, R.id.cover_view, "field 'mCoverView'");
  }

  @Override
  public void unbind(T target) {
    target.mScannerView = null;
    target.mCoverView = null;
  }
}
