package com.welnevik.comobity.ui.view.animation;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;

/**
 * Plays the frames of another AnimationDrawable once and tells its callback when the last frame
 * has been shown for its duration.
 */
public class CustomAnimationDrawable extends AnimationDrawable {

    public interface OnFinishCallback {
        void onFinishAnimation();
    }

    private OnFinishCallback onFinishCallback;
    /**
     * True from start until the last frame is selected, so selections made outside a run (adding
     * frames, visibility changes) do not count as the end.
     */
    private boolean waitingForLastFrame;
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // Read when it runs, so a callback cleared in the meantime is not called.
            if (onFinishCallback != null) {
                onFinishCallback.onFinishAnimation();
            }
        }
    };

    public CustomAnimationDrawable(AnimationDrawable animationDrawable) {
        this(animationDrawable, null);
    }

    public CustomAnimationDrawable(AnimationDrawable animationDrawable, OnFinishCallback onFinishCallback) {
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            addFrame(animationDrawable.getFrame(i), animationDrawable.getDuration(i));
        }
        setOneShot(true);
        this.onFinishCallback = onFinishCallback;
    }

    /**
     * A null callback stops the call, also for a run already under way.
     */
    public void setOnFinishCallback(OnFinishCallback onFinishCallback) {
        this.onFinishCallback = onFinishCallback;
    }

    @Override
    public void start() {
        waitingForLastFrame = getNumberOfFrames() > 0;
        super.start();
    }

    /**
     * The frames advance through scheduleSelf, on the thread of the view that shows this drawable;
     * the finish is scheduled the same way, the last frame's duration after it is selected.
     */
    @Override
    public boolean selectDrawable(int index) {
        boolean changed = super.selectDrawable(index);
        if (waitingForLastFrame && index == getNumberOfFrames() - 1) {
            waitingForLastFrame = false;
            scheduleSelf(finishRunnable, SystemClock.uptimeMillis() + getDuration(index));
        }
        return changed;
    }
}
