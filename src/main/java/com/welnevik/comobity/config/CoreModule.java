/*
 * Builds the app's core engines for the Dagger graph, each a @Singleton, so one instance per graph
 * is shared by every consumer. Repository is built from Storage and feeds the event, information
 * and central data engines, Sensor gathers six status sources, and Speecher wraps a Speaker.
 * complete = false allows Storage, NetWrapper, Speaker and the status types to be bound in other
 * modules.
 */
package com.welnevik.comobity.config;

import com.welnevik.comobity.core.comunication.data.CentralData;
import com.welnevik.comobity.core.comunication.event.EventTracker;
import com.welnevik.comobity.core.comunication.information.Information;
import com.welnevik.comobity.core.extra.sensor.Sensor;
import com.welnevik.comobity.core.extra.speaker.Speecher;
import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.extra.AccelerationStatus;
import com.welnevik.comobity.extra.BatteryStatus;
import com.welnevik.comobity.extra.ConnectivityStatus;
import com.welnevik.comobity.extra.LocationStatus;
import com.welnevik.comobity.extra.OrientationStatus;
import com.welnevik.comobity.extra.SignalStrengthStatus;
import com.welnevik.comobity.extra.Speaker;
import com.welnevik.comobity.net.NetWrapper;
import com.welnevik.comobity.storage.Storage;
import com.quasarix.comobity.comunication.CentralDataEngine;
import com.quasarix.comobity.comunication.EventEngine;
import com.quasarix.comobity.comunication.InformationEngine;
import com.quasarix.comobity.extra.SensorEngine;
import com.quasarix.comobity.extra.SpeecherEngine;
import com.quasarix.comobity.repository.RepositoryEngine;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides core engines for app.
 *
 * <p>
 * <br>
 */
@Module(injects = {
        Repository.class,
        Information.class,
        EventTracker.class,
        Sensor.class,
        CentralData.class,
        Speecher.class
                },
        complete = false)
public class CoreModule {

    @Provides
    @Singleton
    public Repository provideConfigEngine(Storage appStorage) {
        // Returned under the Repository type, so every Repository request in the graph gets this
        // one RepositoryEngine.
        return new RepositoryEngine(appStorage);
    }

    @Provides
    @Singleton
    public EventTracker provideEventTracker(NetWrapper netWrapper, Repository configData) {
        // configData is the singleton Repository, the same instance given to the information and
        // central data engines.
        return new EventEngine(netWrapper, configData);
    }

    @Provides
    @Singleton
    public Information provideInformationTracker(Sensor sensor, NetWrapper netWrapper, Repository configData) {
        return new InformationEngine(sensor, netWrapper, configData);
    }

    @Provides
    @Singleton
    public Sensor provideSensor(LocationStatus locationStatus, AccelerationStatus accelerationStatus,
                         BatteryStatus batteryStatus, ConnectivityStatus connectivityStatus,
                         OrientationStatus orientationStatus, SignalStrengthStatus signalStrengthStatus) {
        // Each status object is passed unchanged into the SensorEngine constructor in the same
        // order as the parameters.
        return new SensorEngine(locationStatus, accelerationStatus, batteryStatus, connectivityStatus, orientationStatus, signalStrengthStatus);
    }

    @Provides
    @Singleton
    public CentralData provideCentralData(NetWrapper netWrapper, Repository configData, Sensor sensor, Speecher speecher, EventTracker eventTracker) {
        // Depends on EventTracker, Sensor and Speecher from this module, so asking for CentralData
        // first creates those engines if they do not exist yet.
        return new CentralDataEngine(netWrapper, configData, sensor, speecher, eventTracker);
    }

    @Provides
    @Singleton
    public Speecher provideSpeecher(Speaker speaker) {
        // The Speaker argument is supplied by another module's binding.
        return new SpeecherEngine(speaker);
    }
}
