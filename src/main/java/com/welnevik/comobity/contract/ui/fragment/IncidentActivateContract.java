/*
 * Incident view operations: a temporal or permanent title, a share shown for a number of seconds
 * or hidden, the current direction text, mode and movement icons, movement state, and two error
 * displays for direction and incidence state.
 */
package com.welnevik.comobity.contract.ui.fragment;

import com.welnevik.comobity.contract.ui.BaseContract;

public interface IncidentActivateContract extends BaseContract {
    void showTemporalTitle();
    void showPermanentTitle();
    /**
     * The duration is given in seconds.
     */
    void showTemporalShare(int seconds);
    void hideTemporalShare();
    void showCurrentDirection(String direction);
    void showMegaphoneIcon();
    void showPedestrianIcon();
    void showVehicleMoving();
    void showBikeMoving();
    void showTriangleIcon();
    void showUserInMovement();
    void userStartedToMove();
    void showErrorRecoveringCurrentDirection();
    void showErrorIncidenceState();
}
