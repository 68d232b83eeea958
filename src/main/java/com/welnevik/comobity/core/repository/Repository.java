/*
 * Persistence contract for the user state, session mode, InformationData, device UUID, pending
 * events and a service-running flag. Events are saved one at a time and read back as the list not
 * yet sent. They are deleted by a long timestamp rather than by their String id.
 */
package com.welnevik.comobity.core.repository;

import com.welnevik.comobity.domain.Event;
import com.welnevik.comobity.domain.InformationData;

import java.util.List;

public interface Repository {
    int getUserState() throws RepositoryException;
    void saveUserState(int userState) throws RepositoryException;

    int getMode() throws RepositoryException;
    void saveMode(int mode) throws RepositoryException;

    InformationData getInformationData() throws RepositoryException;
    void saveInformationData(InformationData informationData) throws RepositoryException;
    String getUUID() throws RepositoryException;
    void saveUUID(String uuid) throws RepositoryException;

    void saveEvent(Event event) throws RepositoryException;
    List<Event> getNonSendedEvents() throws RepositoryException;
    void deleteEvent(long timeStamp) throws RepositoryException;

    /**
     * Unlike every other method here, the three service-flag methods declare no
     * RepositoryException.
     */
    boolean isServiceRunning();
    void setServiceAsRunning();
    void setServiceAsStopped();
}
