package com.quasarix.comobity.comunication.utils;

import com.welnevik.comobity.core.extra.speaker.Speecher;
import com.welnevik.comobity.core.extra.speaker.SpeecherException;
import com.welnevik.comobity.domain.VialIncidence;
import com.welnevik.comobity.domain.VialUpdate;

import java.util.List;

/**
 * Speaks and repeats only the first incidence of each update, keyed by its id.
 */
public class IncidenceManager {
    private String incidenceId;
    private String incidenceSpeech;
    private Speecher speecher;

    public IncidenceManager(Speecher speecher) {
        this.speecher = speecher;
    }

    public void updateIncidences(List<VialIncidence> incidences) throws SpeecherException {
        if (incidences != null && !incidences.isEmpty()) {
            updateMainIncidence(incidences.get(0)); //Now only use one incidence
        } else {
            //If there is no incidences, clear the current one to stop repeating if there is any
            clearIncidence();
        }
    }

    private void updateMainIncidence(VialIncidence incidence) throws SpeecherException {
        // Returning here keeps the previous incidence repeating.
        if (incidence.id == null || "".equals(incidence.id)) return; //No Id is a empty incidence

        incidenceId = incidence.id; //Always update to new incidence
        incidenceSpeech = incidence.notifSpeech;
        speecher.sayAndRepeat(incidenceId, incidenceSpeech);
        speechIfRadioIsTraspassed(incidence.updates);
    }

    private void speechIfRadioIsTraspassed(final List<VialUpdate> updates) throws SpeecherException {
        for (int i = 0; i < updates.size(); i++) {
            if (updates.get(i).showText) {
                //Nothing is spoken for a traspassed radio yet
            }
        }
    }

    /**
     * incidenceId is null if no incidence was ever spoken. It is never reset, so each later empty
     * update clears the same id again.
     */
    private void clearIncidence() throws SpeecherException {
        speecher.clearIncidentSpeechRepetition(incidenceId);
    }

}
