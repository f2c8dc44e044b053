/*
 * Holds a fixed copy of an image view's geometry and transform: its view, image, content and crop
 * rectangles, center, scale, rotation angle and scale type.
 */
package com.ralmelor.elves.view.largeImageView;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public class ImageSnapshot {

  RectF viewRect = new RectF();
  RectF imageRect = new RectF();
  RectF contentRect = new RectF();
  RectF cropRect = new RectF();
  PointF center = new PointF();
  float scale;
  ImageView.ScaleType scaleType;
  float angle;

  /**
   * Each rect and point is copied into the snapshot's own objects with set, so later changes to
   * the caller's objects do not alter the snapshot.
   */
  public ImageSnapshot(RectF viewRect, RectF imageRect, RectF contentRect,
                       RectF cropRect, PointF center, float scale, float angle,
                       ImageView.ScaleType scaleType) {
    this.viewRect.set(viewRect);
    this.imageRect.set(imageRect);
    this.contentRect.set(contentRect);

    this.scale = scale;
    this.scaleType = scaleType;
    this.angle = angle;

    this.cropRect.set(cropRect);
    this.center.set(center);
  }
}
