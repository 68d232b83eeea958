/*
 * Image view that shows an icon with a day and a night variant and picks one by a night-mode flag.
 * Each change method builds a DualIcon through DualIconBuilder, keeps it as lastIcon and shows the
 * variant for the current mode. setNightMode picks the variant of lastIcon again for the new mode.
 * In changeState and setNightMode a resource of -1 hides the view as INVISIBLE, which keeps its
 * layout space. The flag and lastIcon's two resources can be saved to a Bundle and restored by the
 * host.
 */
package com.welnevik.comobity.ui.view.custom;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welnevik.comobity.domain.DualIcon;
import com.welnevik.comobity.domain.DualIconBuilder;

public class StateIcon extends ImageView {
    private static final String BUNDLE_EXTRA_IS_NIGHT_MODE = StateIcon.class.getSimpleName() + "BUNDLE_EXRA_NITHT_MODE";
    private static final String BUNDLE_EXTRA_DAY_ICON_RES = StateIcon.class.getSimpleName() + "BUNDLE_EXTRA_DAY_ICON_RES";
    private static final String BUNDLE_EXTRA_NIGHT_ICON_RES = StateIcon.class.getSimpleName() + "BUNDLE_EXTRA_NIGHT_ICON_RES";
    private boolean isNightMode;
    /**
     * Stays null until a change method runs; before that, setNightMode only stores the flag.
     */
    private DualIcon lastIcon;

    public StateIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public StateIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public  StateIcon(Context context) {
        super(context);
        init();
    }

    private void init() {
        isNightMode = false;
    }

    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
        if (lastIcon != null) {
            int res = lastIcon.getResource(isNightMode);
            // For example, an icon whose night resource is -1 is hidden when night mode is
            // switched on and shown again with its day resource when it is switched off.
            if (res != -1) {
                setImageResource(res);
                setVisibility(VISIBLE);
            } else {
                setVisibility(INVISIBLE);
            }
        }
    }

    public void changeState(int mode, int state) {
        DualIcon dualIcon = DualIconBuilder.buildDualIcon(mode, state);
        lastIcon = dualIcon;
        int res = dualIcon.getResource(isNightMode);
        if (res != -1) {
            setImageResource(res);
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }
    }

    /**
     * These special-case methods show the resource for the current mode directly and always set
     * the view visible.
     */
    public void errorGpsLost() {
        lastIcon = DualIconBuilder.buildDualIcon(DualIconBuilder.SpecialCase.GPS_LOST);
        setImageResource(lastIcon.getResource(isNightMode));
        setVisibility(VISIBLE);
    }

    public void errorNoneConnectivity() {
        lastIcon = DualIconBuilder.buildDualIcon(DualIconBuilder.SpecialCase.NONE_CONNECTIVITY);
        setImageResource(lastIcon.getResource(isNightMode));
        setVisibility(VISIBLE);
    }

    public void errorConnection() {
        lastIcon = DualIconBuilder.buildDualIcon(DualIconBuilder.SpecialCase.ERROR_CONNECTION);
        setImageResource(lastIcon.getResource(isNightMode));
        setVisibility(VISIBLE);
    }

    public void turnOnLights() {
        lastIcon = DualIconBuilder.buildDualIcon(DualIconBuilder.SpecialCase.TURN_ON_LIGHTS);
        setImageResource(lastIcon.getResource(isNightMode));
        setVisibility(VISIBLE);
    }

    /**
     * Only the two resource ids are saved; without a lastIcon only the flag is stored.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(BUNDLE_EXTRA_IS_NIGHT_MODE, isNightMode);
        if (lastIcon != null) {
            outState.putInt(BUNDLE_EXTRA_DAY_ICON_RES, lastIcon.dayIconRes);
            outState.putInt(BUNDLE_EXTRA_NIGHT_ICON_RES, lastIcon.nightIconRes);
        }
    }

    public void onRecoverState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isNightMode = savedInstanceState.getBoolean(BUNDLE_EXTRA_IS_NIGHT_MODE, false);
            int dayRes = savedInstanceState.getInt(BUNDLE_EXTRA_DAY_ICON_RES, -1);
            int nightRes = savedInstanceState.getInt(BUNDLE_EXTRA_NIGHT_ICON_RES, -1);
            // Both ids must be present: an icon saved with a -1 variant reads back -1 and is not
            // restored, so the view keeps its current image.
            if (dayRes != -1 && nightRes != -1) {
                lastIcon = new DualIcon(dayRes, nightRes);
                setImageResource(lastIcon.getResource(isNightMode));
                setVisibility(VISIBLE);
            }
        }
    }
}
