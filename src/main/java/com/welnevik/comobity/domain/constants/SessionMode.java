/*
 * Integer codes for the travel mode of a session: vehicle, bike or pedestrian.
 */
package com.welnevik.comobity.domain.constants;

public interface SessionMode {
    int VEHICLE = 0;
    int BIKE = 1;
    int PEDESTRIAN = 2;
}
