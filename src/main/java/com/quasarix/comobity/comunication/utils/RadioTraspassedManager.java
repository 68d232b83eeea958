/*
 * Converts Incidence objects into VialIncidence values. Each carries VialUpdate entries that pair
 * a target distance with a bearing and flag whether the distance has moved into a nearer radio.
 * Radios are distance thresholds sorted from far to near, with 0 appended. The last radio reached
 * is kept in one field shared by all incidences and calls on an instance, so the flags depend on
 * the order in which distances arrive.
 */
package com.quasarix.comobity.comunication.utils;

import com.welnevik.comobity.domain.VialIncidence;
import com.welnevik.comobity.domain.VialUpdate;
import com.quasarix.comobity.comunication.domain.Incidence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RadioTraspassedManager {

    private List<Integer> radios;
    private int lastRadioTraspased = -1;

    /**
     * The caller's own list is sorted and gets the 0 appended, e.g. [100, 500, 200] becomes [500,
     * 200, 100, 0].
     */
    public RadioTraspassedManager(List<Integer> radios) {
        this.radios = radios;
        if (this.radios != null) {
            //Sort from far to near
            Collections.sort(this.radios, new Comparator<Integer>() {
                @Override
                public int compare(Integer lhs, Integer rhs) {
                    return rhs - lhs;
                }
            });
            radios.add(0); //Always add a 0 Radio.
        }
    }

    /**
     * Incidences with a null or empty id are skipped; a null list yields an empty list.
     */
    public List<VialIncidence> createVialIncidences(List<Incidence> incidenceList) {
        List<VialIncidence> vialIncidencia = new ArrayList<>();
        if (incidenceList != null) {
            for (Incidence incidence : incidenceList) {
                if (incidence.id != null && !"".equals(incidence.id)) {
                    vialIncidencia.add(createVialIncidence(incidence));
                }
            }
        }
        return vialIncidencia;
    }

    public VialIncidence createVialIncidence(Incidence incidence) {
        return new VialIncidence(incidence.id, incidence.state, incidence.mode, incidence.notifText, incidence.notifSpeech, incidence.groupSize,
                createVialUpdates(incidence.targetDistance, incidence.targetDegrees));
    }

    /**
     * Pairs distances and degrees by index up to the shorter list, e.g. three distances and two
     * degrees give two updates; a null or empty list on either side gives none.
     */
    private List<VialUpdate> createVialUpdates(List<Integer> targetDistances, List<Integer> targetDegrees) {
        List<VialUpdate> updates = new ArrayList<>();
        if (targetDistances != null && !targetDistances.isEmpty() && targetDegrees != null && !targetDegrees.isEmpty()) {
            int maxSize = Math.min(targetDistances.size(), targetDegrees.size());
            for (int i = 0; i < maxSize; i++) {
                updates.add(new VialUpdate(targetDistances.get(i), targetDegrees.get(i),
                        isRadioTraspassed(targetDistances.get(i), lastRadioTraspased)));
            }
        }
        return updates;
    }

    /**
     * lastRadio is always the field. While it is -1, the call only records a radio. If that
     * radio is -1, the next call is again treated as the first.
     */
    private boolean isRadioTraspassed(int currentDistance, int lastRadio) {
        boolean isRadioTraspassed;
        if (lastRadio == -1) {
            isRadioTraspassed = false; //First time, never need to say anything.
            this.lastRadioTraspased = getRadioOfDistance(currentDistance);
        } else {
            int currentRadio = getRadioOfDistance(currentDistance);
            // Example with radios [500, 200, 100, 0] and last radio 500: 300 maps to 200 and is
            // traspassed, then 150 maps to 100 and is again, but a later 250 maps to 200, not
            // nearer than 100, so it is not.
            if (currentRadio == -1 || this.lastRadioTraspased <= currentRadio) {
                //No radio, or the same or a farther radio: not traspassed.
                isRadioTraspassed = false;
            } else {
                isRadioTraspassed = true;
                this.lastRadioTraspased = currentRadio; //Remember the new nearer radio
            }
        }
        return isRadioTraspassed;
    }

    /**
     * Returns the first radio, from far to near, that does not exceed the distance. With [500,
     * 200, 100, 0], 300 gives 200, 600 gives 500 and 50 gives 0. A negative distance passes every
     * radio and gives -1, as does a null radio list.
     */
    private int getRadioOfDistance(int distance) {
        int result = -1;
        if (this.radios != null) {
            int i = 0;
            do {
                result = this.radios.get(i);
                i++;
            } while ((distance < result) && i < this.radios.size());
            if (distance < result) {
                result = -1;
            }
        }
        return result;
    }
}
