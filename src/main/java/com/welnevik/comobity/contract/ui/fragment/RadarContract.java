package com.welnevik.comobity.contract.ui.fragment;

import com.welnevik.comobity.contract.ui.BaseContract;

public interface RadarContract extends BaseContract {
    void fixOrientation(float rotation);
    void clearMainIncidence();
    /**
     * The left and right distances are passed apart from the central distance, all as ints.
     */
    void updateMainIncidenceDistance(int index, int intervals, int color, int distanceCentral, int distanceLeft, int distanceRight);
    void updateMainIncidence(int drawableIndex, int index, int distance, String text);
    void showDistanceCircles(int intervals);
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
     * Unlike the Kamikaze contract, both style calls here take a hideIcon flag.
     */
    void showDayStyle(boolean hideIcon);
    void showNightStyle(boolean hideIcon);
    void setTurnOnLightsMessage(boolean messageHided);
}
