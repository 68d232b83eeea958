package com.zennetec.android.net;

/**
 * Exception used to represent a Net related problem.
 */
public class NetException extends Exception {

    /**
     * The HttpError code. This prevents us to read the HttpError response several times
     */
    public final int statusErrorCode;

    /**
     * The HttpError response. This prevents us to read the HttpError response several times
     */
    public final String errorMessage;

    /**
     * Uses -1, outside the HTTP status range, and an empty message; NetSyncDeliver throws this
     * form on interruption.
     */
    public NetException() {
        this(-1, "");
    }

    /**
     * Both values are stored as given, without checks.
     */
    public NetException(int statusErrorCode, String errorMessage) {
        this.statusErrorCode = statusErrorCode;
        this.errorMessage = errorMessage;
    }
}
