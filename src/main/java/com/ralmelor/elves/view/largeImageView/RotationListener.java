/*
 * Receives rotation steps in degrees, pivoting between two touch points.
 */
package com.ralmelor.elves.view.largeImageView;

interface RotationListener {
  void onRotate(float deltaAngle, float centerX, float centerY);
}
