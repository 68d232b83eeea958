package com.zennetec.android.net;

import java.util.Collections;
import java.util.Map;

/**
 * The response of a {@link com.zennetec.android.net.Request}, as {@link Net#launchRequest(Request)}
 * returns it.
 */
public class NetworkResponse {

    /**
     * The HTTP status code, or -1 when there was no response.
     */
    public final int statusCode;

    /**
     * The body's text
     */
    public final String message;

    /**
     * The response headers, by name
     */
    public final Map<String, String> headers;

    /**
     * For an error that carries no response (a timeout or no connection): -1, an empty message and
     * no headers, the same defaults as {@link NetException#NetException()}.
     */
    public NetworkResponse() {
        this(-1, "", Collections.<String, String>emptyMap());
    }

    /**
     * Values are stored as given, without checks.
     */
    public NetworkResponse(int statusCode, String message, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.message = message;
        this.headers = headers;
    }
}
