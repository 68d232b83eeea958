/*
 * Address parts of a located point, from road up to country and country code, nested in
 * LocationInfo.
 */
package com.quasarix.comobity.comunication.domain;

public class LocationAddress {

    public String road;
    public String common;
    public String postcode;
    public String suburb;
    public String county;
    public String state;
    public String country;
    public String country_code;
}
