/*
 * Image switcher showing a circle in one of three states: idle, error, or a distance. While idle,
 * a Handler steps through a list of drawables, one every 2 s, and a final runnable reposts the
 * whole cycle. The error and distance states cancel those posts and show a fixed drawable; in the
 * distance state CircleDistanceResolver picks it. Each image change cross-fades between the
 * switcher's two ImageViews. The host screen saves and restores the state and last distance
 * through a Bundle.
 */
package com.welnevik.comobity.ui.view.custom;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.welnevik.comobity.R;
import com.welnevik.comobity.ui.view.utils.CircleDistanceResolver;

import java.util.ArrayList;
import java.util.List;

public class DistanceCircleImage extends ImageSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * STATE_NOT_INIT is the value before any state is set and the fallback when a Bundle holds no
     * saved state.
     */
    public static final int STATE_NOT_INIT = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_DISTANCE = 2;
    private static final int UPDATE_TIME = 2000;
    private static final String BUNDLE_EXTRA_STATE = DistanceCircleImage.class.getSimpleName() + "BUNDLE_EXTRA_STATE";
    private static final String BUNDLE_EXTRA_LAST_DISTANCE = DistanceCircleImage.class.getSimpleName() + "BUNDLE_EXTRA_LAST_DISTANCE";
    private Handler handler;
    /**
     * The images step up from 1 to 5 and back down to 2, so the cycle restarting at 1 continues
     * the back-and-forth without a jump.
     */
    private int[] idleResources = new int[]{R.drawable.ic_ciculo_transicion_verde_1,
            R.drawable.ic_ciculo_transicion_verde_2,
            R.drawable.ic_ciculo_transicion_verde_3,
            R.drawable.ic_ciculo_transicion_verde_4,
            R.drawable.ic_ciculo_transicion_verde_5,
            R.drawable.ic_ciculo_transicion_verde_4,
            R.drawable.ic_ciculo_transicion_verde_3,
            R.drawable.ic_ciculo_transicion_verde_2
    };
    private int currentState = STATE_NOT_INIT;
    /**
     * The drawable shown for the last distance, or -1 when none; it lets a distance update that
     * maps to the same drawable skip the fade.
     */
    private int lastResource = -1;
    private int lastDistance = -1;
    private List<Runnable> idleAnimationRunnables = new ArrayList<>();

    public DistanceCircleImage(Context context) {
        super(context);
        init();
    }

    public DistanceCircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        handler = new Handler();
        // The fades and the view factory are set before setStateIdle, because the first idle image
        // change must find the switcher's two views already made.
        setInAnimation(getFadeInAnimation());
        setOutAnimation(getFadeOutAnimation());
        setFactory(this);
        createIdleAnimationRunnables();
        setStateIdle();
    }

    private Animation getFadeInAnimation() {
        Animation in = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        in.setDuration(500);
        return in;
    }

    private Animation getFadeOutAnimation() {
        Animation out = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        // The old image stays fully visible for 500 ms while the new one fades in, then fades out
        // over the next 500 ms; each swap takes 1000 ms.
        out.setStartOffset(500);
        out.setDuration(500);
        return out;
    }

    private void createIdleAnimationRunnables() {
        for (int idleResource : idleResources) {
            idleAnimationRunnables.add(createRunnable(idleResource));
        }
        // Add a runnable for recursive execution
        idleAnimationRunnables.add(new Runnable() {
            @Override
            public void run() {
                startIdleAnimation();
            }
        });
    }

    private Runnable createRunnable(final int drawRes) {
        return new Runnable() {
            @Override
            public void run() {
                DistanceCircleImage.this.setImageResource(drawRes);
            }
        };
    }

    private void startIdleAnimation() {
        // Posted at i × 2000 ms: images at 0, 2000 … 14000 ms and the restart at 16000 ms, which
        // schedules the next cycle from its own call time.
        for (int i = 0; i < idleAnimationRunnables.size(); i++) {
            handler.postDelayed(idleAnimationRunnables.get(i), i * UPDATE_TIME);
        }
    }

    private void cancelAnimation() {
        // removeCallbacks matches the exact Runnable objects, which is why the same list is reused
        // for every cycle.
        for (Runnable runnable : idleAnimationRunnables) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The idle cycle reposts itself, so it ends when the screen's view is taken down.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public View makeView() {
        return new ImageView(this.getContext());
    }

    public void setStateIdle() {
        // The guard stops a second call while idle from posting a second, overlapping cycle.
        if (currentState != STATE_IDLE) {
            lastResource = -1;
            lastDistance = -1;
            currentState = STATE_IDLE;
            startIdleAnimation();
        }
    }

    public void setStateError() {
        if (currentState != STATE_ERROR) {
            lastResource = -1;
            lastDistance = -1;
            currentState = STATE_ERROR;
            cancelAnimation();
            setImageResource(R.drawable.ic_ciculo_multicolor);
        }
    }

    public void distanceHasChanged(int distance) {
        // Only the idle state has pending posts; error has already cancelled them.
        if (currentState == STATE_IDLE) {
            cancelAnimation();
        }
        currentState = STATE_DISTANCE;
        lastDistance = distance;
        int drawRes = CircleDistanceResolver.getResourceFromDistance(distance);
        // idle and error reset lastResource to -1, so the first distance after them sets a new
        // image.
        if (lastResource != drawRes) {
            lastResource = drawRes;
            setImageResource(lastResource);
        }
    }

    /**
     * The host must call this itself; lastDistance is -1 in any state other than distance.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(BUNDLE_EXTRA_STATE, currentState);
        outState.putInt(BUNDLE_EXTRA_LAST_DISTANCE, lastDistance);
    }

    public void onRecoverState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int state = savedInstanceState.getInt(BUNDLE_EXTRA_STATE, STATE_NOT_INIT);
            // init has already entered idle, so recovering STATE_IDLE does nothing, while error or
            // distance cancels that idle cycle.
            switch (state) {
                case STATE_NOT_INIT:
                    break;
                case STATE_IDLE:
                    setStateIdle();
                    break;
                case STATE_ERROR:
                    setStateError();
                    break;
                case STATE_DISTANCE:
                    int distance = savedInstanceState.getInt(BUNDLE_EXTRA_LAST_DISTANCE, -1);
                    // For example, a saved state of 2 with distance 350 calls
                    // distanceHasChanged(350); a missing distance falls back to idle.
                    if (distance != -1) {
                        distanceHasChanged(distance);
                    } else {
                        setStateIdle();
                    }
                    break;
            }
        }
    }
}
