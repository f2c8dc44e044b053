/*
 * Turns two-finger touch events into step-by-step rotation. The line between the first two
 * pointers is tracked as a slope, and each move reports the change in its angle, with the midpoint
 * of the two pointers as the pivot.
 */
package com.ralmelor.elves.view.largeImageView;

import android.view.MotionEvent;

public class RotateGestureDetector {
  private static final int MAX_ANGLE_DELTA = 120;
  private float firstX, firstY, secondX, secondY;
  private float lastSlope, currentSlope;

  private RotationListener listener;

  public RotateGestureDetector(RotationListener l) {
    this.listener = l;
  }

  public void onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_POINTER_DOWN:
      case MotionEvent.ACTION_POINTER_UP:
        if (event.getPointerCount() == 2)
          lastSlope = calculateSlope(event);
        break;
      case MotionEvent.ACTION_MOVE:
        if (event.getPointerCount() > 1) {
          currentSlope = calculateSlope(event);
          // atan gives angles from -90 to 90, so a delta can come close to 180 when the line
          // passes vertical; 89 to -89 gives -178. Such jumps exceed MAX_ANGLE_DELTA and are not
          // reported, but lastSlope still advances.
          double angleDelta = Math.toDegrees(Math.atan(currentSlope)) - Math.toDegrees(Math.atan(lastSlope));
          double interval = Math.abs(angleDelta);
          if (interval <= MAX_ANGLE_DELTA)
            listener.onRotate((float) angleDelta,
                    (secondX + firstX) / 2, (secondY + firstY) / 2);
          lastSlope = currentSlope;
        }
        break;
    }
  }

  /**
   * Also stores both pointer positions as a side effect, and onTouchEvent uses them for the
   * midpoint it passes on.
   */
  private float calculateSlope(MotionEvent event) {
    firstX = event.getX(0);
    firstY = event.getY(0);
    secondX = event.getX(1);
    secondY = event.getY(1);
    return ((secondY - firstY) / (secondX - firstX));
  }
}
