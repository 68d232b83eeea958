/*
 * Record with final fields for one tracked event: id, numeric code, main value, position and
 * timestamp. The constructor takes lon before lat, the reverse of the field order.
 */
package com.welnevik.comobity.domain;

public class Event {
    public final String id;
    public final int code;
    public final double lat;
    public final double lon;
    public final String mainValue;
    public final long ts;

    public Event(String id, int code, String mainValue, double lon, double lat, long ts) {
        this.id = id;
        this.code = code;
        this.mainValue = mainValue;
        this.lon = lon;
        this.lat = lat;
        this.ts = ts;
    }
}
