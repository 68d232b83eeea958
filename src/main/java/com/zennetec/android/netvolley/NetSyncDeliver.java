package com.zennetec.android.netvolley;

import com.zennetec.android.net.NetException;
import com.zennetec.android.net.NetworkResponse;

import java.util.concurrent.CountDownLatch;

/**
 * This class turns an async request into a blocking one and provides the materials to manage the calls.
 * <p/>
 * This must be used carefully, the calls wait without a timeout limit.
 */
class NetSyncDeliver {

    private final CountDownLatch receivedResponse;
    private NetworkResponse networkResponse;
    private boolean isErrorResponse;

    NetSyncDeliver() {
        // Count of one: the first response, success or error, releases every waiting get call.
        receivedResponse = new CountDownLatch(1);
    }

    /**
     * @see com.android.volley.Response.Listener {@code onResponse}
     */
    void onResponse(NetworkResponse networkResponse) {
        receiveResponse(networkResponse, false);
    }

    /**
     * @see com.android.volley.Response.ErrorListener {@code onErrorResponse}
     */
    void onErrorResponse(NetworkResponse networkResponse) {
        receiveResponse(networkResponse, true);
    }

    /**
     * Stores the response and lowers the current count used and the {@code receivedResponse} value
     *
     * @param networkResponse The RAW response
     * @param isError         if this response is for an error or success
     */
    private void receiveResponse(NetworkResponse networkResponse, boolean isError) {
        // Fields are written before countDown, and the latch makes these writes visible to the
        // thread returning from await.
        this.isErrorResponse = isError;
        this.networkResponse = networkResponse;
        receivedResponse.countDown();
    }

    /**
     * This is the method that get the response
     *
     * @return a NetworkResponse object
     * @throws NetException if something goes wrong
     */
    NetworkResponse get() throws NetException {
        try {
            // Waits with no timeout, so it must not be called on the thread Volley delivers
            // responses on, the main thread by default, or it waits forever.
            receivedResponse.await();
            return launchResponse();
        } catch (InterruptedException ie) {
            // Interruption is reported as a NetException with the -1 default status.
            throw new NetException();
        }
    }

    /**
     * @return The {@link com.zennetec.android.net.NetworkResponse}.
     * @throws NetException if the response is an error response.
     */
    private NetworkResponse launchResponse() throws NetException {
        if (isErrorResponse) {
            // Error responses become exceptions carrying the response's status code and message.
            throw new NetException(networkResponse.statusCode, networkResponse.message);
        }
        return networkResponse;
    }
}
