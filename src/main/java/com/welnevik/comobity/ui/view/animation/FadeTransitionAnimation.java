/*
 * Swaps an ImageView's drawable behind a cross-fade of a container view. The container fades from
 * opaque to transparent over 800 ms. In that fade-out's end callback the new drawable is set and
 * the container fades back in over another 800 ms, so the change happens while the container is
 * transparent.
 */
package com.welnevik.comobity.ui.view.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class FadeTransitionAnimation {
    private static final int ANIMATION_DURATION = 800;

    private static AlphaAnimation getFadeOutAnimation() {
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(ANIMATION_DURATION);
        // Fill-after keeps alpha at 0 once the fade-out ends; without it the container would jump
        // back to full opacity before the image is swapped.
        fadeOutAnimation.setFillAfter(true);
        return fadeOutAnimation;
    }

    private static AlphaAnimation getFadeInAnimation() {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(ANIMATION_DURATION);
        fadeInAnimation.setFillAfter(true);
        return fadeInAnimation;
    }

    /**
     * The whole transition takes 1600 ms: 800 ms out, then 800 ms in.
     */
    public static void animateTransitionTo(final View container, final ImageView imageView, final int drawableRes) {
        fadeOut(container, imageView, drawableRes);
    }

    private static void fadeOut(final View container, final ImageView imageView, final int drawableRes) {
        final AlphaAnimation fadeOutAnimation = getFadeOutAnimation();
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The image changes only here, after the fade-out has finished.
                imageView.setImageResource(drawableRes);
                fadeIn(container);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        container.startAnimation(fadeOutAnimation);
    }

    private static void fadeIn(final View container) {
        container.startAnimation(getFadeInAnimation());
    }
}
