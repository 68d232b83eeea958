/*
 * Integer codes for the kind of network connection, from none through cell generations to wifi and
 * unknown.
 */
package com.welnevik.comobity.domain.constants;

public interface ConnStatus {

    int NONE_CONNECTIVITY = 0x0;
    int CELL_CONNECTIVITY = 0x1;
    int CELL_2G_CONNECTIVITY = 0x2;
    int CELL_3G_CONNECTIVITY = 0x3;
    int CELL_4G_CONNECTIVITY = 0x4;
    int WIFI_CONNECTIVITY = 0x5;
    int UNKNOWN_CONNECTIVITY = 0x6;

}
