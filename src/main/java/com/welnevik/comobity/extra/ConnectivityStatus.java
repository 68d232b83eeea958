/*
 * Contract for reading the current connection kind as an integer code, failing with
 * ExtraException.
 */
package com.welnevik.comobity.extra;

public interface ConnectivityStatus {

    int getConnectivityStatus() throws ExtraException;

}
