/*
 * Central data layer: service start and stop, app lifecycle, info-click and screen events,
 * movement and time-of-day queries, connectivity listeners, and status notifications returning
 * VialData. Every method may throw CentralDataException except isServiceRunning, which declares no
 * exception.
 */
package com.welnevik.comobity.core.comunication.data;

import com.welnevik.comobity.core.extra.sensor.LocationRecoveringException;
import com.welnevik.comobity.domain.VialData;

public interface CentralData {
    /**
     * Callback for connectivity changes, added and removed through the listener methods below.
     */
    interface ConnectionChangedListener {
        void onConnectionChanged(boolean isConnected);
    }

    void startService() throws CentralDataException;
    void stopService() throws CentralDataException;
    void appGoingToForegroundEvent() throws CentralDataException;
    void appGoingToBackgroundEvent() throws CentralDataException;
    void clickOnInfoEvent() throws CentralDataException;
    void incidenceInMovementEvent() throws CentralDataException;
    void screenStateHasChanged(boolean isScreenOn) throws CentralDataException;
    void connectivityHasChanged() throws CentralDataException;
    Boolean isUserInMovement() throws CentralDataException;
    /**
     * The only method with more than one checked failure: notification, location recovery, missing
     * connectivity and general central-data errors each have their own exception type.
     */
    VialData sendStatusNotification() throws NotificationException, LocationRecoveringException, NoneConnectivityException, CentralDataException;
    void addConnectionChangedListener(ConnectionChangedListener connectionChangedListener) throws CentralDataException;
    void removeConnectionChangedListener(ConnectionChangedListener connectionChangedListener) throws CentralDataException;
    boolean isServiceRunning();
    Integer getCurrentDayTime() throws CentralDataException;
}
