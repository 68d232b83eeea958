/*
 * Slides views in from the right, from two of their own widths away back to their laid-out
 * position, at a steady speed over 200 ms. animateView plays one slide. chainAnimations plays
 * slides in array order: each slide's end callback starts the next view's slide. Each view is made
 * visible only when its own slide starts, so callers can keep views hidden until their turn.
 */
package com.welnevik.comobity.ui.view.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class EnterFromRightAnimation extends TranslateAnimation {

    public EnterFromRightAnimation() {
        // X goes from 2.0 times the view's own width to 0, and Y stays at 0; a 100 px wide view
        // therefore starts 200 px to the right of its place.
        super(Animation.RELATIVE_TO_SELF, 2.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        setInterpolator(new LinearInterpolator());
        setDuration(200L);
    }

    public static void animateView(final View v) {
        Animation anim = new EnterFromRightAnimation();

        anim.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(anim);
    }

    /**
     * A null array starts nothing; an empty array reaches chainAnimation and stops at once.
     */
    public static void chainAnimations(final View... views) {
        if (views != null) {
            chainAnimation(views, 0);
        }
    }

    private static void chainAnimation(final View[] views, final int index) {
        // Ends the recursion: once index reaches views.length no further slide starts.
        if (index < views.length) {
            Animation animation = new EnterFromRightAnimation();
            animation.setAnimationListener(getChainListener(views, index));
            views[index].startAnimation(animation);
        }
    }

    /**
     * Each listener holds the array and its own index, so n views take about n × 200 ms in all,
     * one after another.
     */
    private static AnimationListener getChainListener(final View[] views, final int index) {
        return new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                views[index].setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Animate next view
                chainAnimation(views, index + 1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
    }
}
