/*
 * Contract for reading the signal strength in decibels, failing with ExtraException.
 */
package com.welnevik.comobity.extra;

public interface SignalStrengthStatus {

    int getSignalStrengthInDB() throws ExtraException;

}
