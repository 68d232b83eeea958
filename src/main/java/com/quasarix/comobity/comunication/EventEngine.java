/*
 * Turns each tracker call into an Event stamped with the caller's UUID, an event type code, the
 * coordinates and the current time. Each Event goes to an EventRepository built from the shared
 * Repository and an EventNetConnector over the NetWrapper. Every tracking method except
 * recoverConnectivity goes through buildEvent and then queueEvent. recoverConnectivity creates no
 * event and instead asks the event repository to start its producer thread.
 */
package com.quasarix.comobity.comunication;

import com.welnevik.comobity.core.comunication.event.EventException;
import com.welnevik.comobity.core.comunication.event.EventTracker;
import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.domain.Event;
import com.welnevik.comobity.net.NetWrapper;
import com.quasarix.comobity.comunication.domain.EventType;
import com.quasarix.comobity.comunication.net.EventNetConnector;
import com.quasarix.comobity.comunication.utils.internal.EventRepository;

public class EventEngine implements EventTracker{

    /**
     * Holds the queued events and their sending; it is created once, in the constructor.
     */
    private EventRepository eventRepository;
    
    public EventEngine(NetWrapper netWrapper, Repository iRepository){
        this.eventRepository = new EventRepository(iRepository, new EventNetConnector(netWrapper));
    }

    @Override
    public void lostGpsSignal(String uuid, double longitude, double latitude) throws EventException{
        // The public methods take longitude before latitude but pass latitude first to buildEvent,
        // which matches buildEvent's parameter order.
        queueEvent(buildEvent(uuid, EventType.LOST_GPS_SIGNAL_TYPE, latitude, longitude));
    }

    @Override
    public void lostConnectivity(String uuid, double longitude, double latitude) throws EventException{
        queueEvent(buildEvent(uuid, EventType.LOST_CONNECTIVITY_TYPE, latitude, longitude));
    }

    @Override
    public void connectionFailure(String uuid, double longitude, double latitude) throws EventException {
        queueEvent(buildEvent(uuid, EventType.NOTIFICATION_FAILURE_TYPE, latitude, longitude));
    }

    /**
     * Records no event. It only starts the event repository's producer thread; CentralDataEngine
     * calls it when connectivity returns after a NONE reading.
     */
    @Override
    public void recoverConnectivity( ) throws EventException{
        eventRepository.initProducerThread();
    }

    @Override
    public void appInBackground(String uuid, double longitude, double latitude) throws EventException{
        queueEvent(buildEvent(uuid, EventType.APP_IN_BACKGROUND_TYPE, latitude, longitude));
    }

    @Override
    public void appInForeground(String uuid, double longitude, double latitude) throws EventException{
        queueEvent(buildEvent(uuid, EventType.APP_IN_FOREGROUND_TYPE, latitude, longitude));
    }

    @Override
    public void screenOff(String uuid, double longitude, double latitude) throws EventException{
        queueEvent(buildEvent(uuid, EventType.SCREEN_OFF_TYPE, latitude, longitude));
    }

    @Override
    public void screenOn(String uuid, double longitude, double latitude) throws EventException{
        queueEvent(buildEvent(uuid, EventType.SCREEN_ON_TYPE, latitude, longitude));
    }

    @Override
    public void clickOnInfo(String uuid, double longitude, double latitude) throws EventException{
        queueEvent(buildEvent(uuid, EventType.INFORMATION_ACCESS_TYPE, latitude, longitude));
    }

    @Override
    public void incidenceSelectedOnMovement(String uuid, double longitude, double latitude) throws EventException{
        queueEvent(buildEvent(uuid, EventType.SELECT_INCIDENT_MOVEMENT, latitude, longitude));
    }

    @Override
    public void setMovementWithoutTransportSelected(String uuid, double longitude, double latitude) throws EventException {
        queueEvent(buildEvent(uuid, EventType.MOVEMENT_WITHOUT_TRANSPORT_TYPE, latitude, longitude));
    }
    
    @Override
    public void lostMagneticSensor(String uuid, double longitude, double latitude) throws EventException{
        queueEvent(buildEvent(uuid, EventType.LOST_MAGNETIC_SENSOR_TYPE, latitude, longitude));
    }

    /**
     * The third Event argument is always an empty string here.
     */
    private Event buildEvent(String uuid, int eventType, double latitude, double longitude){
        // The timestamp is the moment of the tracker call. Event takes longitude before latitude.
        return new Event(uuid, eventType, "", longitude, latitude, System.currentTimeMillis());
    }

    /**
     * An InterruptedException from the event repository is wrapped as EventException, the only
     * exception the tracker methods throw.
     */
    private void queueEvent(Event event) throws EventException{
        try {
            this.eventRepository.queueEvent(event);
        } catch (InterruptedException e) {
            throw new EventException(e);
        }
    }
}
