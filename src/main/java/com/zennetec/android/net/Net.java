package com.zennetec.android.net;

/**
 * Java interface for sending network request. The implementations of this interface must
 * indicate if they need context and throw runtime exceptions when they're used without
 * it.
 */
public interface Net {

    /**
     * Sends the request and returns its response; a failure is reported through NetException.
     */
    public NetworkResponse launchRequest(Request request) throws NetException;

    /**
     * By default this method must delegate to launchRequest method but this is the perfect place to prevent
     * cache problems when we know no old data is welcome.
     *
     * @param request a valid Net Request
     * @return a Net response
     * @throws NetException if something went wrong executing the request
     */
    public NetworkResponse launchForceRequest(Request request) throws NetException;
}
