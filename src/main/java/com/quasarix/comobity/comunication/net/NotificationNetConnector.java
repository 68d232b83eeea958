/*
 * Sends a device reading to the notification endpoint and returns the parsed VialInfo. Each call
 * builds a fresh retry policy and header map. Any NetDataConnectorException is wrapped in
 * NotificationException, so callers handle a single notification-level error type. When the
 * endpoint is a mock, a Prefer header asks for a specific response status, taken from a counter
 * kept in this instance.
 */
package com.quasarix.comobity.comunication.net;

import com.welnevik.comobity.core.comunication.Endpoint;
import com.welnevik.comobity.core.comunication.data.NotificationException;
import com.welnevik.comobity.net.NetWrapper;
import com.quasarix.comobity.comunication.domain.NotificationSender;
import com.quasarix.comobity.comunication.domain.VialInfo;
import com.quasarix.comobity.comunication.net.nethelper.NetDataConnector;
import com.quasarix.comobity.comunication.net.nethelper.NetDataConnectorException;
import com.zennetec.android.net.RetryPolicy;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class NotificationNetConnector {

    private final int REQUEST_TIMEOUT = 20000; // milliseconds
    private final int RETRY_COUNT = 1;
    private final float BACKOFF_MULTIPLIER = 1;
    /**
     * This is the base status: with statusPosition running from 0 to 29, the requested status runs
     * from 250 to 279, and the 31st mock request asks for 250 again.
     */
    private final int startStatus = 250;
    private int statusPosition = 0;

    private Endpoint endpoint;
    private NetDataConnector netDataConnector;

    public NotificationNetConnector(NetWrapper netWrapper) {
        endpoint = netWrapper.getEndpoint();
        netDataConnector = new NetDataConnector(netWrapper);
    }

    public VialInfo sendNotification(NotificationSender notificationSender) throws NotificationException {

        try {

            return netDataConnector.netGetJsonRequest(endpoint.getNotificationEndPoint(), notificationSender.getUrlParams(), getHeaders(), getRetryPolicy(), VialInfo.class);

        } catch (NetDataConnectorException e) {
            throw new NotificationException(e);
        }
    }

    private RetryPolicy getRetryPolicy() {
        return new RetryPolicy(REQUEST_TIMEOUT, RETRY_COUNT, BACKOFF_MULTIPLIER);
    }

    private HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new LinkedHashMap<>();
        // against a mock server, cycle the requested response status through 30 values
        if (endpoint.isMock()) {
            headers.put("Prefer", String.format("status=%d", startStatus + statusPosition));
            // Wraps from 29 back to 0, and the counter moves only when the endpoint is a mock.
            statusPosition = (statusPosition + 1) % 30;
        }
        return headers;
    }
}
