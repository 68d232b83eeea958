/*
 * Carries a device id and a position, and turns them into the query parameters that
 * InformationNetConnector.getInformationData sends.
 */
package com.quasarix.comobity.comunication.domain;

import com.quasarix.comobity.comunication.net.nethelper.QueryParam;

import java.util.ArrayList;
import java.util.List;

public class InformationDataSender {

    private static final String ID_NAME = "id";
    private static final String LATITUDE_NAME = "lat";
    private static final String LONGITUDE_NAME = "lon";

    public final String id;
    public final double lon;
    public final double lat;

    /**
     * Takes longitude before latitude, so swapping the two arguments would send each value under
     * the other's key.
     */
    public InformationDataSender(String id, double lon, double lat) {
        this.id = id;
        this.lon = lon;
        this.lat = lat;
    }

    /**
     * Builds a new list on each call, in the order id, lat, lon.
     */
    public List<QueryParam> getUrlParams() {
        List<QueryParam> queryParams = new ArrayList<>();
        queryParams.add(new QueryParam(ID_NAME, id));
        queryParams.add(new QueryParam(LATITUDE_NAME, lat));
        queryParams.add(new QueryParam(LONGITUDE_NAME, lon));
        return queryParams;
    }
}
