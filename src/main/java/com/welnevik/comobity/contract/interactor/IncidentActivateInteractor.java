/*
 * Incident-screen operations: read or switch between normal and incident state, read the mode and
 * current direction, check movement and report movement during an incident, each returned as a
 * Kommand taking an id string.
 */
package com.welnevik.comobity.contract.interactor;

import com.wokdsem.android.kommander.Kommand;

public interface IncidentActivateInteractor extends Interactor {
    Kommand<Integer> getMode(String id);
    Kommand<Void> setNormalState(String id);
    Kommand<Void> setIncidentState(String id);
    Kommand<Integer> getIncidentState(String id);
    Kommand<String> requestCurrentDirection(String id);
    Kommand<Boolean> isUserInMovement(String id);
    Kommand<Void> incidenceInMovementEvent(String id);
}
