/*
 * Applies pinch zoom, rotation and one-finger drag to a single Matrix used as the image matrix,
 * but only after enable(); before that, touches go straight to ImageView. The scale detector and
 * the RotateGestureDetector, which calls back onRotate, see every event, and each change is posted
 * onto the same matrix, so zoom, rotation and movement add up.
 */
package com.ralmelor.elves.view.largeImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that, once enabled, zooms with two fingers, rotates (RotateGestureDetector) and
 * moves with one finger. Taps still reach its click listener.
 */
public class PhotoView extends ImageView implements RotationListener {

    private boolean enabled;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final RotateGestureDetector rotateDetector = new RotateGestureDetector(this);
    private float lastX, lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void enable() {
        enabled = true;
    }

    @Override
    public void onRotate(float deltaAngle, float centerX, float centerY) {
        matrix.postRotate(deltaAngle, centerX, centerY);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        // On the first handled touch the current image matrix is copied, so switching to MATRIX
        // keeps the picture where the old scale type drew it.
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        scaleDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // lastX and lastY follow the finger that stays: when pointer 0 lifts, pointer 1 becomes
        // the reference, so the next one-finger move does not jump.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        return super.onTouchEvent(event);
    }
}
