/*
 * Integer codes for the part of the day, with -1 marking an unknown value.
 */
package com.welnevik.comobity.domain.constants;

public interface DayTime {

    int UNKNOWN = -1;
    int DAY = 0;
    int TWILIGHT = 1;
    int NIGHT = 2;

}
