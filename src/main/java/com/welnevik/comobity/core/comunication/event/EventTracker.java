package com.welnevik.comobity.core.comunication.event;

/**
 * Every event except recoverConnectivity carries the device uuid and a latitude/longitude pair, in
 * that order. recoverConnectivity takes no arguments, so that event has no identity or position
 * attached here.
 */
public interface EventTracker {
    void appInForeground(String uuid, double latitude, double longitude) throws EventException;
    void appInBackground(String uuid, double latitude, double longitude) throws EventException;
    void incidenceSelectedOnMovement(String uuid, double latitude, double longitude) throws EventException;
    void setMovementWithoutTransportSelected(String uuid, double latitude, double longitude) throws EventException;
    void clickOnInfo(String uuid, double latitude, double longitude) throws EventException;
    void lostConnectivity(String uuid, double latitude, double longitude) throws EventException;
    /**
     * The only event with no uuid or coordinates.
     */
    void recoverConnectivity() throws EventException;
    void connectionFailure(String uuid, double latitude, double longitude) throws EventException;
    void lostGpsSignal(String uuid, double latitude, double longitude) throws EventException;
    void lostMagneticSensor(String uuid, double latitude, double longitude) throws EventException;
    void screenOff(String uuid, double latitude, double longitude) throws EventException;
    void screenOn(String uuid, double latitude, double longitude) throws EventException;
}
