package com.welnevik.comobity.core.comunication.event;

/**
 * Every event except recoverConnectivity carries the device uuid and a longitude/latitude pair, in
 * that order. recoverConnectivity takes no arguments, so that event has no identity or position
 * attached here.
 */
public interface EventTracker {
    void appInForeground(String uuid, double longitude, double latitude) throws EventException;
    void appInBackground(String uuid, double longitude, double latitude) throws EventException;
    void incidenceSelectedOnMovement(String uuid, double longitude, double latitude) throws EventException;
    void setMovementWithoutTransportSelected(String uuid, double longitude, double latitude) throws EventException;
    void clickOnInfo(String uuid, double longitude, double latitude) throws EventException;
    void lostConnectivity(String uuid, double longitude, double latitude) throws EventException;
    /**
     * The only event with no uuid or coordinates.
     */
    void recoverConnectivity() throws EventException;
    void connectionFailure(String uuid, double longitude, double latitude) throws EventException;
    void lostGpsSignal(String uuid, double longitude, double latitude) throws EventException;
    void lostMagneticSensor(String uuid, double longitude, double latitude) throws EventException;
    void screenOff(String uuid, double longitude, double latitude) throws EventException;
    void screenOn(String uuid, double longitude, double latitude) throws EventException;
}
