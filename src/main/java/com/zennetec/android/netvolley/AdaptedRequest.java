/*
 * Wraps the library's own Request so Volley can execute it. The constructor copies the method,
 * URL, retry policy, cache flag and tag, while the body, content type and headers are read from
 * the wrapped request whenever Volley asks. parseNetworkResponse decodes the raw bytes to text on
 * Volley's worker thread. The result, or any VolleyError, reaches the shared NetSyncDeliver, which
 * unblocks the thread waiting for it.
 */
package com.zennetec.android.netvolley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zennetec.android.net.NetworkResponse;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * This class has the responsibility to adapt our custom request to a
 * volley request
 */
class AdaptedRequest extends Request<NetworkResponse> {

    private final NetSyncDeliver syncDeliver;
    private final com.zennetec.android.net.Request request;

    public AdaptedRequest(com.zennetec.android.net.Request request, NetSyncDeliver syncDeliver) {
        // Arguments to super cannot touch instance fields, so the error listener is built by a
        // static method from the syncDeliver parameter.
        super(adapterMethod(request.method), request.url, buildDefaultErrorListener(syncDeliver));
        this.request = request;
        this.syncDeliver = syncDeliver;
        setRetryPolicy(adapterRetryPolicy(request.getRetryPolicy()));
        setShouldCache(request.shouldCache());
        setTag(request.getTag());
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        Response<NetworkResponse> specificResponsePair;
        try {
            // A charset forced on the request wins; otherwise the one named in the response's
            // Content-Type header is used.
            String charset = (request.getCharset() == null) ? HttpHeaderParser.parseCharset(response.headers) : request.getCharset();
            String parsed = new String(response.data, charset);

            specificResponsePair = Response.success(new NetworkResponse(
                    response.statusCode, parsed, response.headers), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name becomes a ParseError, which Volley routes to the error
            // listener and so to onErrorResponse.
            specificResponsePair = Response.error(new ParseError(e));
        }

        return specificResponsePair;
    }

    @Override
    protected void deliverResponse(NetworkResponse networkResponse) {
        syncDeliver.onResponse(networkResponse);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        String body = request.getBody();
        // getBytes uses the platform default charset; a null body sends no body.
        return (body == null) ? null : body.getBytes();
    }

    @Override
    public String getBodyContentType() {
        return request.getBodyContentType();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return request.getHeaders();
    }

    /**
     * @param method Our network request method
     * @return A Volley request method
     */
    private static int adapterMethod(com.zennetec.android.net.Request.Method method) {
        int volleyMethod;
        switch (method) {
            case GET:
                volleyMethod = Request.Method.GET;
                break;
            case POST:
                volleyMethod = Request.Method.POST;
                break;
            case PUT:
                volleyMethod = Request.Method.PUT;
                break;
            case DELETE:
                volleyMethod = Request.Method.DELETE;
                break;
            case HEAD:
                volleyMethod = Request.Method.HEAD;
                break;
            case OPTIONS:
                volleyMethod = Request.Method.OPTIONS;
                break;
            case TRACE:
                volleyMethod = Request.Method.TRACE;
                break;
            case PATCH:
                volleyMethod = Request.Method.PATCH;
                break;
            default:
                // Reached only by an enum constant not listed above; the eight current constants
                // each have a case.
                volleyMethod = -1;
                break;
        }
        return volleyMethod;
    }

    /**
     * @param syncDeliver Our custom interface to register the callbacks
     * @return A volley {@link com.android.volley.Response.ErrorListener}
     */
    private static Response.ErrorListener buildDefaultErrorListener(final NetSyncDeliver syncDeliver) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                NetworkResponse specificNetworkResponse;
                com.android.volley.NetworkResponse networkResponse = volleyError.networkResponse;
                // Failures with no HTTP reply, such as timeouts or no connection, carry no
                // networkResponse and are reported as an empty NetworkResponse.
                if (networkResponse == null) {
                    specificNetworkResponse = new NetworkResponse();
                } else {
                    // Error bodies are decoded with the platform default charset, not the
                    // request's charset.
                    specificNetworkResponse = new NetworkResponse(
                            networkResponse.statusCode,
                            new String(networkResponse.data),
                            networkResponse.headers);
                }

                syncDeliver.onErrorResponse(specificNetworkResponse);
            }
        };
    }

    private static RetryPolicy adapterRetryPolicy(com.zennetec.android.net.RetryPolicy retryPolicy) {
        // Fields map one to one: the timeout in milliseconds, the retry count and the backoff
        // multiplier; the default policy gives 2500 ms, one retry and multiplier 1.
        return new DefaultRetryPolicy(retryPolicy.timeout, retryPolicy.retryCount, retryPolicy.backoffMultiplier);
    }
}
