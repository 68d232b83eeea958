/*
 * Integer codes 1 to 11 for kinds of app events, declared as interface constants so implementing
 * or importing code can use them unqualified.
 */
package com.quasarix.comobity.comunication.domain;

public interface EventType {

    int LOST_GPS_SIGNAL_TYPE = 1;
    int LOST_CONNECTIVITY_TYPE = 2;
    int NOTIFICATION_FAILURE_TYPE = 3;
    int APP_IN_BACKGROUND_TYPE= 4;
    int APP_IN_FOREGROUND_TYPE= 5;
    int SCREEN_OFF_TYPE= 6;
    int SCREEN_ON_TYPE= 7;
    int INFORMATION_ACCESS_TYPE=8;
    int SELECT_INCIDENT_MOVEMENT=9;
    int MOVEMENT_WITHOUT_TRANSPORT_TYPE=10;
    int LOST_MAGNETIC_SENSOR_TYPE=11;

}
