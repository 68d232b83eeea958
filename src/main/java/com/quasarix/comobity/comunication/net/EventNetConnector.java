/*
 * Sends an app Event to the event endpoint. The constructor takes the endpoint from the given
 * NetWrapper and builds its own NetDataConnector from it. sendEvent flattens the event into six
 * key-value parameters and posts them, expecting an EventResponse in reply.
 */
package com.quasarix.comobity.comunication.net;

import com.welnevik.comobity.core.comunication.Endpoint;
import com.welnevik.comobity.domain.Event;
import com.welnevik.comobity.net.NetWrapper;
import com.quasarix.comobity.comunication.domain.EventResponse;
import com.quasarix.comobity.comunication.net.nethelper.NetDataConnector;
import com.quasarix.comobity.comunication.net.nethelper.NetDataConnectorException;
import com.quasarix.comobity.comunication.net.nethelper.QueryParam;

import java.util.ArrayList;
import java.util.List;

public class EventNetConnector {

    /**
     * These keys name the request parameters, so renaming one changes what the server receives.
     */
    private final String KEY_CODE = "code";
    private final String KEY_MAIN_VALUE = "mainValue";
    private final String KEY_LONGITUDE = "lon";
    private final String KEY_LATITUDE = "lat";
    private final String KEY_TIMESTAMP = "ts";
    private final String KEY_ID = "id";

    private Endpoint endpoint;
    private NetDataConnector netDataConnector;

    public EventNetConnector(NetWrapper netWrapper) {
        endpoint = netWrapper.getEndpoint();
        netDataConnector = new NetDataConnector(netWrapper);
    }

    public void sendEvent(Event event) throws NetDataConnectorException {

        // The parsed EventResponse is not kept, so a caller learns of failure only through
        // NetDataConnectorException.
        netDataConnector.netPostJsonRequest(endpoint.getEventEndPoint(), getQueryParams(event), EventResponse.class);
    }

    /**
     * Reads the event's public fields directly and adds them in the order code, mainValue, lon,
     * lat, ts, id.
     */
    private List<QueryParam> getQueryParams(Event event) {
        List<QueryParam> queryParams = new ArrayList<>();

        queryParams.add(new QueryParam(KEY_CODE, event.code));
        queryParams.add(new QueryParam(KEY_MAIN_VALUE, event.mainValue));
        queryParams.add(new QueryParam(KEY_LONGITUDE, event.lon));
        queryParams.add(new QueryParam(KEY_LATITUDE, event.lat));
        queryParams.add(new QueryParam(KEY_TIMESTAMP, event.ts));
        queryParams.add(new QueryParam(KEY_ID, event.id));

        return queryParams;
    }
}
