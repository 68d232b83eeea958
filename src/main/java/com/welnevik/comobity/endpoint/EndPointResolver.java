/*
 * Builds the server URLs the app calls from two system properties, each with a built-in default
 * used when the property is unset.
 */
package com.welnevik.comobity.endpoint;

import com.welnevik.comobity.core.comunication.Endpoint;

public class EndPointResolver implements Endpoint {

    /**
     * Read when each resolver is created, so a property set later only affects resolvers made
     * afterwards.
     */
    private final String ENDPOINT_SERVER = System.getProperty("comobity.server", "http://mobile.traffic-service.example/srv");
    private final String NOMINATIM_SERVER = System.getProperty("comobity.geocoder", "http://nominatim.openstreetmap.org");

    @Override
    public String getInformationEndPoint() {
        return ENDPOINT_SERVER + "/info";
    }

    @Override
    public String getEventEndPoint() {
        return ENDPOINT_SERVER + "/evento";
    }

    @Override
    public String getNotificationEndPoint() {
        // Returns the bare base address, with no path added, unlike the info and event endpoints.
        return ENDPOINT_SERVER;
    }

    @Override
    public String getNominatimEndPoint() {
        return NOMINATIM_SERVER + "/reverse";
    }

    @Override
    public boolean isMock() {
        // Always false for this resolver.
        return false;
    }
}
