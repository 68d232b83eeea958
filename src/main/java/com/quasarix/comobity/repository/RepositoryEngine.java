/*
 * Adapts a Storage to the Repository interface, forwarding user id, event, mode, user state and
 * information data calls. Each StorageException is rewrapped as a RepositoryException. The only
 * state held here rather than in Storage is the service-running flag, which lives only in memory.
 * Events are read once: fetching unsent events also deletes every stored event.
 */
package com.quasarix.comobity.repository;

import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.core.repository.RepositoryException;
import com.welnevik.comobity.domain.Event;
import com.welnevik.comobity.domain.InformationData;
import com.welnevik.comobity.storage.Storage;
import com.welnevik.comobity.storage.StorageException;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     Engine to control storage needed operations.
 * </p>
 * <p>
 *     They are:
 *     <ul>
 *         <li>User UUID Operations</li>
 *         <li>Events storage operations</li>
 *         <li>Information data operations</li>
 *     </ul>
 * </p>
 */
public class RepositoryEngine implements Repository {
    private Storage storage;

    /**
     * volatile, so a value set by one thread is seen by readers on others. It starts false and is
     * not persisted, so a new instance reports not running until setServiceAsRunning is called.
     */
    private volatile boolean isServiceRunning;

    /**
     * Constructor
     */
    public RepositoryEngine(Storage storage){
        this.storage = storage;
    }

    @Override
    public void saveUUID(String userUUID) throws RepositoryException {
        try {
            storage.saveUserUUID(userUUID);
        } catch (StorageException e) {
            throw new RepositoryException(e);
        }
    }

    @Override
    public String getUUID() throws RepositoryException {
        try {
            return storage.getUserUUID();
        } catch (StorageException e) {
            throw new RepositoryException(e);
        }
    }

    @Override
    public void saveEvent(Event event) throws RepositoryException {
        // A null event is dropped silently, with no storage call and no exception.
        if (event != null){
            try {
                storage.saveEvent(event);
            } catch (StorageException e) {
                throw new RepositoryException(e);
            }
        }
    }

    @Override
    public List<Event> getNonSendedEvents() throws RepositoryException {
        try {
            List<Event> eventFiltered = new ArrayList<Event>();

            List<Event> events = storage.recoverEvents();

            // Null entries are skipped; the remaining events keep the order Storage returned.
            for (Event event : events){
                if (event != null){
                    eventFiltered.add(event);
                }
            }

            // Deletion runs only after the whole list has been recovered and filtered. If
            // deleteAllEvents throws, the caller gets a RepositoryException and the events stay
            // stored. On success every stored event is gone, so any event the caller fails to send
            // must be saved again.
            storage.deleteAllEvents();

            return eventFiltered;
        } catch (StorageException e) {
            throw new RepositoryException(e);
        }
    }

    @Override
    public void deleteEvent(long timestamp) throws RepositoryException {
        try {
            storage.deleteEvent(timestamp);
        } catch (StorageException e) {
            throw new RepositoryException(e);
        }
    }

    @Override
    public void saveMode(int mode) throws RepositoryException {
        try {
            storage.saveMode(mode);
        } catch (StorageException e) {
            throw new RepositoryException(e);
        }
    }

    @Override
    public int getMode() throws RepositoryException {
        try {
            return storage.getModeSelected();
        } catch (StorageException e) {
            throw new RepositoryException(e);
        }
    }

    @Override
    public int getUserState() throws RepositoryException {
        try {
            return storage.getUserState();
        } catch (StorageException e) {
            throw new RepositoryException(e);
        }
    }

    @Override
    public void saveUserState(int state) throws RepositoryException {
        try {
            storage.saveUserState(state);
        } catch (StorageException e) {
            throw new RepositoryException(e);
        }
    }

    @Override
    public void setServiceAsStopped() {
        isServiceRunning = false;
    }

    @Override
    public void setServiceAsRunning() {
        isServiceRunning = true;
    }

    @Override
    public boolean isServiceRunning() {
        return isServiceRunning;
    }

    @Override
    public InformationData getInformationData() throws RepositoryException {
        try {
            return storage.getInformationData();
        } catch (StorageException e) {
            throw new RepositoryException(e);
        }
    }

    @Override
    public void saveInformationData(InformationData informationData) throws RepositoryException {
        try {
            storage.saveInformationData(informationData);
        } catch (StorageException e) {
            throw new RepositoryException(e);
        }
    }
}
