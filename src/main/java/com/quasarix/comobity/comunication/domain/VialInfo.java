/*
 * Reply to a notification: radii, day time, delay, refresh period and a list of incidences.
 */
package com.quasarix.comobity.comunication.domain;

import java.util.List;

public class VialInfo {

    public List<Integer> radio;
    public Integer dayTime;
    public float delay;
    public float refreshPeriod;
    public List<Incidence> incidences;
}
