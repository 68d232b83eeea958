package com.zennetec.android.net;

import java.util.HashMap;

/**
 * Default Request class. This class can be useful trying not link a Net implementation
 * specific class in the domain layer but if we decide to do that it isn't mandatory to
 * use.
 */
public class Request {

    public final String url;
    public final Method method;
    private HashMap<String, String> headers;
    private RetryPolicy retryPolicy;
    private String body;
    private String bodyContentType;
    private String charset;
    private boolean shouldCache;
    private String tag;

    /**
     * Defaults: empty headers, caching on and DEFAULT_RETRY_POLICY; body, content type, charset
     * and tag start as null.
     */
    public Request(Method method, String url) {
        this.url = url;
        this.method = method;
        headers = new HashMap<>();
        shouldCache = true;
        retryPolicy = RetryPolicy.DEFAULT_RETRY_POLICY;
    }

    public enum Method {
        GET, POST, PUT, DELETE, HEAD, OPTIONS, TRACE, PATCH
    }

    /**
     * Get this request headers
     *
     * @return A set of Map values
     */
    public HashMap<String, String> getHeaders() {
        // Returns the live map, so changes made through it alter this request's headers.
        return headers;
    }

    /**
     * Add a new header to this request and return this request with the new header
     *
     * @param header Link Header
     * @param value  Header content
     * @return this request
     */
    public Request addHeader(String header, String value) {
        // A repeated header name replaces the earlier value, since headers are kept in a map.
        headers.put(header, value);
        return this;
    }

    /**
     * This is the method retrieve this {@link com.zennetec.android.net.Request}
     * {@link com.zennetec.android.net.RetryPolicy}.
     *
     * @return A Retry policy for this Request
     */
    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * This is the method to set this {@link com.zennetec.android.net.Request}
     * {@link com.zennetec.android.net.RetryPolicy}.
     *
     * @param retryPolicy The new retry policy
     * @return this request
     */
    public Request setRetryPolicy(RetryPolicy retryPolicy) {
        // Read once when the Volley adapter is built, so set it before launching the request.
        this.retryPolicy = retryPolicy;
        return this;
    }

    /**
     * Return the body of this request
     *
     * @return this request body
     */
    public String getBody() {
        return body;
    }

    /**
     * Set the body for this request
     *
     * @param body The body which will be used for the request
     * @return this request
     */
    public Request setBody(String body) {
        // A null body is sent as no body by the Volley adapter.
        this.body = body;
        return this;
    }

    /**
     * Get the Content-Type of the Body request
     *
     * @return The body request content type
     */
    public String getBodyContentType() {
        return bodyContentType;
    }

    /**
     * Set the body request Content-Type
     *
     * @param bodyContentType The content type
     * @return this request
     */
    public Request setBodyContentType(String bodyContentType) {
        // Returned as is to Volley when the request is sent.
        this.bodyContentType = bodyContentType;
        return this;
    }

    /**
     * Returns the charset forced for decoding the response of this request.
     *
     * @return the forced charset name, or null if none was set.
     */
    public String getCharset() {
        return charset;
    }

    /**
     * This is the method which will force the Charset that we want to use after the request is finished
     *
     * @param charset the charset we wanna use, if it's null will be ignored
     * @return this request
     */
    public Request setCharset(String charset) {
        // With null, the Volley adapter takes the charset from the response headers instead.
        this.charset = charset;
        return this;
    }

    /**
     * Signals whether or not this request is set to be saved in cache .
     *
     * @return True if the request should be saved in cache.
     */
    public boolean shouldCache() {
        return shouldCache;
    }

    /**
     * Mark this request for being saved in cache.
     *
     * @param shouldCache true or false to signal if this request should be cached or not.
     * @return this request
     */
    public Request setShouldCache(boolean shouldCache) {
        // Read once when the Volley adapter is built; later changes do not reach a request already
        // launched.
        this.shouldCache = shouldCache;
        return this;
    }

    /**
     * Returns the tag of this request.
     *
     * @return this request tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * Set this request tag.
     *
     * @param tag this request tag
     * @return this request
     */
    public Request setTag(String tag) {
        // Passed to Volley as the request tag when the adapter is built, so set it before
        // launching.
        this.tag = tag;
        return this;
    }
}
