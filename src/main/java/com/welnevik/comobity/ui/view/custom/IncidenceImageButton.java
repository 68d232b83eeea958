/*
 * Image button that toggles between closed and opened and plays a frame animation for each change.
 * A click is ignored while an animation runs. Otherwise it starts the opposite animation and tells
 * the listener at once, before the animation ends. The state field changes only in the animation's
 * finish callback, which also clears the running flag. The public setters force a state and first
 * remove the finish callback of any running animation, so that callback cannot overwrite the
 * forced state.
 */
package com.welnevik.comobity.ui.view.custom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.welnevik.comobity.R;
import com.welnevik.comobity.ui.view.animation.CustomAnimationDrawable;

public class IncidenceImageButton extends ImageButton {
    public interface OnStateChangeListener {
        void onOpened();

        void onClosed();
    }

    private final int OPENED = 0;
    private final int CLOSED = 1;
    /**
     * Starts closed; it changes only when an animation finishes or a setter forces it.
     */
    private int state = CLOSED;
    private boolean isRunningAnimation = false;

    private OnStateChangeListener listener;
    private CustomAnimationDrawable openIncidenceAnimationDrawable;
    private CustomAnimationDrawable closeIncidentAnimationDrawable;
    private CustomAnimationDrawable currentAnimation;

    public IncidenceImageButton(Context context) {
        super(context);
        init();
    }

    public IncidenceImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IncidenceImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field values are passed at click time; manageState's parameters shadow the
                // fields of the same names.
                manageState(state, isRunningAnimation);
            }
        });
    }

    private void manageState(int state, boolean isRunningAnimation) {
        if (!isRunningAnimation) {
            if (state == CLOSED) {
                animateOpen();
                // The listener hears onOpened when the opening animation starts, not when it ends.
                if (listener != null) {
                    listener.onOpened();
                }
            } else if (state == OPENED) {
                animateClose();
                if (listener != null) {
                    listener.onClosed();
                }
            }
        }
    }

    private void animateOpen() {
        // Set before the animation starts, so clicks during it are ignored.
        isRunningAnimation = true;
        currentAnimation = getOpenIncidenceAnimation();
        animate(currentAnimation, new CustomAnimationDrawable.OnFinishCallback() {
            @Override
            public void onFinishAnimation() {
                state = OPENED;
                endRunningAnimation();
            }
        });
    }

    private void animateClose() {
        isRunningAnimation = true;
        currentAnimation = getCloseIncidenceAnimation();
        animate(currentAnimation, new CustomAnimationDrawable.OnFinishCallback() {
            @Override
            public void onFinishAnimation() {
                state = CLOSED;
                endRunningAnimation();
            }
        });
    }

    private void endRunningAnimation() {
        isRunningAnimation = false;
        currentAnimation = null;
    }

    private void animate(CustomAnimationDrawable animation, CustomAnimationDrawable.OnFinishCallback callback) {
        animation.setOnFinishCallback(callback);
        // The drawable becomes the button's image before start, so its frames play on this button.
        setImageDrawable(animation);
        animation.start();
    }

    private CustomAnimationDrawable getOpenIncidenceAnimation() {
        openIncidenceAnimationDrawable = new CustomAnimationDrawable((AnimationDrawable)
                ContextCompat.getDrawable(getContext(), R.drawable.ic_incidence_anim));
        return openIncidenceAnimationDrawable;
    }

    private CustomAnimationDrawable getCloseIncidenceAnimation() {
        closeIncidentAnimationDrawable = new CustomAnimationDrawable((AnimationDrawable)
                ContextCompat.getDrawable(getContext(), R.drawable.ic_incidence_reverse_anim));
        return closeIncidentAnimationDrawable;
    }

    /**
     * state is set to CLOSED so the finish callback of animateOpen ends in OPENED, whatever state
     * the button was in.
     */
    public void setAsOpenedWithAnimation() {
        state = CLOSED;
        // This must run before the flag below is cleared, because it reads isRunningAnimation to
        // decide whether to detach the old callback.
        dropRunningAnimationCallback();
        isRunningAnimation = false;
        animateOpen();
    }

    public void setAsClosedWithAnimation() {
        state = OPENED;
        dropRunningAnimationCallback();
        isRunningAnimation = false;
        animateClose();
    }

    /**
     * Shows a fixed drawable at once, which replaces any animation drawable on the button.
     */
    public void setAsOpened() {
        state = OPENED;
        dropRunningAnimationCallback();
        isRunningAnimation = false;
        setImageResource(R.drawable.botones00029);
    }

    public void setAsClosed() {
        state = CLOSED;
        dropRunningAnimationCallback();
        isRunningAnimation = false;
        setImageResource(R.drawable.botones00000);
    }

    private void dropRunningAnimationCallback() {
        // currentAnimation is null once a run has finished, so there is then nothing to detach.
        if (isRunningAnimation && currentAnimation != null) {
            currentAnimation.setOnFinishCallback(null);
        }
    }
}
