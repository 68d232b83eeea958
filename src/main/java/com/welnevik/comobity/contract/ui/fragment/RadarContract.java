package com.welnevik.comobity.contract.ui.fragment;

import com.welnevik.comobity.contract.ui.BaseContract;

public interface RadarContract extends BaseContract {
    void fixOrientation(float rotation);
    void clearMainIncidence();
    /**
     * The phone's orientation and the incidence's bearing are passed as whole degrees.
     */
    void updateMainIncidenceDistance(int mode, int state, int groupSize, int distance, int mobileOrientationDegrees, int degrees);
    void updateMainIncidence(int mode, int state, int groupSize, String text);
    void showDistanceCircles(int distance);
    void showWithoutNotificationCircles();
    void showErrorCircles();
    void showVehicleIcon();
    void showBikeIcon();
    void showPedestrianIcon();
    void showNoneConnectivityError();
    void showConnectionError();
    void showGpsLostError();
    void showAngleIcon();
    void hideAngleIcon();
    /**
     * Unlike the Kamikaze contract, both style calls here take a shouldAnimate flag.
     */
    void showDayStyle(boolean shouldAnimate);
    void showNightStyle(boolean shouldAnimate);
    void setTurnOnLightsMessage(boolean dismissWithDelay);
}
