/*
 * Reply of the location lookup: a display name plus its structured address.
 */
package com.quasarix.comobity.comunication.domain;

public class LocationInfo {

    public String display_name;
    public LocationAddress address;

}
