/*
 * Record with final fields for one incidence: id, int state and mode, notification text and
 * speech, group size and a list of VialUpdate. The constructor takes state before mode, while
 * buildDualIcon(int, int) takes mode first, so callers pairing them must swap the order.
 */
package com.welnevik.comobity.domain;

import java.util.List;

public class VialIncidence {
    public final String id;
    public final int state;
    public final int mode;
    public final String notifText;
    public final String notifSpeech;
    public final int groupSize;
    public final List<VialUpdate> updates;

    public VialIncidence(String id, int state, int mode, String notifText, String notifSpeech, int groupSize, List<VialUpdate> updates) {
        this.id = id;
        this.state = state;
        this.mode = mode;
        this.notifText = notifText;
        this.notifSpeech = notifSpeech;
        this.groupSize = groupSize;
        this.updates = updates;
    }
}
