/*
 * Extends the shared activity operations for the home screen with user-state reads and changes, a
 * movement check, service stopping and an info-click event, plus listener registration for
 * connectivity and GPS status changes.
 */
package com.welnevik.comobity.contract.interactor.activity;

import com.wokdsem.android.kommander.Kommand;

public interface HomeInteractor extends ActivityInteractor {
    void registerConnectionChangedCallback(ConnectionChanged connectionChanged);
    void unregisterConnectionChangedCallback();

    void registerGpsChangedCallback(GpsChanged gpsChanged);
    void unregisterGpsChangedCallback();

    Kommand<Integer> getUserState(String id);

    Kommand<Void> setNormalState(String id);
    Kommand<Void> setPreIncidentState(String id);
    Kommand<Void> stopRunningService(String id);
    Kommand<Boolean> isUserInMovement(String id);
    Kommand<Void> sendClickOnInfoEvent(String id);

    /**
     * Each callback interface pairs a status change with an error path that receives a plain
     * Exception.
     */
    interface ConnectionChanged {
        void connectionCallbackError(Exception e);
        void onConnectionChanged(boolean isConnected);
    }

    interface GpsChanged {
        void gpsCallbackError(Exception e);
        void gpsStatusChanged(boolean isEnabled);
    }
}
