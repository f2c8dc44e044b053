/*
 * Shares one instance that animates a view's height open, hides a view at once, and turns an arrow
 * icon between 0 and 180 degrees.
 */
package com.ralmelor.elves.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Drop-down panels and their arrows.
 */
public class AnimationUtil {
    private static final AnimationUtil INSTANCE = new AnimationUtil();

    public static AnimationUtil getInstance() {
        return INSTANCE;
    }

    /** Shows the view, growing it from 0 to height. */
    public void expand(final View view, int height) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, height);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the view's layout params over 300 ms,
                // so the view must already have layout params, or getLayoutParams returns null and
                // the update fails.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        animator.setDuration(300).start();
    }

    /** Hides the view. */
    public void collapse(View view) {
        // There is no animation here, and the last height stays in the params, which is harmless
        // because the next expand restarts from 0.
        view.setVisibility(View.GONE);
    }

    public void rotateArrowUp(ImageView arrow) {
        // Rotation is absolute, so calling this twice leaves the arrow at the same angle; down
        // sets it to 180.
        arrow.animate().rotation(0).setDuration(200).start();
    }

    public void rotateArrowDown(ImageView arrow) {
        arrow.animate().rotation(180).setDuration(200).start();
    }
}
