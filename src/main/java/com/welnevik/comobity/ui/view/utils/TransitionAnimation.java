/*
 * Animates a view's background from one colour resource to another with a ValueAnimator and an
 * ArgbEvaluator, writing each interpolated colour to the view as it is produced.
 */
package com.welnevik.comobity.ui.view.utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class TransitionAnimation {
    private static final int ANIMATION_DURATION = 800;

    /**
     * Fades the view's background from one colour resource to the other over 800 ms, ending on
     * the second colour.
     */
    public static void colorTransition(final View view, @ColorRes int fromColorRes, @ColorRes int toColorRes) {
        int fromColor = ContextCompat.getColor(view.getContext(), fromColorRes);
        int toColor = ContextCompat.getColor(view.getContext(), toColorRes);
        // ArgbEvaluator blends each colour channel on its own, so the steps between two colours
        // stay real colours rather than jumps from interpolating the packed int values.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        colorAnimation.setDuration(ANIMATION_DURATION);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // The animated value is the boxed Integer colour the evaluator produced; setting
                // it replaces the view's background with a plain colour on every frame.
                view.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });
        // ValueAnimator needs a thread with a Looper to start, normally the UI thread, since its
        // frames run on that looper.
        colorAnimation.start();
    }
}
