/*
 * Fetches two kinds of data with GET requests through a NetDataConnector built from the
 * NetWrapper. One is information data for a device position, taken from the information endpoint.
 * The other is address data for a pair of coordinates, taken from the endpoint given by
 * getNominatimEndPoint. Both methods pass any NetDataConnectorException on unchanged.
 */
package com.quasarix.comobity.comunication.net;

import com.welnevik.comobity.core.comunication.Endpoint;
import com.welnevik.comobity.domain.InformationData;
import com.welnevik.comobity.net.NetWrapper;
import com.quasarix.comobity.comunication.domain.InformationDataSender;
import com.quasarix.comobity.comunication.domain.LocationInfo;
import com.quasarix.comobity.comunication.net.nethelper.NetDataConnector;
import com.quasarix.comobity.comunication.net.nethelper.NetDataConnectorException;
import com.quasarix.comobity.comunication.net.nethelper.QueryParam;

import java.util.ArrayList;
import java.util.List;

public class InformationNetConnector {

    private final String FORMAT = "format";

    private final String LATITUDE = "lat";
    private final String LONGITUDE = "lon";
    private final String ZOOM = "zoom";
    private final String ADDRESS_DETAILS = "addressdetails";


    private Endpoint endpoint;
    private NetDataConnector netDataConnector;

    public InformationNetConnector(NetWrapper netWrapper){
        endpoint = netWrapper.getEndpoint();
        netDataConnector = new NetDataConnector(netWrapper);
    }

    /**
     * The parameters come from InformationDataSender.getUrlParams, so the request carries id, lat
     * and lon in that order, and the reply is parsed into InformationData.
     */
    public InformationData getInformationData(InformationDataSender informationDataSender) throws NetDataConnectorException {
        return netDataConnector.netGetJsonRequest(endpoint.getInformationEndPoint(), informationDataSender.getUrlParams(),InformationData.class);
    }

    /**
     * The arguments take longitude first, but the query lists lat before lon. Fixed extras set
     * format to json, zoom to 18 and addressdetails to 1, and the reply is read into LocationInfo.
     */
    public LocationInfo getLocationInfo(double lon, double lat) throws NetDataConnectorException {
        List<QueryParam> queryParamList = new ArrayList<>();

        queryParamList.add( new QueryParam(FORMAT, "json"));
        queryParamList.add( new QueryParam(LATITUDE,lat));
        queryParamList.add( new QueryParam(LONGITUDE,lon));
        queryParamList.add( new QueryParam(ZOOM,18));
        queryParamList.add( new QueryParam(ADDRESS_DETAILS,1));



        return netDataConnector.netGetJsonRequest(endpoint.getNominatimEndPoint(), queryParamList,LocationInfo.class);
    }


}
