/*
 * Holds one incidence listed in VialInfo: id, target distance and degree lists, group size,
 * notification text and speech, mode, state.
 */
package com.quasarix.comobity.comunication.domain;

import java.util.List;

public class Incidence {

    public String id;
    public List<Integer> targetDistance;
    public List<Integer> targetDegrees;
    public int groupSize;
    public String notifText;
    public String notifSpeech;
    public int mode;
    public int state;

}
