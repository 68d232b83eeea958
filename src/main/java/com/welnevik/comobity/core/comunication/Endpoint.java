/*
 * Supplies endpoint strings for notifications, events, information and Nominatim, plus a mock
 * flag.
 */
package com.welnevik.comobity.core.comunication;

public interface Endpoint {
    String getNotificationEndPoint();
    String getEventEndPoint();
    String getInformationEndPoint();
    String getNominatimEndPoint();
    boolean isMock();
}
