/*
 * Holds one snapshot of the device's position, motion, battery, connection, user mode and state,
 * stamped with ts. It turns that snapshot into the query parameters that NotificationNetConnector
 * sends with its notification request. All fields are final, so a new instance is built for each
 * reading. getUrlParams only reads those fields and changes nothing.
 */
package com.quasarix.comobity.comunication.domain;

import com.quasarix.comobity.comunication.net.nethelper.QueryParam;
import com.welnevik.comobity.domain.constants.UserState;

import java.util.ArrayList;
import java.util.List;

public class NotificationSender {

    public final String id;
    public final double lon;
    public final double lat;
    public final double accuracy;
    public final double alt;
    public final double heading;
    public final double speed;
    public final double acx;
    public final double acy;
    public final double acz;
    public final int battery;
    public final int mode;
    public final int state;
    public final int connType;
    public final int connPower;
    public final long ts;

    /**
     * Accuracy arrives as a float and is widened to double, and the parameter conType fills the
     * field connType. As in InformationDataSender, longitude comes before latitude.
     */
    public NotificationSender(String id,double lon,double lat,float accuracy,double alt, double heading,double speed,
                              double acx,double acy, double acz,int battery,
                              int mode, int state, int conType, int connPower, long ts){
        this.id = id;
        this.lon = lon;
        this.lat = lat;
        this.accuracy = accuracy;
        this.alt = alt;
        this.heading = heading;
        this.speed = speed;
        this.acx = acx;
        this.acy = acy;
        this.acz = acz;
        this.battery = battery;
        this.mode = mode;
        this.state = state;
        this.connType = conType;
        this.connPower = connPower;
        this.ts = ts;
    }

    /**
     * Returns a fresh list on each call, with keys equal to the field names, in a fixed order from
     * id to ts. Only the state value can be rewritten before sending.
     */
    public List<QueryParam> getUrlParams() {
        List<QueryParam> queryParams = new ArrayList<>();
        queryParams.add(new QueryParam("id", id));
        queryParams.add(new QueryParam("lon", lon));
        queryParams.add(new QueryParam("lat", lat));
        queryParams.add(new QueryParam("accuracy", accuracy));
        queryParams.add(new QueryParam("alt", alt));
        queryParams.add(new QueryParam("heading", heading));
        queryParams.add(new QueryParam("speed", speed));
        queryParams.add(new QueryParam("acx", acx));
        queryParams.add(new QueryParam("acy", acy));
        queryParams.add(new QueryParam("acz", acz));
        queryParams.add(new QueryParam("battery", battery));
        queryParams.add(new QueryParam("mode", mode));
        // state 2 is sent to the server as 0
        if (state==UserState.PRE_INCIDENCE_STATE){
            queryParams.add(new QueryParam("state", UserState.NORMAL_STATE));
        }else{
            queryParams.add(new QueryParam("state", state));
        }
        queryParams.add(new QueryParam("connType", connType));
        queryParams.add(new QueryParam("connPower", connPower));
        queryParams.add(new QueryParam("ts", ts));

        return queryParams;
    }

}
