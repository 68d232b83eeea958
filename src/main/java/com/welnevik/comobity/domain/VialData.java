/*
 * Holder with final fields for a day-time value, a refresh period and a list of VialIncidence.
 * dayTime is a boxed Integer and may be null, unlike the float refreshPeriod.
 */
package com.welnevik.comobity.domain;

import java.util.List;

public class VialData {
    public final Integer dayTime;
    public final float refreshPeriod;
    public final List<VialIncidence> incidences;

    public VialData(Integer dayTime, float refreshPeriod, List<VialIncidence> incidences) {
        this.dayTime = dayTime;
        this.refreshPeriod = refreshPeriod;
        this.incidences = incidences;
    }
}
