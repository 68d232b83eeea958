/*
 * Runs the service side of the app: it reads connectivity, location and status from the Sensor and
 * sends status notifications through a NotificationManager built on the NetWrapper and Repository.
 * It records notable moments with the EventTracker under the repository's UUID and drives spoken
 * warnings through the Speecher. Each connectivity reading is compared with the last stored one,
 * and losses and recoveries are broadcast to registered listeners. The day time of each
 * notification answer is remembered, so a caller only sees it in VialData when it changes. GPS,
 * network and no-connectivity failures are recorded and spoken before being rethrown as their own
 * types, and other collaborator failures become CentralDataException.
 */
package com.quasarix.comobity.comunication;

import com.welnevik.comobity.core.comunication.data.CentralData;
import com.welnevik.comobity.core.comunication.data.CentralDataException;
import com.welnevik.comobity.core.comunication.data.NoneConnectivityException;
import com.welnevik.comobity.core.comunication.data.NotificationException;
import com.welnevik.comobity.core.comunication.event.EventException;
import com.welnevik.comobity.core.comunication.event.EventTracker;
import com.welnevik.comobity.core.extra.sensor.LocationRecoveringException;
import com.welnevik.comobity.core.extra.sensor.Sensor;
import com.welnevik.comobity.core.extra.sensor.SensorException;
import com.welnevik.comobity.core.extra.speaker.Speecher;
import com.welnevik.comobity.core.extra.speaker.SpeecherException;
import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.core.repository.RepositoryException;
import com.welnevik.comobity.domain.StatusBundle;
import com.welnevik.comobity.domain.VialData;
import com.welnevik.comobity.domain.constants.ConnStatus;
import com.welnevik.comobity.domain.constants.DayTime;
import com.welnevik.comobity.extra.InitException;
import com.welnevik.comobity.net.NetWrapper;
import com.quasarix.comobity.comunication.domain.VialInfo;
import com.quasarix.comobity.comunication.utils.NotificationManager;
import com.quasarix.comobity.comunication.utils.RadioTraspassedManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CentralDataEngine implements CentralData {
    
    /**
     * Lower bound for location.speed in isUserInMovement; a speed must be strictly greater than
     * this to count as movement.
     */
    private final float speedThreshold = 2.8f;
    /**
     * Listeners told of connectivity loss or recovery. The list is synchronized so that adds and
     * removes from other threads do not race with notifyConnectivityHasChanged, which also locks
     * it while iterating.
     */
    private List<ConnectionChangedListener> connectionListeners; 
    /**
     * Last connectivity reading stored by connectivityHasChanged. It starts UNKNOWN, so the first
     * non-NONE reading after construction is not reported as a recovery.
     */
    private int currentConnectionStatus = ConnStatus.UNKNOWN_CONNECTIVITY;
    private Sensor sensor;
    private NotificationManager notificationManager; 
    private Repository repository; 
    private EventTracker eventTracker;
    private Speecher speecher;
    /**
     * Last day time taken from a notification answer by getDayTime. It stays UNKNOWN until an
     * answer carries one, and it is what getCurrentDayTime returns.
     */
    private int currentDayTime = DayTime.UNKNOWN;

    public CentralDataEngine(NetWrapper netWrapper, Repository repository, Sensor sensor, Speecher speecher, EventTracker eventTracker){
        this.connectionListeners = Collections.synchronizedList(new ArrayList<ConnectionChangedListener>());
        this.repository = repository;
        this.speecher = speecher;
        this.sensor = sensor;	
        this.eventTracker = eventTracker;
        // The notification manager shares this engine's repository and is the only user of the
        // NetWrapper here.
        notificationManager = new NotificationManager(netWrapper, repository);
    }
    
    /**
     * A NONE reading always records a lostConnectivity event at the current location and tells
     * listeners false, even when the stored reading was already NONE. A non-NONE reading after a
     * stored NONE records a recovery and tells listeners true, and any other change is only
     * stored. Example: stored NONE, new reading anything else: recoverConnectivity runs, listeners
     * get true, and the new reading is stored.
     */
    @Override
    public void connectivityHasChanged() throws CentralDataException {
        try {
            // This local variable shadows the field, so this.currentConnectionStatus below still
            // holds the previous reading until the assignment at the end.
            int currentConnectionStatus = sensor.getConnectivityStatus();

            if(currentConnectionStatus == ConnStatus.NONE_CONNECTIVITY){
                StatusBundle.LocationBundle location = sensor.getLocation();
                eventTracker.lostConnectivity(this.repository.getUUID(), location.longitude, location.latitude);

                notifyConnectivityHasChanged(false);
            }else if(this.currentConnectionStatus == ConnStatus.NONE_CONNECTIVITY){
                eventTracker.recoverConnectivity();

                notifyConnectivityHasChanged(true);
            }

            // The reading is stored only after the events and listeners ran. If the sensor,
            // repository or tracker throws, the old reading stays, and the next call compares
            // against it again.
            this.currentConnectionStatus = currentConnectionStatus;
        } catch (SensorException | RepositoryException | EventException | LocationRecoveringException e) {
            throw new CentralDataException(e);
        }
    }
    
    private void notifyConnectivityHasChanged(boolean connectionStatus){
        // A synchronized list must be held while it is walked, or another thread may change it.
        synchronized (this.connectionListeners) {
            for(ConnectionChangedListener listener : this.connectionListeners){
                listener.onConnectionChanged(connectionStatus); 
            }
        }
    }
    
    /**
     * This method and the background, foreground, incidence and info methods below share one
     * pattern: read the location, then record the event with the repository UUID and that
     * longitude and latitude. A location, repository or tracker failure becomes
     * CentralDataException.
     */
    @Override
    public void screenStateHasChanged(boolean screenState) throws CentralDataException {
        try {
            StatusBundle.LocationBundle l = sensor.getLocation();
            if(screenState)
                eventTracker.screenOn(this.repository.getUUID(), l.longitude, l.latitude);
            else
                eventTracker.screenOff(this.repository.getUUID(), l.longitude, l.latitude);
        } catch (LocationRecoveringException | EventException | RepositoryException e) {
            throw new CentralDataException(e);
        } 
    }
    
    @Override
    public void appGoingToBackgroundEvent() throws CentralDataException {
        try {
            StatusBundle.LocationBundle l = sensor.getLocation();
            eventTracker.appInBackground(this.repository.getUUID(), l.longitude, l.latitude);
        } catch (LocationRecoveringException | RepositoryException | EventException e) {
            throw new CentralDataException(e);
        }
    }

    @Override
    public void appGoingToForegroundEvent() throws CentralDataException {
        try {
            StatusBundle.LocationBundle l = sensor.getLocation();
            eventTracker.appInForeground(this.repository.getUUID(), l.longitude, l.latitude);
        } catch (LocationRecoveringException | RepositoryException | EventException e) {
            throw new CentralDataException(e);
        }
    }

    @Override
    public void incidenceInMovementEvent() throws CentralDataException {
        try {
            StatusBundle.LocationBundle l = sensor.getLocation();
            eventTracker.incidenceSelectedOnMovement(this.repository.getUUID(), l.longitude, l.latitude);
        } catch (LocationRecoveringException | RepositoryException | EventException e) {
            throw new CentralDataException(e);
        }
    }

    @Override
    public void clickOnInfoEvent() throws CentralDataException {
        try {
            StatusBundle.LocationBundle l = sensor.getLocation();
            eventTracker.clickOnInfo(this.repository.getUUID(), l.longitude, l.latitude);
        } catch (LocationRecoveringException | RepositoryException | EventException e) {
            throw new CentralDataException(e);
        }
    }
    
    /**
     * The repository is marked stopped first, so the stopped mark is already stored even if
     * stopping the speeches or the sensor providers then fails.
     */
    @Override
    public void stopService() throws CentralDataException{
        try {
            this.repository.setServiceAsStopped();

            this.speecher.stopAllSpeeches();
            sensor.stopSensorProviders();
        } catch (SensorException | SpeecherException e) {
            throw new CentralDataException(e);
        }
    }
    
    /**
     * The main providers are required: if they fail, start aborts and the service is not marked
     * running. The other providers are optional: initOtherProviders swallows their failure, so the
     * service is still marked running.
     */
    @Override
    public void startService() throws CentralDataException{
        try {
            this.sensor.initMainProviders();
            initOtherProviders();

            this.repository.setServiceAsRunning( );
        } catch (SensorException e) {
            throw new CentralDataException(e);
        }
    }
    
    /**
     * A SensorException whose cause is an InitException is reported as a lost magnetic sensor. Any
     * other SensorException is dropped without a trace.
     */
    private void initOtherProviders(){
        try {
            sensor.initOtherProviders();
        } catch (SensorException e) {
            if((e.getCause() != null)&&(e.getCause() instanceof InitException))
                eventLostSensor();
        }
    }
    
    /**
     * Any failure to read the location or record the event is ignored, so this report can never
     * make startService fail.
     */
    private void eventLostSensor(){
        try {
            StatusBundle.LocationBundle l = sensor.getLocation();
            eventTracker.lostMagneticSensor(this.repository.getUUID(), l.longitude, l.latitude);
        } catch (LocationRecoveringException | RepositoryException | EventException e) {
            // reporting the lost sensor is best effort
        } 
    }
    
    /**
     * Reads the flag from the repository on each call, so it follows setServiceAsRunning and
     * setServiceAsStopped.
     */
    @Override
    public boolean isServiceRunning(){
        return this.repository.isServiceRunning();
    }
    
    /**
     * Reads the full status, sends it and turns the answer into VialData. A normal return always
     * carries non-null VialData, because doNotification either returns the answer or throws, and
     * createVialData rejects null. No-connectivity failures pass straight through, GPS and send
     * failures are recorded and spoken first, and sensor failures become CentralDataException.
     */
    @Override
    public VialData sendStatusNotification() throws CentralDataException, NoneConnectivityException, LocationRecoveringException, NotificationException{
        VialData vd = null;
        
        // Default coordinates for the failure events. If getStatus itself fails with a location
        // error, handleLostGpsSignal is given 0.0, 0.0.
        double longitude = 0.0, latitude = 0.0;
        try{
            StatusBundle statusBundle = sensor.getStatus();
            longitude = statusBundle.locationBundle.longitude;
            latitude = statusBundle.locationBundle.latitude;
            
            VialInfo vialInfo = doNotification(statusBundle);
            
            vd = createVialData(vialInfo);
        } catch (LocationRecoveringException e) {
            handleLostGpsSignal(longitude, latitude, e);
        } catch (NotificationException e) {
            handleConnectionError(longitude, latitude, e);
        } catch (SensorException e) {
            throw new CentralDataException(e);
        }
        
        return vd;
    }
    
    /**
     * Sends only when the status shows some connectivity, and cancels error speeches after a
     * successful send. With NONE connectivity, handleNoneConnectivity records the loss, speaks the
     * warning and throws, so a null vi is never returned normally.
     */
    private VialInfo doNotification(StatusBundle statusBundle) throws CentralDataException, NoneConnectivityException, NotificationException{
        VialInfo vi = null;

        if(statusBundle.connectivityStatus != ConnStatus.NONE_CONNECTIVITY){
            vi = this.notificationManager.sendNotification(statusBundle);
          
            handleGoodReception( );
        }else
            handleNoneConnectivity(statusBundle.locationBundle.longitude, statusBundle.locationBundle.latitude);
            
        return vi;
    }
    
    /**
     * Runs after every successful send to cancel any queued or playing error speeches.
     */
    private void handleGoodReception( ) throws CentralDataException{
        try {
            this.speecher.cancelErrorSpeeches();
            
        } catch (SpeecherException e) {
            throw new CentralDataException(e);
        }
    }
    
    /**
     * A null answer is refused. Any exception while building the incidences from the radio and the
     * incidence list, or while building the VialData itself, is wrapped as CentralDataException.
     */
    private VialData createVialData(VialInfo vi) throws CentralDataException{
        VialData result = null;

        if(vi == null)
            throw new CentralDataException(new IllegalStateException("VialInfo was null"));
        
        try {
            RadioTraspassedManager radioTraspassedManager = new RadioTraspassedManager(vi.radio);
            result = new VialData( getDayTime(vi), vi.refreshPeriod, radioTraspassedManager.createVialIncidences(vi.incidences));
        }catch(Exception e){
            throw new CentralDataException(e);
        }
        return result;
    }
    
    /**
     * Returns the answer's day time only when it differs from the stored one, and then stores it;
     * otherwise returns null. Example: stored UNKNOWN and an answer with day time 1 gives 1; a
     * later answer with 1 gives null; an answer without a day time gives null and keeps the stored
     * value.
     */
    private Integer getDayTime(VialInfo vi){
        Integer dayTime = null;
        
        if((vi.dayTime != null)){
            if(this.currentDayTime != vi.dayTime){
                this.currentDayTime = vi.dayTime;
                dayTime = vi.dayTime;
            }
        }
        
        return dayTime;
    }
    
    /**
     * Records the loss at the status coordinates and speaks the no-connection warning before
     * throwing NoneConnectivityException. If recording or speaking fails, the caller gets
     * CentralDataException instead.
     */
    private void handleNoneConnectivity(double longitude, double latitude) throws NoneConnectivityException, CentralDataException{
        try {
            eventTracker.lostConnectivity(this.repository.getUUID(), longitude, latitude);
            speecher.noneConnectionErrorSpeech();
            
            throw new NoneConnectivityException(new Exception("NoneConnectivityException"));
        }catch (EventException | RepositoryException | SpeecherException e) {
            throw new CentralDataException(e);
        }
    }
    
    /**
     * Same pattern for a lost GPS signal: event, warning speech, then the original exception is
     * wrapped in a new LocationRecoveringException.
     */
    private void handleLostGpsSignal(double longitude, double latitude, Exception e) throws LocationRecoveringException, CentralDataException{
        try {
            eventTracker.lostGpsSignal(this.repository.getUUID(), longitude, latitude);
            speecher.gpsLostErrorSpeech();
            
            throw new LocationRecoveringException(e);
        }catch (EventException | RepositoryException | SpeecherException e1) {
            throw new CentralDataException(e1);
        }
    }
    
    /**
     * Same pattern for a failed send: connection failure event, error speech, then the original
     * exception is wrapped in a new NotificationException.
     */
    private void handleConnectionError(double longitude, double latitude, Exception e) throws NotificationException, CentralDataException{
        try{
            eventTracker.connectionFailure(this.repository.getUUID(), longitude, latitude);
            speecher.connectionErrorSpeech();
            
            throw new NotificationException(e);
        } catch (EventException | SpeecherException | RepositoryException e1) {
            throw new CentralDataException(e1);
        }
    }
    
    /**
     * Never returns null: a location failure counts as not moving. Example: a speed of 3.0 gives
     * true and 2.0 gives false.
     */
    @Override
    public Boolean isUserInMovement() throws CentralDataException{
        Boolean result = null;
        try {
            StatusBundle.LocationBundle location = sensor.getLocation();

            result = location.speed > this.speedThreshold;
        } catch (LocationRecoveringException e) {
            result = false;
        }
        return result;
    }

    /**
     * Returns the stored value, which stays UNKNOWN until sendStatusNotification has seen an
     * answer with a day time.
     */
    @Override
    public Integer getCurrentDayTime( ) throws CentralDataException {
        return this.currentDayTime;
    }
    
    /**
     * After adding, connectivity is checked again. If the sensor reports NONE, every listener, the
     * new one included, is told false and another lost-connectivity event is recorded. If that
     * check throws, the listener stays registered.
     */
    @Override
    public void addConnectionChangedListener(ConnectionChangedListener connectionChanged) throws CentralDataException{
        this.connectionListeners.add(connectionChanged);
        connectivityHasChanged();
    }
    
    @Override
    public void removeConnectionChangedListener(ConnectionChangedListener connectionChanged) throws CentralDataException{
        // Removes without a connectivity check; removing a listener that is not registered leaves
        // the list unchanged.
        this.connectionListeners.remove(connectionChanged);
    }
}
