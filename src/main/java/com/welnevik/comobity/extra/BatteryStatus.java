/*
 * Contract for reading the battery level as a float, failing with ExtraException.
 */
package com.welnevik.comobity.extra;

public interface BatteryStatus {

    float getLevel() throws ExtraException;

}
