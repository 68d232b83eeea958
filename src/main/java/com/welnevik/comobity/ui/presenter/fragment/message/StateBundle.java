/*
 * Holds the mutable state that RadarPresenter, MessageLauncherImpl and MessageSync share through
 * one instance. sessionMode stays -1 until a mode arrives, and mobileOrientationDegrees starts at
 * 0.
 */
package com.welnevik.comobity.ui.presenter.fragment.message;

import com.welnevik.comobity.domain.constants.DayTime;

public class StateBundle {
    public int sessionMode;
    public boolean isAlreadyTurnedOnLightsMessageOnScreenInThisSeason;
    public int lastDayTime;
    public DistanceState lastState;
    public float mobileOrientationDegrees;

    public StateBundle(){
        sessionMode = -1;
        isAlreadyTurnedOnLightsMessageOnScreenInThisSeason = false;
        lastDayTime = DayTime.UNKNOWN;
        lastState = DistanceState.UNKNOWN;
    }

    /**
     * Records which circles were last drawn, so repeated ERROR or WITHOUT_NOTIFICATION draws can
     * be skipped.
     */
    public enum DistanceState{
        UNKNOWN,
        ERROR,
        WITHOUT_NOTIFICATION,
        DISTANCE;
    }
}
